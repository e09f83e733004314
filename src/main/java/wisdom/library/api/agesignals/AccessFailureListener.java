/*
 * Forwards a failure of the access request to the owning SwAgeSignalsManager, which turns the
 * exception into an error JSON sent through the task's callback.
 */
package wisdom.library.api.agesignals;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener on requestAgeSignalsAccess. Reports an error result through the callback.
 */
public final class AccessFailureListener implements OnFailureListener {
    public final AgeSignalsAccessTask task;

    public AccessFailureListener(AgeSignalsAccessTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.task.owner.reportFailure(this.task.callback, e);
    }
}

/*
 * Receives the full age signals after access was shared and passes them to sendResult labelled
 * SHARED, so the JSON carries tier, change status, ages, dates and install id.
 */
package wisdom.library.api.agesignals;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsResult;

/**
 * Success listener on checkAgeSignals after the user has shared access.
 */
public final class SharedResultListener implements OnSuccessListener {
    public final SwAgeSignalsManager owner;
    public final ISwAgeSignalsCallback callback;

    public SharedResultListener(SwAgeSignalsManager owner, ISwAgeSignalsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object obj) {
        // The cast assumes that the task yields an AgeSignalsResult.
        AgeSignalsResult result = (AgeSignalsResult) obj;
        ISwAgeSignalsCallback cb = this.callback;
        SwAgeSignalsManager o = this.owner;
        SwAgeSignalsManager.sendResult(o, result, cb, "SHARED");
    }
}

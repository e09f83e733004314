/*
 * Failure listener that holds its owner and callback directly, for use where no
 * AgeSignalsAccessTask is at hand, such as the chained checkAgeSignals call; it delegates to
 * reportFailure.
 */
package wisdom.library.api.agesignals;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that reports error via callback.
 */
public final class CallbackFailureListener implements OnFailureListener {
    public final SwAgeSignalsManager owner;
    public final ISwAgeSignalsCallback callback;

    public CallbackFailureListener(SwAgeSignalsManager owner, ISwAgeSignalsCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailure(final Exception e) {
        this.owner.reportFailure(this.callback, e);
    }
}

/*
 * Back-press callback tied to one fullscreen ad activity, which it reads again on every press.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import io.meltavan.sdk.fullscreen.FullscreenAdActivity;

/**
 * Routes the back action to the activity's attached presenter; falls back to closing the
 * activity when no presenter is attached.
 */
public final class FullscreenBackHandler extends OnBackPressedCallback {
    public final FullscreenAdActivity activity;

    public FullscreenBackHandler(FullscreenAdActivity activity) {
        // Passing true enables the callback at once, so it takes back presses as soon as it is
        // registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // Read at press time rather than cached, so a presenter attached or cleared later is
        // respected.
        FullscreenAdController presenter = this.activity.presenter;
        if (presenter != null) {
            presenter.dismiss();
        } else {
            this.activity.closeAd();
        }
    }
}

/*
 * Performs the end-of-ad actions for FullscreenAdActivity, chosen by mode. Mode 0 marks that
 * finishing was asked for and finishes the activity. Every other mode dismisses the ad. Each
 * branch first checks isFinishing, so a second call during teardown does not finish or dismiss
 * twice.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishAction implements Function0 {
    public final int mode;
    public final FullscreenAdActivity activity;

    public ActivityFinishAction(FullscreenAdActivity fullscreenAdActivity, int i) {
        this.mode = i;
        this.activity = fullscreenAdActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        FullscreenAdActivity fullscreenAdActivity = this.activity;
        switch (i) {
            case 0:
                // The flag is set even when the activity is already finishing, so code that reads
                // it later still sees the request.
                fullscreenAdActivity.finishRequested = true;
                if (!fullscreenAdActivity.isFinishing()) {
                    fullscreenAdActivity.finish();
                }
                return Unit.INSTANCE;
            case 1:
                // Modes 1, 2 and the default all take the same dismiss path.
                if (!fullscreenAdActivity.isFinishing()) {
                    fullscreenAdActivity.dismissAd();
                }
                return Unit.INSTANCE;
            case 2:
                if (!fullscreenAdActivity.isFinishing()) {
                    fullscreenAdActivity.dismissAd();
                }
                return Unit.INSTANCE;
            default:
                if (!fullscreenAdActivity.isFinishing()) {
                    fullscreenAdActivity.dismissAd();
                }
                return Unit.INSTANCE;
        }
    }
}

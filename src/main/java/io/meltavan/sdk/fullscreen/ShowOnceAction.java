/*
 * Tells the host that the fullscreen ad was shown, at most once per activity and only after the
 * activity has started. All modes share this logic. The activity's started and showReported flags
 * form the shared state that guards the callback.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdContentHost;

public final class ShowOnceAction implements Function0 {
    public final int mode;
    public final FullscreenAdActivity activity;
    public final AdContentHost callback;

    public ShowOnceAction(FullscreenAdActivity fullscreenAdActivity, AdContentHost adContentHost, int i) {
        this.mode = i;
        this.activity = fullscreenAdActivity;
        this.callback = adContentHost;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        AdContentHost adContentHost = this.callback;
        FullscreenAdActivity fullscreenAdActivity = this.activity;
        switch (i) {
            case 0:
                if (fullscreenAdActivity.started && !fullscreenAdActivity.showReported) {
                    // The flag is set before onShow runs, so if onShow triggers this action again,
                    // the callback does not fire a second time.
                    fullscreenAdActivity.showReported = true;
                    adContentHost.onShow();
                }
                return Unit.INSTANCE;
            case 1:
                if (fullscreenAdActivity.started && !fullscreenAdActivity.showReported) {
                    fullscreenAdActivity.showReported = true;
                    adContentHost.onShow();
                }
                return Unit.INSTANCE;
            default:
                // The default mode uses the same guard: no onShow before started, and none after
                // the first report.
                if (fullscreenAdActivity.started && !fullscreenAdActivity.showReported) {
                    fullscreenAdActivity.showReported = true;
                    adContentHost.onShow();
                }
                return Unit.INSTANCE;
        }
    }
}

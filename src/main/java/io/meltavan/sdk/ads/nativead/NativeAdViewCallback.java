/*
 * Wraps one of two no-argument actions on a VelocityNativeAdView, chosen by the mode given at
 * construction, so it can be passed wherever a Function0 is expected. Mode 0 hands off to the
 * view's collapse notification; any other mode stops the view's entry animation.
 */
package io.meltavan.sdk.ads.nativead;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdEntryAnimator;

public final class NativeAdViewCallback implements Function0 {
    public final int mode;
    public final VelocityNativeAdView view;

    public NativeAdViewCallback(VelocityNativeAdView velocityNativeAdView, int i) {
        this.mode = i;
        this.view = velocityNativeAdView;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.view.notifyCollapsed$velocityadssdk_release();
                return Unit.INSTANCE;
            default: {
                NativeAdRenderer nativeAdRenderer = NativeAdRenderer.INSTANCE;
                AdEntryAnimator entryAnimator = this.view.getEntryAnimator$velocityadssdk_release();
                // The animator may already be gone, so it is cancelled only when present; clearing
                // the field afterwards means a repeat call finds null and does nothing.
                if (entryAnimator != null) {
                    entryAnimator.cancel();
                }
                this.view.setEntryAnimator$velocityadssdk_release(null);
                return Unit.INSTANCE;
            }
        }
    }
}

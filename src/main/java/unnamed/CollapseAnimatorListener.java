/*
 * When a collapse animation ends, clears the view's stored collapse animator and then runs the
 * optional follow-up callback, which may be null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CollapseAnimatorListener extends AnimatorListenerAdapter {
    public final VelocityNativeAdView adView;
    public final Function0<Unit> onAnimationEndCallback;

    public CollapseAnimatorListener(VelocityNativeAdView velocityNativeAdView, Function0<Unit> function0) {
        this.adView = velocityNativeAdView;
        this.onAnimationEndCallback = function0;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cleared before the callback runs, so anything the callback does sees no collapse
        // animator still recorded on the view.
        this.adView.setCollapseAnimator$velocityadssdk_release(null);
        Function0<Unit> function0 = this.onAnimationEndCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}

/*
 * View owned by an AdView that reports back when it leaves the window. Detachment logs, clears the
 * AdView's attachedToWindow flag and pauses the AdView's tracking.
 */
package io.bidmachine.rendering.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public final class AdContainerView extends View {

    public final AdView adView;

    public AdContainerView(AdView adView, Context context) {
        super(context);
        context.getClass();
        this.adView = adView;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdView adView = this.adView;
        // Runs after the superclass handling. From then on the AdView treats itself as not
        // attached and stops tracking until something resumes it.
        com.facebook.appevents.ml.f.e(adView.tag, "onDetachedFromWindow", false);
        adView.attachedToWindow = false;
        adView.pauseTracking();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch event is first passed to DetectTouchUtils with the io.bidmachine tag and then
        // dispatched normally, and the superclass's result is returned unchanged.
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

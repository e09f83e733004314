/*
 * Forwards each global layout pass to a target chosen by kind: kind 0 calls onViewTreeChanged on a
 * DTBAdView, and any other kind passes the target to a static method of com.dralanix.uniwebview.b.
 */
package com.amazon.aps.ads.util.adview;

import android.view.ViewTreeObserver;

import com.amazon.device.ads.DTBAdView;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Must match kind, or the cast in onGlobalLayout throws ClassCastException.
     */
    public final Object target;
    // Selects which kind of target receives the layout callback.
    public final int kind;

    public ViewLayoutListener(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                ((DTBAdView) obj).onViewTreeChanged();
                return;
            default:
                com.dralanix.uniwebview.b.a((com.dralanix.uniwebview.b) obj);
                return;
        }
    }
}

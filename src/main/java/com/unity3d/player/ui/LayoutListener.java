/*
 * Global layout listener that on each layout pass either calls reportSoftInputArea on an F target
 * (variant 0) or calls a() on an io.bidmachine.iab.utils.v target (any other variant); a target of
 * the wrong type fails the cast.
 */
package com.unity3d.player.ui;

import android.view.ViewTreeObserver;

import com.unity3d.player.F;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int variant;
    public final Object target;

    public LayoutListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.variant) {
            case 0:
                ((F) this.target).reportSoftInputArea();
                return;
            default:
                ((io.bidmachine.iab.utils.v) this.target).a();
                return;
        }
    }
}

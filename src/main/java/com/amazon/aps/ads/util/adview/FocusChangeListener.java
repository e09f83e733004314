/*
 * Calls onViewTreeChanged on the held DTBAdView whenever focus moves anywhere in the view tree;
 * which views lost or gained focus is ignored.
 */
package com.amazon.aps.ads.util.adview;

import android.view.View;
import android.view.ViewTreeObserver;

import com.amazon.device.ads.DTBAdView;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final DTBAdView adView;

    public FocusChangeListener(DTBAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        this.adView.onViewTreeChanged();
    }
}

/*
 * Calls onViewTreeChanged on the held DTBAdView each time the view tree observer reports a scroll,
 * so scrolling triggers the same check as other tree changes.
 */
package com.amazon.aps.ads.util.adview;

import android.view.ViewTreeObserver;

import com.amazon.device.ads.DTBAdView;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final DTBAdView adView;

    public ScrollChangedListener(DTBAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onScrollChanged() {
        this.adView.onViewTreeChanged();
    }
}

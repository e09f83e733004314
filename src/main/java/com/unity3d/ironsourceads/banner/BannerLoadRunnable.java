/*
 * Runnable shared by three loaders: it holds an xb listener and, when run, passes it to the static
 * b method of BannerAdLoader for variant 0, InterstitialAdLoader for 1, or RewardedAdLoader for
 * any other value.
 */
package com.unity3d.ironsourceads.banner;

import com.ironsource.xb;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class BannerLoadRunnable implements Runnable {
    public final int variant;
    public final xb listener;

    public BannerLoadRunnable(xb listener, int variant) {
        this.variant = variant;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        xb listener = this.listener;
        switch (i) {
            case 0:
                BannerAdLoader.b(listener);
                return;
            case 1:
                InterstitialAdLoader.b(listener);
                return;
            default:
                RewardedAdLoader.b(listener);
                return;
        }
    }
}

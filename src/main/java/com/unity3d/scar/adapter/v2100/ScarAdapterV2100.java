/*
 * Creates and starts GMA rewarded, interstitial and banner ads, choosing the v2100 or the v2300 ad
 * classes by mode. Each ad method builds an ad object from the context, the ad data, requestParams
 * cast to the matching request type and the superclass field d. It then attaches a listener that
 * wraps the caller's handler as the ad's f field and passes a wrapper holding the ad to
 * io.bidmachine.media3.common.audio.c.r. requestParams has to hold the request type of the chosen
 * mode, because a mismatched type makes the cast throw ClassCastException.
 */
package com.unity3d.scar.adapter.v2100;

import android.content.Context;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.e6;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.c;
import com.unity3d.scar.adapter.common.scarads.b;
import com.unity3d.scar.adapter.v2100.scarads.d;
import com.unity3d.scar.adapter.v2100.scarads.e;
import com.unity3d.scar.adapter.v2100.scarads.h;
import com.unity3d.scar.adapter.v2100.scarads.j;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

/**
 * Handles loading and showing the GMA Ads.
 */
public final class ScarAdapterV2100 extends e6 {
    /**
     * This class never sets it. Every ad method casts it to the v2100 request class when mode is 0
     * and to the v2300 one otherwise, so a value of the other family fails at the first ad
     * request.
     */
    public Object requestParams;
    // 0 selects the v2100 ad classes, any other value the v2300 ones
    public final int mode;

    /**
     * c is passed up to e6. mode is final, so a single adapter never mixes the v2100 and v2300 ad
     * families.
     */
    public ScarAdapterV2100(c c, int mode) {
        super(c);
        this.mode = mode;
    }

    /**
     * Rewarded ads use the same ad classes as interstitials (e for v2100, c for v2300) with
     * creation argument 1 instead of 0. They differ only in their listener classes, j and e.
     */
    @Override
    public final void b(@NonNull Context context,
                        b scarAdData,
                        @NonNull ScarRewardedAdHandler scarAdHandler) {
        // Only 0 selects v2100; every other value, negative ones included, takes the v2300 branch.
        switch (mode) {
            case 0: {
                final e scarRewardedAd = new e(context,
                        scarAdData,
                        (com.unity3d.scar.adapter.v2100.requests.a) this.requestParams,
                        (c) d,
                        1);
                // The listener is assigned before c.r is called, so it is already attached when
                // the wrapper reaches c.r.
                scarRewardedAd.f = new j(scarAdHandler, scarRewardedAd);
                // The same wrapper class serves all four rewarded and interstitial cases. Only the
                // trailing number (4 to 7), the ad and the ad data differ between them.
                io.bidmachine.media3.common.audio.c.r(new com.digitalturbine.ignite.authenticator.decorator.b(this,
                        scarRewardedAd, scarAdData, 5));
                return;
            }
            default: {
                final com.unity3d.scar.adapter.v2300.scarads.c scarRewardedAd =
                        new com.unity3d.scar.adapter.v2300.scarads.c(context,
                                scarAdData,
                                (com.unity3d.scar.adapter.v2300.requests.a) this.requestParams,
                                (c) d,
                                1);
                scarRewardedAd.f = new com.unity3d.scar.adapter.v2300.scarads.e(scarAdHandler, scarRewardedAd);
                io.bidmachine.media3.common.audio.c.r(new com.digitalturbine.ignite.authenticator.decorator.b(this,
                        scarRewardedAd, scarAdData, 7));
                return;
            }
        }
    }

    /**
     * Interstitial ads get creation argument 0 in both branches. The listener is h for v2100 and d
     * for v2300.
     */
    @Override
    public final void c(@NonNull Context context,
                        b scarAdData,
                        @NonNull ScarInterstitialAdHandler scarAdHandler) {
        switch (mode) {
            case 0: {
                final e interstitialAd = new e(context,
                        scarAdData,
                        (com.unity3d.scar.adapter.v2100.requests.a) this.requestParams,
                        (c) d,
                        0);
                interstitialAd.f = new h(scarAdHandler, interstitialAd);
                io.bidmachine.media3.common.audio.c.r(new com.digitalturbine.ignite.authenticator.decorator.b(this,
                        interstitialAd, scarAdData, 4));
                return;
            }
            default: {
                final com.unity3d.scar.adapter.v2300.scarads.c interstitialAd =
                        new com.unity3d.scar.adapter.v2300.scarads.c(context,
                                scarAdData,
                                (com.unity3d.scar.adapter.v2300.requests.a) this.requestParams,
                                (c) d,
                                0);
                interstitialAd.f = new com.unity3d.scar.adapter.v2300.scarads.d(scarAdHandler, interstitialAd);
                io.bidmachine.media3.common.audio.c.r(new com.digitalturbine.ignite.authenticator.decorator.b(this,
                        interstitialAd, scarAdData, 6));
                return;
            }
        }
    }

    /**
     * Besides the listener, the banner object receives the host BannerView, the requested width
     * and height and a new AdView built from the same context. All of these are set before it goes
     * to c.r inside com.digitalturbine.ignite.authenticator.b. The v2100 branch passes creation
     * argument 1 and the v2300 branch passes 2.
     */
    @Override
    public final void a(@NonNull Context context,
                        @NonNull BannerView bannerView,
                        b scarAdData,
                        int width,
                        int height,
                        @NonNull ScarBannerAdHandler scarAdHandler) {
        switch (mode) {
            case 0: {
                com.unity3d.scar.adapter.v2100.scarads.b scarBannerAd =
                        new com.unity3d.scar.adapter.v2100.scarads.b(context,
                                scarAdData,
                                (com.unity3d.scar.adapter.v2100.requests.a) this.requestParams,
                                (c) d,
                                1);
                scarBannerAd.h = bannerView;
                scarBannerAd.i = width;
                scarBannerAd.j = height;

                // Each call creates a fresh AdView, so no two banner requests share a view.
                scarBannerAd.k = new AdView(context);
                scarBannerAd.f = new d(scarAdHandler, scarBannerAd);
                io.bidmachine.media3.common.audio.c.r(new com.digitalturbine.ignite.authenticator.b(scarBannerAd, 5));
                return;
            }
            default: {
                com.unity3d.scar.adapter.v2300.scarads.a scarBannerAd =
                        new com.unity3d.scar.adapter.v2300.scarads.a(context,
                                scarAdData,
                                (com.unity3d.scar.adapter.v2300.requests.a) this.requestParams,
                                (c) d,
                                2);
                scarBannerAd.h = bannerView;
                scarBannerAd.i = width;
                scarBannerAd.j = height;

                scarBannerAd.k = new AdView(context);
                scarBannerAd.f = new com.unity3d.scar.adapter.v2300.scarads.b(scarAdHandler, scarBannerAd);
                io.bidmachine.media3.common.audio.c.r(new com.digitalturbine.ignite.authenticator.b(scarBannerAd, 6));
                return;
            }
        }
    }

}

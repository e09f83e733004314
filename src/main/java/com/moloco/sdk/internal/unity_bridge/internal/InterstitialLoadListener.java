/*
 * Receives interstitial load results and relays them to a Unity load callback by posting a task to
 * the given handler, so the callback runs on that handler's thread. On success it first stores the
 * ad in the shared BridgeState map under its ad unit id and only then posts the success task, so
 * the ad is already in the map when the callback runs. On failure it posts a task carrying the
 * error and stores nothing.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;

import com.ironsource.ih;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;

public final class InterstitialLoadListener implements AdLoad.Listener {
    public final String adUnitId;
    public final BridgeState bridgeState;
    public final Handler handler;
    public final InterstitialAd interstitialAd;
    public final MolocoUnityLoadCallback loadCallback;

    public InterstitialLoadListener(BridgeState bridgeState, String adUnitId, InterstitialAd interstitialAd, Handler handler, MolocoUnityLoadCallback molocoUnityLoadCallback) {
        this.bridgeState = bridgeState;
        this.adUnitId = adUnitId;
        this.interstitialAd = interstitialAd;
        this.handler = handler;
        this.loadCallback = molocoUnityLoadCallback;
    }

    @Override
    public final void onAdLoadFailed(MolocoAdError molocoAdError) {
        // getClass throws NullPointerException on a null error before anything is posted.
        molocoAdError.getClass();
        this.handler.post(new ih(this.loadCallback, this.adUnitId, molocoAdError, 20));
    }

    @Override
    public final void onAdLoadSuccess(MolocoAd molocoAd) {
        molocoAd.getClass();
        this.bridgeState.loadedAds.put(this.adUnitId, this.interstitialAd);
        this.handler.post(new LoadCallbackTask(this.loadCallback, this.adUnitId, 1));
    }
}

/*
 * Forwards interstitial show events (success, click, hide and failure) to a Unity show callback by
 * posting one task per event to the handler, so the callback runs on the handler's thread. Every
 * method null-checks its argument with getClass before posting. The three ad events share
 * ShowCallbackTask, told apart by the integer passed with the ad.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.InterstitialAdShowListener;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;

public final class InterstitialShowListener implements InterstitialAdShowListener {
    public final Handler handler;
    public final MolocoUnityShowCallback showCallback;

    public InterstitialShowListener(Handler handler, MolocoUnityShowCallback molocoUnityShowCallback) {
        this.handler = handler;
        this.showCallback = molocoUnityShowCallback;
    }

    @Override
    public final void onAdClicked(MolocoAd molocoAd) {
        molocoAd.getClass();
        this.handler.post(new ShowCallbackTask(this.showCallback, molocoAd, 1));
    }

    @Override
    public final void onAdHidden(MolocoAd molocoAd) {
        molocoAd.getClass();
        this.handler.post(new ShowCallbackTask(this.showCallback, molocoAd, 0));
    }

    @Override
    public final void onAdShowFailed(MolocoAdError molocoAdError) {
        molocoAdError.getClass();
        // Failure needs its own task type because it carries an error instead of an ad.
        this.handler.post(new com.mbridge.msdk.config.component.wei.b(4, this.showCallback, molocoAdError));
    }

    @Override
    public final void onAdShowSuccess(MolocoAd molocoAd) {
        molocoAd.getClass();
        this.handler.post(new ShowCallbackTask(this.showCallback, molocoAd, 2));
    }
}

/*
 * Runnable that stores only a token listener and, when run, passes it to one of three static
 * methods chosen by variant: 0 calls UnityAds.b, 1 calls UnityAds.f, and any other value,
 * negatives included, calls UnityAdsImplementation.a.
 */
package com.unity3d.ads;

import com.unity3d.services.ads.UnityAdsImplementation;

public final class TokenCallbackRunnable implements Runnable {
    public final int variant;
    public final IUnityAdsTokenListener tokenListener;

    public TokenCallbackRunnable(IUnityAdsTokenListener iUnityAdsTokenListener, int variant) {
        this.variant = variant;
        this.tokenListener = iUnityAdsTokenListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        IUnityAdsTokenListener iUnityAdsTokenListener = this.tokenListener;
        switch (i) {
            case 0:
                UnityAds.b(iUnityAdsTokenListener);
                return;
            case 1:
                UnityAds.f(iUnityAdsTokenListener);
                return;
            default:
                UnityAdsImplementation.a(iUnityAdsTokenListener);
                return;
        }
    }
}

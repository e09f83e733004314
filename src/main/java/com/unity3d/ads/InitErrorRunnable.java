/*
 * Runnable that holds an initialization listener and a Throwable so a failure report can be posted
 * and run later. Variant 0 hands both to UnityAds.e and every other variant to UnityAds.d. All
 * fields are final, so one instance makes the same call each time it runs.
 */
package com.unity3d.ads;

public final class InitErrorRunnable implements Runnable {
    public final int variant;
    public final IUnityAdsInitializationListener listener;
    public final Throwable exception;

    public InitErrorRunnable(IUnityAdsInitializationListener iUnityAdsInitializationListener, Throwable exception, int variant) {
        this.variant = variant;
        this.listener = iUnityAdsInitializationListener;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        Throwable exception = this.exception;
        IUnityAdsInitializationListener iUnityAdsInitializationListener = this.listener;
        switch (i) {
            case 0:
                UnityAds.e(iUnityAdsInitializationListener, exception);
                return;
            default:
                UnityAds.d(iUnityAdsInitializationListener, exception);
                return;
        }
    }
}

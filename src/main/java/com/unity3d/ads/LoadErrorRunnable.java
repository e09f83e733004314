/*
 * Runnable that delivers a load failure later: it holds a LoadListener and the Throwable and, when
 * run, passes both to InterstitialAd$Companion$load$1.b for variant 0 or to
 * RewardedAd$Companion$load$1.b for any other variant.
 */
package com.unity3d.ads;

public final class LoadErrorRunnable implements Runnable {
    public final int variant;
    public final LoadListener loadListener;
    public final Throwable exception;

    public LoadErrorRunnable(LoadListener loadListener, Throwable exception, int variant) {
        this.variant = variant;
        this.loadListener = loadListener;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        Throwable exception = this.exception;
        LoadListener loadListener = this.loadListener;
        switch (i) {
            case 0:
                InterstitialAd$Companion$load$1.b(loadListener, exception);
                return;
            default:
                RewardedAd$Companion$load$1.b(loadListener, exception);
                return;
        }
    }
}

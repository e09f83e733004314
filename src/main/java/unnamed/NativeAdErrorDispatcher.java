/*
 * Runnable that passes a load error to a native ad listener in one of two modes, chosen by which
 * constructor built it. Both modes catch and log anything the listener throws, so a failing
 * callback never escapes run.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityNativeAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityNativeAd;

import kotlin.Unit;

public final class NativeAdErrorDispatcher implements Runnable {

    // 0: notify the listener directly; 1: end the load first and skip destroyed ads.
    public final int state;
    public final VelocityNativeAdListener listener;
    public final VelocityNativeAd ad;
    public final MeltaVanError error;

    /**
     * The argument order listener, ad, error selects state 0.
     */
    public NativeAdErrorDispatcher(
        VelocityNativeAdListener listener,
        VelocityNativeAd ad,
        MeltaVanError error
    ) {
        this.state = 0;
        this.listener = listener;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        int currentState = state;
        MeltaVanError err = error;
        VelocityNativeAdListener nativeAdListener = listener;
        VelocityNativeAd nativeAd = ad;

        switch (currentState) {
            case 0: {
                try {
                    nativeAdListener.onAdFailedToLoad(nativeAd, err);
                    Unit unit = Unit.INSTANCE;
                    return;
                } catch (Throwable t) {
                    VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToLoad' threw an exception", 56, t, 1);
                    return;
                }
            }
            default:
                // The load is ended on both branches, so a destroyed ad still has endLoad called
                // even though its listener is never told.
                if (nativeAd.isDestroyed$velocityadssdk_release()) {
                    VelocityLogger.logDefault(VelocityLogger.INSTANCE, null, "dispatchAdFailedToLoad: ad destroyed during in-flight load — discarding error", 59, null, 9);
                    nativeAd.endLoad$velocityadssdk_release();
                    return;
                }
                // endLoad runs before the callback, so the load is ended even if the listener
                // throws.
                nativeAd.endLoad$velocityadssdk_release();
                try {
                    nativeAdListener.onAdFailedToLoad(nativeAd, err);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable t) {
                    VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToLoad' threw an exception", 56, t, 1);
                }
                return;
        }
    }

    /**
     * The argument order ad, listener, error selects state 1; the two constructors differ only in
     * this order.
     */
    public NativeAdErrorDispatcher(
        VelocityNativeAd ad,
        VelocityNativeAdListener listener,
        MeltaVanError error
    ) {
        this.state = 1;
        this.ad = ad;
        this.listener = listener;
        this.error = error;
    }
}

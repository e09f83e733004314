/*
 * Wraps a native ad listener, ad and error in a NativeAdErrorDispatcher and posts it to
 * MainHandler.handler rather than invoking the listener directly.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityNativeAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityNativeAd;

public class NativeAdErrorDispatcher2 {
    public static void dispatchError(VelocityNativeAdListener listener,
                              VelocityNativeAd ad,
                              MeltaVanError error) {

        MainHandler.handler.post(new NativeAdErrorDispatcher(listener, ad, error));
    }

    /** A failed in-flight load: ends the load and drops the error when the ad was destroyed meanwhile. */
    public static void dispatchLoadError(VelocityNativeAdListener listener,
                              VelocityNativeAd ad,
                              MeltaVanError error) {
        MainHandler.handler.post(new NativeAdErrorDispatcher(ad, listener, error));
    }
}

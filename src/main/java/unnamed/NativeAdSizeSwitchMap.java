/*
 * Maps each VelocityNativeAdViewSize ordinal to a case number, XS 1, S 2, M 3 and L 4, so switch
 * code branches on a fixed number rather than on the ordinal.
 */
package unnamed;

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;

public abstract class NativeAdSizeSwitchMap {
    public static final int[] $SwitchMap$io$meltavan$sdk$ads$nativead$VelocityNativeAdViewSize;

    static {
        // Sized from values(), so every constant has a slot. Unlisted or missing constants stay at
        // 0.
        int[] ordinals = new int[VelocityNativeAdViewSize.values().length];
        try {
            ordinals[VelocityNativeAdViewSize.XS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VelocityNativeAdViewSize.S.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VelocityNativeAdViewSize.M.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[VelocityNativeAdViewSize.L.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$meltavan$sdk$ads$nativead$VelocityNativeAdViewSize = ordinals;
    }
}

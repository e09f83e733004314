/*
 * Lookup table from AdType ordinal to case numbers 1 to 4 for Interstitial, RewardedVideo, Banner
 * and NativeAd. Any other constant maps to 0.
 */
package unnamed;

public abstract class AdTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$AdType;

    static {
        int[] ordinals = new int[AdType.values().length];
        try {
            ordinals[AdType.Interstitial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdType.RewardedVideo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdType.Banner.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AdType.NativeAd.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$AdType = ordinals;
    }
}

/*
 * Four ad formats, each with the lowercase JSON name Gson uses for it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum AdFormat {
    @SerializedName("native")
    NativeAd,
    @SerializedName("interstitial")
    Interstitial,
    @SerializedName("rewarded")
    RewardedVideo,
    @SerializedName("banner")
    Banner;

    /**
     * Returns the constant name, such as RewardedVideo, not its JSON name.
     */
    @Override
    public final String toString() {
        return name();
    }
}

/*
 * Lists the ad formats, and Gson's SerializedName ties each one to the lowercase string used for
 * it in JSON, in both reading and writing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum AdType {
    @SerializedName("native_ad")         NativeAd,
    @SerializedName("native_ad_view")    NativeAdView,
    @SerializedName("native_ad_compose") NativeAdCompose,
    @SerializedName("banner")             Banner,
    @SerializedName("mrec")               Mrec,
    @SerializedName("leaderboard")        Leaderboard,
    @SerializedName("adaptive")           Adaptive
}

/*
 * The parsed creative of a loaded ad, ready to render: a video, an HTML page, an image or a native
 * ad. FullscreenAdBidder builds it from the payload (through AdMapper) and the fullscreen activity
 * picks its presenter by the variant.
 */
package unnamed

sealed class AdConfigHolder {

    /** A video ad; [vastUrl] is the chosen rendition's URL. */
    data class VideoCreative(
        val vastUrl: String,
        val trackers: VastTrackers,
        val durationSeconds: Double,
        val skipOffsetSeconds: Int?,
        val reward: Reward?,
        val companion: CompanionCreative?,
        val orientation: Orientation,
        val privacyUrl: String?,
        val chrome: ChromeHints?,
        val mezzanine: MediaRendition?,
        val renditions: List<MediaRendition>,
        val videoSignals: DeviceSignals,
        val vendorInfo: Map<String, Any?>,
        val adVerifications: List<AdVerification>,
        /** Theme URL and the theme fetched from it, when the payload names one. */
        val baseUrl: String? = null,
        val markup: Map<*, *>? = null,
    ) : AdConfigHolder()

    data class HtmlCreative(
        val markup: String,
        val clickTrackers: List<String>,
        val impressionTrackers: List<String>,
        val clickDestination: FlatClickDestination?,
        val orientation: Orientation,
        val displayDurationSeconds: Long,
        val declaredWidth: Int?,
        val declaredHeight: Int?,
    ) : AdConfigHolder()

    /** Static image creatives. */
    sealed class CreativeData : AdConfigHolder() {
        data class ImageAd(
            val imageUrl: String,
            val clickUrl: String,
            val impressionTrackers: List<String>,
            val clickTrackers: List<String>,
            val displayDurationSeconds: Long = 5L,
            val privacyUrl: String? = null,
            val orientation: Orientation = Orientation.Portrait,
            val payload: Map<String, Any?>,
            val baseUrl: String? = null,
            val markup: Map<*, *>? = null,
        ) : CreativeData()
    }

    data class NativeAd2(
        val title: String?,
        val description: String?,
        val iconUrl: String?,
        val imageUrl: String?,
        val callToAction: String?,
        val clickUrl: String,
        val impressionTrackers: List<String>,
        val clickTracking: List<String>?,
    ) : AdConfigHolder()

    /** The reward a rewarded video grants. */
    data class Reward(val label: String, val amount: Int)
}

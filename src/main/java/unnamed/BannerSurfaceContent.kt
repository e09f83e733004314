/*
 * Handles callbacks from a banner's player surface, with caseIndex choosing what happens. Index 0
 * builds an init payload from the banner's creative and sends it to the ad view, along with a
 * visibility command. Index 1 opens a clicked URL and fires trackers, and any other index reports
 * a player failure. Every branch reads the shared BannerAd and does nothing once banner.shown is
 * true. Errors and click events go back through the banner's mediation callbacks.
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError
import unnamed.AdConfigHolder.CreativeData
import unnamed.AdConfigHolder.HtmlCreative
import unnamed.AdConfigHolder.VideoCreative

/**
 * Each invocation takes one argument whose meaning depends on caseIndex: it is ignored for 0, a
 * URL string for 1, and a failure message otherwise.
 */
internal class BannerSurfaceContent(
    private val banner: BannerAd,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val creative = banner.creative
                val size = banner.adSize
                val adView = banner.adView
                // Runs at most once per banner: loadStarted is set before any payload work, so a
                // repeat call, or one after the ad was shown, sends nothing.
                if (!banner.loadStarted && !banner.shown) {
                    banner.loadStarted = true
                    // Null for non-video creatives; for video the resolver's list is preferred,
                    // and the raw renditions below are used only when it returns null.
                    var videoRenditions: MutableList<Map<String, Any?>>? =
                        if (creative is VideoCreative) {
                            PlayerRenditionResolver.resolveRenditions(
                                PlayerRenditionResolver.INSTANCE,
                                creative.renditions,
                                adView,
                            )
                        } else {
                            null
                        }
                    val containerWidth = size.widthDp
                    val containerHeight = size.heightDp
                    // Shared by the image and HTML payloads; the video branch builds its own
                    // config with extra network, device and rendition-selection entries.
                    val config = mapOf<String, Any?>(
                        "format" to "banner",
                        "platform" to "android",
                        "sdkVersion" to "0.11.0",
                        "creativeBaseUrl" to "https://creative.androidplatform.net/",
                    )
                    val data = when (creative) {
                        is CreativeData.ImageAd ->
                            mapOf<String, Any?>(
                                "creative" to mapOf<String, Any?>(
                                    "type" to "image",
                                    "image" to creative.payload,
                                ),
                                "config" to config,
                                "containerWidth" to containerWidth,
                                "containerHeight" to containerHeight,
                            )

                        is VideoCreative -> {
                            // Copied into a mutable map so the renditions key can be added without
                            // altering creative.extra.
                            val video = creative.vendorInfo.toMutableMap()
                            // In the fallback each rendition keeps its url plus only the optional
                            // fields that are non-null, with numbers truncated by toInt. For
                            // example, a rendition with just a url and width 640 becomes a map
                            // with url and width, and no bitrateKbps, height, fps or codec keys.
                            video["renditions"] =
                                videoRenditions ?: creative.renditions.map { rendition ->
                                    buildMap<String, Any?> {
                                        put("url", rendition.url)
                                        rendition.bitrateKbps?.let { put("bitrateKbps", it) }
                                        rendition.width?.let { put("width", it) }
                                        rendition.height?.let { put("height", it) }
                                        rendition.fps?.let { put("fps", it) }
                                        rendition.codec?.let { put("codec", it) }
                                    }
                                }.toMutableList()
                            val device = creative.videoSignals
                            // Either flag marks the network as constrained, so metered=false with
                            // lowRam=true still gives isConstrained=true.
                            val isConstrained = device.isMetered || device.isLowRam
                            mapOf<String, Any?>(
                                "creative" to mapOf<String, Any?>(
                                    "type" to "video",
                                    "video" to video,
                                ),
                                "config" to mutableMapOf<String, Any?>().apply {
                                    put("format", "banner")
                                    put("platform", "android")
                                    put("sdkVersion", "0.11.0")
                                    put("network", mapOf<String, Any?>("isConstrained" to isConstrained))
                                    put("device", mapOf<String, Any?>("viewportHeight" to device.viewportHeightPx))
                                    put("renditionSelection", RenditionConfig.getBitrateLimits())
                                    put("creativeBaseUrl", "https://creative.androidplatform.net/")
                                },
                                "containerWidth" to containerWidth,
                                "containerHeight" to containerHeight,
                            )
                        }

                        is HtmlCreative -> {
                            val html = mutableMapOf<String, Any?>("markup" to creative.markup)
                            // kind is always sent, but url only when it is non-empty, so an empty
                            // string leaves the key out.
                            creative.clickDestination?.let { destination ->
                                html["clickDestination"] = mutableMapOf<String, Any?>("kind" to destination.kind)
                                    .apply {
                                        if (destination.url.isNotEmpty()) put("url", destination.url)
                                    }
                            }
                            creative.declaredWidth?.let { html["width"] = it }
                            creative.declaredHeight?.let { html["height"] = it }
                            mapOf<String, Any?>(
                                "creative" to mapOf<String, Any?>(
                                    "type" to "html",
                                    "html" to html,
                                ),
                                "config" to config,
                                "containerWidth" to containerWidth,
                                "containerHeight" to containerHeight,
                            )
                        }

                        else -> null
                    }
                    // A creative of any other type produces no payload and is reported to the
                    // mediation adapter instead of being initialised.
                    if (data == null) {
                        VelocityLogger.logDefault("BannerSurfaceContent", "Unsupported banner creative type: ${creative::class.simpleName}")
                        banner.mediationAdapter?.invoke(MeltaVanError(2007, "Unsupported banner creative type: ${creative::class.simpleName}"))
                    } else {
                        adView.sendCommand("bannerInit", data)
                    }
                    // Sent in both branches, after bannerInit when a payload exists.
                    adView.sendCommand("setVisible", mapOf<String, Any?>("visible" to true))
                }
            }

            1 -> {
                // The argument must be a String here; any other value makes the cast throw.
                val url = p1 as String
                if (!banner.shown) {
                    // Prefers the context of the still-referenced view and falls back to the
                    // banner's stored context when the reference is missing or cleared.
                    val viewContext =
                        banner.viewRef
                            ?.get()
                            ?.context
                            ?: banner.context
                    val format =
                        AdFormatResolver.resolveFormat(AdsConfig.EMPTY)
                    val opened =
                        ClickUrlHandler.openClickUrl(
                            viewContext,
                            url,
                            format,
                        )
                    // Trackers fire and the loader callback runs only when the handler reports
                    // that the URL was opened.
                    if (opened) {
                        val clickTrackers =
                            when (val creative = banner.creative) {
                                is HtmlCreative -> creative.clickTrackers
                                is CreativeData.ImageAd -> creative.clickTrackers
                                is VideoCreative -> creative.companion?.clickTrackers ?: emptyList()
                                else -> emptyList()
                            }
                        // Trackers are chosen by creative type, and an unrecognised type sends an
                        // empty list.
                        AdPings.launchNonBlank(
                            clickTrackers,
                            banner.requestContext,
                            banner.adUnitId,
                        )
                        banner.mediationLoader?.invoke()
                    }
                }
            }

            else -> {
                // Any caseIndex other than 0 or 1 lands here and treats the argument as a failure
                // message, which again must be a String.
                val message = p1 as String
                if (!banner.shown) {
                    VelocityLogger.logDefault("BannerSurfaceContent", "fatal player failure: $message")
                    banner.mediationAdapter?.invoke(MeltaVanError(2007, "Banner player failed: $message"))
                }
            }
        }
    }
}

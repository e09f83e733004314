/*
 * Turns a JSON bid payload into a ready-to-show ad and stores it in the volatile ad field. loadAd
 * parses the payload and reads device traits for the video mapper: metered network, low RAM and
 * screen height. It then branches on the requested format and creative type, throwing
 * AdErrorException for any missing or invalid piece. The mapped ad goes through prepareAssets,
 * which fetches an optional theme over HTTP. For video, prepareAssets also downloads media through
 * a new MediaCache per call and points the matching renditions at a local path. Theme problems
 * never fail a load, while media errors either abort with AdUnreachableException or leave the ad
 * streaming from its remote URL.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.AdPayload
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.tools.GsonProvider
import kotlinx.coroutines.cancel
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

/**
 * Maps an [AdPayload] to the matching [Ad] variant for the requested ad format, fetches the
 * optional theme and pre-caches video media.
 *
 * Media that can't be reached fails the load with [AdUnreachableException]; other media
 * failures fall back to streaming from the network.
 */

internal class FullscreenAdBidder(
    @JvmField val cacheFactory: ((Context) -> MediaCache)? = { MediaCache(it) },
) : AdBidder {

    // Written only as the last step of a successful loadAd, so a load that throws leaves the
    // previous value in place. Volatile makes the new ad visible to threads other than the loading
    // coroutine.
    @Volatile
    @JvmField
    var ad: AdConfigHolder? = null
    private val tag = "VlcBidderFullscreenAdAdapter"

    // Fixed identifier, exposed to Java callers as a plain field.
    @JvmField
    val bidderName: String = "vlcBidder"

    // The steps run in order: parse, device info, mapping, then asset preparation. A bad payload
    // therefore never triggers a theme or media download, and every validation failure surfaces as
    // AdErrorException with nothing stored.
    suspend fun loadAd(context: Context, payloadJson: String, adRequest: LoadConfig) {
        val payload: AdPayload = try {
            GsonProvider.gson().fromJson(payloadJson, AdPayload::class.java)
        } catch (e: CancellationException) {
            // Rethrown before the generic catch, so that coroutine cancellation during parsing
            // propagates instead of being reported as a parse error.
            throw e
        } catch (e: Exception) {
            VelocityLogger.logError(tag, "payload deserialization failed: ${e.message}", 77)
            throw AdErrorException(MeltaVanError(2005, "Fullscreen ad payload could not be parsed: ${e.message}"))
        }

        // Device info used by the video mapper.
        val connectivityManager =
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
        // Each device probe falls back to a neutral value, false or 0 for the height, when the
        // service is missing or the call throws. Device lookups therefore never fail the load.
        val isMetered =
            try {
                connectivityManager?.isActiveNetworkMetered ?: false
            } catch (_: Exception) {
                false
            }
        val activityManager =
            context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? android.app.ActivityManager
        val isLowRam =
            try {
                activityManager?.isLowRamDevice ?: false
            } catch (_: Exception) {
                false
            }
        val screenHeightPx =
            try {
                context.resources.displayMetrics.heightPixels
            } catch (_: Exception) {
                0
            }
        val deviceInfo =
            DeviceSignals(
                isMetered = isMetered,
                isLowRam = isLowRam,
                viewportHeightPx = screenHeightPx,
            )

        // The when has no else branch, so adding a format to AdFormat breaks compilation here
        // until it gets a mapping. Interstitial and rewarded formats share the same creative
        // rules.
        val adContent: AdConfigHolder = when (adRequest.adFormat) {
            AdFormat.Interstitial, AdFormat.RewardedVideo -> {
                val adFormat = adRequest.adFormat
                val creative = payload.creative
                    ?: throw AdErrorException(
                        MeltaVanError(
                            2005,
                            "Fullscreen payload is missing the creative object (adFormat=$adFormat)",
                        ),
                    )
                when (creative.type) {
                    "video" -> {
                        val videoDto = creative.video
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Video creative is missing the video object"),
                            )
                        AdMapper.toVideoCreative(videoDto, adFormat, deviceInfo)
                    }
                    "image" -> {
                        val image = creative.image
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Image creative is missing the image object"),
                            )
                        // Trimming before the empty check means a whitespace-only url such as "
                        // " is rejected like a missing one.
                        val imageUrl = image.url.trim().takeIf { it.isNotEmpty() }
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Image creative is missing or has an invalid url"),
                            )
                        // Fullscreen image ads must be clickable, so a missing or blank click
                        // destination fails the load.
                        val clickUrl = image.clickDestination?.url?.trim()?.takeIf { it.isNotEmpty() }
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Image creative is missing a valid clickDestination url"),
                            )
                        // Display duration has a floor of one second and a default of five. Null
                        // gives 5, 0 or -3 gives 1, and 8 stays 8.
                        AdConfigHolder.CreativeData.ImageAd(
                            imageUrl = imageUrl,
                            clickUrl = clickUrl,
                            impressionTrackers = image.trackers?.impression ?: emptyList(),
                            clickTrackers = image.trackers?.clickTracking ?: emptyList(),
                            displayDurationSeconds = image.displayDurationSeconds?.let { if (it < 1) 1L else it.toLong() } ?: 5L,
                            privacyUrl = image.privacyUrl?.trim()?.takeIf { it.isNotEmpty() },
                            orientation = AdMapper.parseOrientation(image.orientation),
                            payload = AdMapper.toPayloadMap(image),
                        )
                    }
                    "html" -> {
                        val htmlDto = creative.html
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "HTML creative is missing the html object"),
                            )
                        AdMapper.toHtmlCreative(htmlDto)
                    }
                    else -> throw AdErrorException(
                        MeltaVanError(
                            2005,
                            "Unsupported creative type: ${creative.type.ifEmpty { "<missing>" }}",
                        ),
                    )
                }
            }
            // Banners accept the same video and html creatives plus a "static" type, and they are
            // looser about clicks than fullscreen images.
            AdFormat.Banner -> {
                val creative = payload.creative
                    ?: throw AdErrorException(
                        MeltaVanError(2005, "Banner payload is missing the creative object"),
                    )
                when (creative.type) {
                    "video" -> {
                        val videoDto = creative.video
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Banner video creative is missing the video object"),
                            )
                        // Banner video reuses the video creative mapping.
                        AdMapper.toVideoCreative(videoDto, AdFormat.Banner, deviceInfo)
                    }
                    "html" -> {
                        val htmlDto = creative.html
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Banner HTML creative is missing the html object"),
                            )
                        AdMapper.toHtmlCreative(htmlDto)
                    }
                    "static", "image" -> {
                        // Static and image banners both map to an image ad.
                        val image = creative.image
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Banner image creative is missing the image object"),
                            )
                        val imageUrl = image.url.trim().takeIf { it.isNotEmpty() }
                            ?: throw AdErrorException(
                                MeltaVanError(2005, "Banner image creative is missing or has an invalid url"),
                            )
                        // Unlike the fullscreen image branch, a banner without a usable click
                        // destination still loads. It also gets no duration, privacy url or
                        // orientation.
                        val clickUrl = image.clickDestination?.url?.trim()?.takeIf { it.isNotEmpty() } ?: ""
                        AdConfigHolder.CreativeData.ImageAd(
                            imageUrl = imageUrl,
                            clickUrl = clickUrl,
                            impressionTrackers = image.trackers?.impression ?: emptyList(),
                            clickTrackers = image.trackers?.clickTracking ?: emptyList(),
                            payload = AdMapper.toPayloadMap(image),
                        )
                    }
                    else -> throw AdErrorException(
                        MeltaVanError(
                            2005,
                            "Unsupported banner creative type: ${creative.type.ifEmpty { "<missing>" }}",
                        ),
                    )
                }
            }
            // Native ads read flat fields from the payload rather than a creative object, and only
            // the click URL is required.
            AdFormat.NativeAd -> {
                // A native ad needs a click URL.
                val clickUrl = payload.clickUrl?.takeIf { it.isNotBlank() }
                    ?: throw AdErrorException(
                        MeltaVanError(2005, "Native creative is missing or blank click URL"),
                    )
                // Blank icon and image URLs become null. impressionTrackers holds the single
                // impression URL when one is present and is empty otherwise.
                AdConfigHolder.NativeAd2(
                    title = payload.title,
                    description = payload.description,
                    iconUrl = payload.advertiserIconUrl?.takeIf { it.isNotBlank() },
                    imageUrl = payload.imageUrl?.takeIf { it.isNotBlank() },
                    callToAction = payload.callToAction,
                    clickUrl = clickUrl,
                    impressionTrackers = listOfNotNull(payload.impressionUrl),
                    clickTracking = null,
                )
            }
        }

        // The theme URL is passed on raw, and prepareAssets decides whether it is usable.
        val contentFormatUrl: String? = payload.theme?.url
        this.ad = prepareAssets(context, adContent, contentFormatUrl)
    }

    // Callers get either a prepared copy of the ad or an AdUnreachableException. A theme fetch
    // failure only yields null markup.
    @Throws(AdUnreachableException::class)
    suspend fun prepareAssets(context: Context, ad: AdConfigHolder, theme: String?): AdConfigHolder {
        // A blank theme string counts as absent, so baseUrl stays null and no request is made.
        val normalizedTheme = theme?.takeIf { it.isNotBlank() }
        val content = normalizedTheme?.let { fetchTheme(it) }

        // Image ads get the theme but no media caching.
        return if (ad is AdConfigHolder.CreativeData.ImageAd) {
            ad.copy(baseUrl = normalizedTheme, markup = content)
        } else if (ad is AdConfigHolder.VideoCreative) {
            // The factory runs on every call, so each video load gets its own cache instance,
            // which the finally block closes. A null factory skips caching entirely.
            val cache: MediaCache? = cacheFactory?.invoke(context)
            if (cache == null) {
                // Without a cache the media is streamed from the network.
                return ad.copy(baseUrl = normalizedTheme, markup = content)
            }
            val originalUrl = ad.vastUrl
            try {
                val cachedFile = cache.fetchMedia(originalUrl)
                val canonicalPath = cachedFile.canonicalPath
                // Only renditions whose URL equals mediaUrl point at the cached file, and the rest
                // keep their remote URLs. Example: with renditions a.mp4 and b.mp4 and mediaUrl
                // a.mp4, only a.mp4 gets the local path.
                ad.copy(
                    renditions = ad.renditions.map { r ->
                        if (r.url == originalUrl) r.copyWithLocalPath(canonicalPath) else r
                    },
                    baseUrl = normalizedTheme,
                    markup = content,
                )
            } catch (e: CancellationException) {
                // Must stay before the broader catches. Otherwise a cancelled coroutine would be
                // logged and turned into a streaming fallback.
                throw e
            } catch (e: MediaDownloadException) {
                // Media that can't be reached on this device fails the load;
                // other media failures fall back to streaming.
                when (e) {
                    is MediaDownloadException.MediaFailure,
                    is MediaDownloadException.MediaError,
                    -> throw AdUnreachableException(
                        MeltaVanError(2013, "Video media unreachable on this device and network: ${e.message}"),
                    )
                    is MediaDownloadException.HttpError -> when {
                        // Client errors end the load except 408 and 429, which signal a timeout or
                        // throttling rather than a permanent refusal. So 404 or 403 aborts the
                        // load, while 408, 429 and any 5xx such as 503 fall back to streaming.
                        e.statusCode in 400..499 && e.statusCode != 408 && e.statusCode != 429 ->
                            throw AdUnreachableException(
                                MeltaVanError(2013, "Video media unreachable on this device and network: ${e.message}"),
                            )
                        else -> {
                            VelocityLogger.logError(tag, "media pre-cache failed; will stream from network: ${e.message}", 80)
                            ad.copy(baseUrl = normalizedTheme, markup = content)
                        }
                    }
                    is MediaDownloadException.SizeLimitExceeded,
                    is MediaDownloadException.Timeout,
                    is MediaDownloadException.InvalidMedia,
                    is MediaDownloadException.Cancelled,
                    -> {
                        // Size, timeout, invalid-media and cancelled-download cases are treated as
                        // recoverable, so the ad still plays from the network.
                        VelocityLogger.logError(tag, "media pre-cache failed; will stream from network: ${e.message}", 80)
                        ad.copy(baseUrl = normalizedTheme, markup = content)
                    }
                }
            } catch (e: Exception) {
                // Any other failure falls back to streaming from the network.
                VelocityLogger.logError(tag, "media pre-cache failed; will stream from network: ${e.message}", 80)
                // Catches anything the branches above did not match, including unexpected runtime
                // errors from the cache.
                ad.copy(baseUrl = normalizedTheme, markup = content)
            } finally {
                // Release the per-call cache scope.
                cache.cancelled = true
                // Runs on the success, fallback and thrown paths alike. It marks the cache closed
                // and cancels its coroutine scope, so no download work outlives this call.
                cache.scope.cancel(null)
            }
        } else {
            // Other ad types are returned unchanged.
            ad
        }
    }

    // Returns the parsed theme map or null and never throws. A malformed URL, a scheme other than
    // http or https (for example ftp), a non-200 status, unparsable JSON or a wrong themeVersion
    // all give null.
    private fun fetchTheme(baseUrlRaw: String): Map<*, *>? {
        val url =
            try {
                URL(baseUrlRaw)
            } catch (_: Exception) {
                return null
            }
        val scheme = url.protocol
        if (scheme != "https" && scheme != "http") return null
        return try {
            // The cast holds for https URLs too, since HttpsURLConnection extends
            // HttpURLConnection.
            val conn = url.openConnection() as HttpURLConnection
            // The connect and each blocking read are bounded by three seconds, so an unreachable
            // theme server cannot hold the load indefinitely at either step.
            conn.connectTimeout = 3000
            conn.readTimeout = 3000
            try {
                // Reading responseCode opens the connection and sends the request.
                val responseCode = conn.responseCode
                if (responseCode != 200) {
                    VelocityLogger.logError(tag, "theme fetch non-200: $responseCode for $baseUrlRaw", 118)
                    return null
                }
                // Reads the whole body into memory as text, decoded as UTF-8 by Kotlin's default
                // charset.
                val body = conn.inputStream.bufferedReader().readText()
                @Suppress("UNCHECKED_CAST")
                val obj = GsonProvider.gson().fromJson(body, Map::class.java) as? Map<*, *>
                // Gson parses untyped JSON numbers as Double, so a themeVersion of 1 arrives as
                // 1.0 and is converted before the comparison. A missing or non-numeric value gives
                // null, and the theme is rejected.
                val version = (obj?.get("themeVersion") as? Double)?.toInt()
                if (version == 1) {
                    VelocityLogger.info(tag, "theme fetched successfully from $baseUrlRaw")
                    obj
                } else {
                    VelocityLogger.logError(tag, "theme JSON invalid or wrong themeVersion at $baseUrlRaw", 119)
                    null
                }
            } finally {
                // The inner finally also runs on the early non-200 return, so the connection is
                // released on every path after it opens.
                conn.disconnect()
            }
        } catch (e: Exception) {
            // Covers network and parse exceptions, turning them into a missing theme rather than a
            // failed load.
            VelocityLogger.logError(tag, "theme fetch failed for $baseUrlRaw: ${e.message}", 120)
            null
        }
    }
}

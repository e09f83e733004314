/*
 * Converts decoded image, HTML and video creatives into SDK models and into plain string-keyed
 * maps that carry the same details as a vendor pass-through. Image and HTML creatives get defaults
 * for missing display duration and orientation. Video conversion picks one playable rendition
 * using bitrate settings from RemoteConfig and DeviceSignals, normalises every tracker list, and
 * builds the payload map. Blank markup, or no usable video URL, ends the mapping with an
 * AdErrorException. Destination maps come from one shared helper, so every payload describes click
 * targets the same way.
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError

/**
 * Maps decoded creatives into the SDK's [AdConfigHolder] models plus a
 * vendor pass-through map describing the creative.
 */
object AdMapper {

    fun toPayloadMap(image: FlatImageCreative): Map<String, Any?> {
        // A missing duration becomes 5.0 and anything below 1 is raised to 1.0, so a duration of 0
        // maps to 1.0.
        val seconds = image.displayDurationSeconds?.let { if (it < 1) 1.0 else it.toDouble() } ?: 5.0
        return buildMap {
            put("url", image.url.trim())
            put("durationSeconds", seconds)
            image.clickDestination?.let { put("clickDestination", buildDestMap(it)) }
            // The privacy URL is added only when something is left after trimming, so a
            // whitespace-only value leaves the key out.
            image.privacyUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { put("privacyUrl", it) }
        }
    }

    /**
     * Matching ignores case, so "LANDSCAPE" gives Landscape, while null or any unrecognised value
     * falls back to Portrait.
     */
    fun parseOrientation(value: String?): Orientation =
        when (value?.lowercase()) {
            "landscape" -> Orientation.Landscape
            "any" -> Orientation.Any
            else -> Orientation.Portrait
        }

    fun toHtmlCreative(html: FlatHtmlCreative): AdConfigHolder.HtmlCreative {
        val markup = html.markup.trim()
        if (markup.isEmpty()) {
            // The check runs on the trimmed markup, so whitespace-only markup is rejected too.
            throw AdErrorException(MeltaVanError(2005, "HTML creative has an empty markup string"))
        }
        val trackers = html.trackers
        val cl = trackers?.clickTracking ?: emptyList()
        val imp = trackers?.impression ?: emptyList()
        val cd = html.clickDestination
        val ori = parseOrientation(html.orientation)
        // Same clamping as the image payload but as a Long: null gives 5 and 0 gives 1.
        val seconds = html.displayDurationSeconds?.let { if (it < 1) 1L else it.toLong() } ?: 5L
        return AdConfigHolder.HtmlCreative(
            markup = markup,
            clickTrackers = cl,
            impressionTrackers = imp,
            clickDestination = cd,
            orientation = ori,
            displayDurationSeconds = seconds,
            declaredWidth = html.width,
            declaredHeight = html.height,
        )
    }

    /**
     * Picks the media rendition to play. The bitrate band, the target and the
     * metered cap/target are read from [RemoteConfig] (with fallbacks).
     * Renditions inside the band are preferred; if none is, the whole ladder
     * is used. Throws when no rendition has a playable URL.
     */
    fun toVideoCreative(
        video: FlatVideoCreative,
        format: AdFormat,
        signals: DeviceSignals,
    ): AdConfigHolder.VideoCreative {
        // Entries with blank URLs are dropped here, and this filtered list is also what is
        // exported as renditions below.
        val renditions = video.media.filter { it.url.isNotBlank() }

        // RemoteConfig is read only when at least one usable rendition exists.
        val primary = if (renditions.isNotEmpty()) {
            val cfg = RemoteConfig.instance
            val minBitrate = cfg.getLong("renditionMinBitrateKbps", 300).toInt()
            var maxBitrate = cfg.getLong("renditionMaxBitrateKbps", 4_000).toInt()
            var target = cfg.getLong("renditionTargetBitrateKbps", 2_500).toInt()
            val meteredCap = cfg.getLong("renditionMeteredCapKbps", 1_200).toInt()
            val meteredTarget =
                cfg.getLong("renditionMeteredTargetKbps", 1_200).toInt()
            // On a metered network or a low-RAM device, use the metered cap and target.
            if (signals.isMetered || signals.isLowRam) {
                maxBitrate = meteredCap
                target = meteredTarget
            }

            // A rendition with no bitrate counts as 0 here, so it is in the band only when the
            // minimum is 0 or less.
            val inBand = renditions.filter { (it.bitrateKbps ?: 0) in minBitrate..maxBitrate }
            val candidates = if (inBand.isNotEmpty()) inBand else renditions
            // With defaults 300..4000 and target 2500, renditions at 800, 2400 and 2600 are all in
            // band; 2400 and 2600 both sit 100 away, and the second key prefers the one at or
            // below the target, so 2400 wins. Renditions without a bitrate sort last.
            val best = candidates.minWithOrNull(
                compareBy(
                    { it.bitrateKbps?.let { b -> kotlin.math.abs(b - target) } ?: Int.MAX_VALUE },
                    { it.bitrateKbps?.let { b -> if (b <= target) 0 else 1 } ?: 1 },
                    { it.bitrateKbps ?: 0 },
                ),
            )
            best?.url
        } else null

        // Reached when media is empty or every URL is blank.
        val vast = primary
            ?: throw AdErrorException(MeltaVanError(2005, "Video creative has no playable media rendition"))

        // Only rewarded video carries a reward, always labelled "reward" with amount 1.
        val reward = when (format) {
            AdFormat.RewardedVideo -> AdConfigHolder.Reward("reward", 1)
            else -> null
        }

        val videoTrackers = video.trackers
        // Every missing tracker list becomes an empty list, and the click-through is null unless a
        // non-blank URL remains after trimming.
        val vastTrackers = VastTrackers(
            impressionUrls = videoTrackers?.impression ?: emptyList(),
            clickThroughUrl = video.clickDestination?.url?.trim()?.takeIf { it.isNotEmpty() },
            clickTrackingUrls = videoTrackers?.clickTracking ?: emptyList(),
            startUrls = videoTrackers?.start ?: emptyList(),
            firstQuartileUrls = videoTrackers?.firstQuartile ?: emptyList(),
            midpointUrls = videoTrackers?.midpoint ?: emptyList(),
            thirdQuartileUrls = videoTrackers?.thirdQuartile ?: emptyList(),
            completeUrls = videoTrackers?.complete ?: emptyList(),
            skipUrls = videoTrackers?.skip ?: emptyList(),
            muteUrls = videoTrackers?.mute ?: emptyList(),
            unmuteUrls = videoTrackers?.unmute ?: emptyList(),
            pauseUrls = videoTrackers?.pause ?: emptyList(),
            resumeUrls = videoTrackers?.resume ?: emptyList(),
            errorUrls = videoTrackers?.error ?: emptyList(),
        )

        // A companion whose markup is null or blank is dropped entirely, including its trackers.
        val companionOut = video.companion?.let { c ->
            val markup = c.markup?.trim()?.takeIf { it.isNotEmpty() }
            if (markup == null) {
                null
            } else {
                CompanionCreative(
                    markup,
                    c.clickTrackers,
                    c.impressionTrackers,
                    c.clickDestination?.url?.trim()?.takeIf { it.isNotEmpty() },
                )
            }
        }

        val pUrl = video.privacyUrl?.trim()?.takeIf { it.isNotEmpty() }

        val ch = video.chrome?.let { ChromeHints(it.close, it.countdown, it.mute, it.closeAnimation) }

        val ori = parseOrientation(video.orientation)

        // The payload repeats the creative in map form; optional keys are added only when present,
        // so missing values leave keys out rather than storing nulls, except durationSeconds,
        // which is always written.
        val payload = buildMap<String, Any?> {
            put("durationSeconds", video.durationSeconds)
            video.skipOffsetSeconds?.let { put("skipOffsetSeconds", it) }
            video.clickDestination?.let { put("clickDestination", buildDestMap(it)) }
            video.companion?.let { c ->
                val markup = c.markup?.trim()?.takeIf { it.isNotEmpty() }
                if (markup != null) {
                    put("companion", buildMap<String, Any?> {
                        put("markup", markup)
                        // Width and height are included only when positive, so 0 leaves them out.
                        if (c.width > 0) put("width", c.width)
                        if (c.height > 0) put("height", c.height)
                        c.clickDestination?.let { d -> put("clickDestination", buildDestMap(d)) }
                    })
                }
            }
            video.chrome?.let { ch ->
                val chromeMap = buildMap<String, Any?> {
                    ch.close?.let { put("close", it) }
                    ch.countdown?.let { put("countdown", it) }
                    ch.mute?.let { put("mute", it) }
                    ch.closeAnimation?.let { put("closeAnimation", it) }
                }
                // The chrome entry is written only if at least one hint is set.
                if (chromeMap.isNotEmpty()) put("chrome", chromeMap)
            }
            video.privacyUrl?.trim()?.takeIf { it.isNotEmpty() }?.let {
                put("privacyUrl", it)
            }
        }

        val adVerifs = AdVerification.convertVerifications(video.adVerifications)

        return AdConfigHolder.VideoCreative(
            vastUrl = vast,
            trackers = vastTrackers,
            durationSeconds = video.durationSeconds,
            skipOffsetSeconds = video.skipOffsetSeconds,
            reward = reward,
            companion = companionOut,
            orientation = ori,
            privacyUrl = pUrl,
            chrome = ch,
            mezzanine = null,
            renditions = renditions.map {
                MediaRendition(it.url, it.width, it.height, it.bitrateKbps, it.fps, it.codec)
            },
            videoSignals = signals,
            vendorInfo = payload,
            adVerifications = adVerifs,
        )
    }


    /**
     * Kind and url are always written, even when null, while playStore is nested only when a
     * package id exists.
     */
    private fun buildDestMap(dest: FlatClickDestination): Map<String, Any?> = buildMap {
        put("kind", dest.kind)
        put("url", dest.url)
        dest.playStore?.packageId?.let { pkg ->
            put("playStore", mapOf("packageId" to pkg))
        }
    }
}

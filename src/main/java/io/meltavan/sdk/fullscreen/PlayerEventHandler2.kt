/*
 * Routes callbacks from a fullscreen ad's player into tracking, session and view state. Each
 * instance is bound to one FullscreenAdView and a kind: 0 handles named player events with a
 * payload map, 1 handles taps on click areas, and any other value handles dismiss requests.
 * Handlers read and change state held on the view, such as the jsBridge once-only flags,
 * sdkSession, the pending runnable and the listener callbacks. Because of those flags, repeated
 * events fire their tracking URLs only once. Fatal player errors end in onPlaybackFailed and other
 * dismiss requests in onDismissListener.
 */
package io.meltavan.sdk.fullscreen

import unnamed.AdEventType
import unnamed.AdFormatResolver
import unnamed.AdPings
import unnamed.AdsConfig
import unnamed.ClickUrlHandler
import unnamed.DeviceAudioMonitor
import unnamed.ErrorTracker
import unnamed.EventFactory
import unnamed.EventReporter
import unnamed.HtmlContentView
import unnamed.ImpressionReporter
import unnamed.RemoteConfig
import unnamed.UrlLauncher
import unnamed.VelocityLogger

/** Callbacks wired by [FullscreenAdView]: player events, click areas and dismiss requests, selected by [kind]. */
internal class PlayerEventHandler2(
    val content: FullscreenAdView,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * The casts must match kind: a wrong p1 type, or a null p1, throws ClassCastException or
     * NullPointerException here. The Map cast is unchecked, so a map with other key or value types
     * only fails later, where a value is read. A null p2 is accepted only for dismiss requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> handlePlayerEvent(p1 as String, p2 as Map<String, Any?>)
            1 -> handleClick(p1 as AdEvent.ClickDestination, p2 as String)
            else -> handleDismissRequest(p1 as String, p2 as String?)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private fun handlePlayerEvent(name: String, payload: Map<String, Any?>) {
        val m = content
        val videoContent = m.videoSurfaceContent
        val adConfig = m.adConfig
        val jsBridge = m.jsBridge
        val sdkSession = m.sdkSession

        // Any event name not matched below falls to the else branch and is only logged.
        when (name) {
            "videoStart" -> {
                m.cancelPendingCallback()
                // impressionFired is set before firing, so repeated videoStart events send
                // startUrls once. sdkSession.start still runs on every videoStart, with the
                // audible flag read from the audio monitor at that moment.
                if (!jsBridge.impressionFired) {
                    jsBridge.impressionFired = true
                    ErrorTracker.fireUrls(jsBridge.config.startUrls)
                }
                sdkSession.start(
                    adConfig.durationSeconds,
                    m.audioMonitor.state == DeviceAudioMonitor.AudioState.AUDIBLE,
                )
            }

            "firstQuartile" -> {
                // The quartile branches share one pattern: a jsBridge flag is set before firing so
                // the URLs go out once, then the session call runs on every such event.
                if (!jsBridge.clickFired) {
                    jsBridge.clickFired = true
                    ErrorTracker.fireUrls(jsBridge.config.firstQuartileUrls)
                }
                sdkSession.trackFirstQuartile()
            }

            "midpoint" -> {
                if (!jsBridge.viewFired) {
                    jsBridge.viewFired = true
                    ErrorTracker.fireUrls(jsBridge.config.midpointUrls)
                }
                sdkSession.trackMidpoint()
            }

            "thirdQuartile" -> {
                if (!jsBridge.completeFired) {
                    jsBridge.completeFired = true
                    ErrorTracker.fireUrls(jsBridge.config.thirdQuartileUrls)
                }
                sdkSession.trackThirdQuartile()
            }

            "buffering" -> {
                VelocityLogger.logDebug("VideoSurfaceContent", "player buffering — watchdog armed if stall follows")
                sdkSession.startBuffering()
            }

            "stalled" -> {
                VelocityLogger.logDebug("VideoSurfaceContent", "player stalled — starting stall watchdog")
                // The delay is the remote value in seconds times 1000; with the default of 10 the
                // runnable is posted for 10000 ms. Any pending callback is cancelled first.
                // videoStart, resumed, skipped and videoComplete also call cancelPendingCallback,
                // so a player that recovers before the delay ends does not reach the watchdog.
                m.cancelPendingCallback()
                val stallSeconds = RemoteConfig.instance.getLong("videoStallTimeoutSeconds", 10L)
                // Watchdog that runs once the stall timeout has elapsed.
                val watchdog = Runnable { m.onStallTimeout(stallSeconds) }
                m.pendingRunnable = watchdog
                m.mainHandler.postDelayed(
                    watchdog,
                    stallSeconds * 1000L,
                )
            }

            "resumed" -> {
                m.cancelPendingCallback()
                sdkSession.resume()
                VelocityLogger.logDebug("VideoSurfaceContent", "player resumed (reason=${payload["reason"] ?: "?"})")
            }

            "paused" -> {
                sdkSession.pause()
                VelocityLogger.logDebug("VideoSurfaceContent", "player paused (reason=${payload["reason"] ?: "?"})")
            }

            "skipped" -> {
                m.cancelPendingCallback()
                // A skip makes the view not closable, hides the video, reports SkipPressed and
                // fires skipUrls once, guarded by jsBridge.errorFired.
                m.isClosable = false
                videoContent.hide()
                EventReporter.report(
                    EventFactory.createEvent(
                        AdEventType.SkipPressed,
                        m.adSlotConfig,
                        m.adId,
                    ),
                )
                if (!jsBridge.errorFired) {
                    jsBridge.errorFired = true
                    ErrorTracker.fireUrls(
                        jsBridge.config.skipUrls,
                    )
                }
                // Report the skip to OMID once, only while a session is running.
                if (sdkSession.started && sdkSession.adSession != null) {
                    // started is cleared only after skipped() returns. If finishBuffering or
                    // skipped throws, the exception is logged and started stays true.
                    try {
                        sdkSession.finishBuffering()
                        sdkSession.mediaEvents?.skipped()
                        sdkSession.started = false
                    } catch (e: Exception) {
                        VelocityLogger.logDefault(
                            "OmidVideoSession",
                            "OMID media event 'skipped' failed: ${e.message}",
                        )
                    }
                }
            }

            "closeRequested" -> {
                // The payload is turned into a FitVerdict and stored as secondaryListener; nothing
                // else happens for this event here.
                m.secondaryListener = FitVerdict.Companion.fromMap(payload)
            }

            "endCardShown" -> {
                m.isClosable = false
                m.isPausedByUser = true
                m.primaryListener = FitVerdict.Companion.fromMap(payload)
                videoContent.hide()
                // End card impression trackers fire once.
                val endCard = adConfig.companion
                // isPlayable acts as a once-flag: end card impression trackers fire only on the
                // first endCardShown with an end card present, while onCompleteCallback is invoked
                // on every endCardShown.
                if (!m.isPlayable && endCard != null) {
                    m.isPlayable = true
                    endCard.impressionTrackers.forEach { ImpressionReporter.trackImpression(it) }
                }
                m.onCompleteCallback?.invoke()
            }

            "videoComplete" -> {
                m.cancelPendingCallback()
                m.isClosable = false
                m.isMuted = true
                videoContent.hide()
                // Completion hides the video, fires the bridge trackers and completes the session
                // before notifying onSizeChanged.
                jsBridge.fireAllTrackers()
                sdkSession.complete()
                m.onSizeChanged?.invoke()
            }

            // Non-fatal errors are only logged; fatal ones fire the error trackers and fail playback.
            "error" -> {
                with(payload) {
                    val code = get("code")?.toString() ?: "unknown"
                    val msg = (get("message") as? String) ?: "unknown"
                    val isFatal = get("fatal") as? Boolean
                    // fatal must be a real Boolean true; a missing value or the string "true"
                    // counts as non-fatal. For error URLs, code is parsed to Int: a code of "402"
                    // fires with 402, while a missing or non-numeric code such as "E1" falls back
                    // to 405. The message keeps the raw text, for example "[E1] unknown".
                    if (isFatal == true) {
                        val adErrorCode = get("code")?.toString()?.toIntOrNull()
                            ?: 405
                        jsBridge.fireErrorUrls(adErrorCode)
                        m.onPlaybackFailed(
                            "[$code] $msg",
                            false,
                            DismissOrigin("player", "error"),
                        )
                        // Returning leaves handlePlayerEvent, so a fatal error skips the non-fatal
                        // log line below.
                        return
                    }
                    VelocityLogger.logDefault("VideoSurfaceContent", "player reported non-fatal error [$code]: $msg")
                }
            }

            "unmuted" -> {
                ErrorTracker.fireUrls(jsBridge.config.unmuteUrls)
                sdkSession.setVolume(true)
            }

            "muted" -> {
                ErrorTracker.fireUrls(jsBridge.config.muteUrls)
                sdkSession.setVolume(false)
            }

            "renditionCacheMiss" -> {
                // A missing or non-Number bitrate gives null, and a fractional value is truncated,
                // so 12.9 becomes 12. If createEvent returns null, nothing is reported.
                val bitrate = (payload["bitrateKbps"] as? Number)?.toInt()
                EventFactory.createEvent(
                    AdEventType.RenditionCacheMiss,
                    m.adSlotConfig,
                    m.adId,
                    bitrate?.toLong(),
                    null,
                    null,
                )?.let { EventReporter.report(it) }
            }

            "shown" -> {
                // Only the first shown event counts.
                if (m.isAutoplay) return
                // isAutoplay serves as the first-shown flag; later shown events return early
                // above.
                m.isAutoplay = true
                // The OM session measures the player from its first shown event on.
                if (adConfig.adVerifications.isNotEmpty()) {
                    sdkSession.createSession(m.jsBridgeSender, adConfig.adVerifications, adConfig.skipOffsetSeconds)
                }
                m.onStateChanged =
                    when {
                        // With no OMID verifications the state is NONE even if a session exists.
                        // With verifications it is STARTED when an adSession exists and FAILED
                        // otherwise.
                        adConfig.adVerifications.isEmpty() -> AdStateListener.NONE

                        sdkSession.adSession != null -> AdStateListener.STARTED

                        else -> AdStateListener.FAILED
                    }
                // setVisible goes to the player once it reported the creative shown.
                m.isVisibilityPending = true
                m.notifyVisibleIfReady()
                m.onVisibilityChanged?.invoke()

                // The end card HTML view is built only when the end card and its markup are both
                // non-null.
                adConfig.companion?.markup?.let { html ->
                    m.webViewHolder = HtmlContentView(m.context, html)
                }
            }

            "impression" -> {
                // Impression trackers fire once.
                if (m.isAutoClose) return
                // isAutoClose is the once-flag for impressions, so the impression URLs and
                // onPlaybackEnded run only on the first impression event.
                m.isAutoClose = true
                jsBridge.config.impressionUrls.forEach { ImpressionReporter.trackImpression(it) }
                m.onPlaybackEnded?.invoke()
            }

            else -> {
                VelocityLogger.logDebug("VideoSurfaceContent", "player event: $name")
            }
        }
    }

    private fun handleClick(action: AdEvent.ClickDestination, area: String) {
        val m = content
        val url = action.url
        val context = m.context
        val adId = m.adId
        val adSlotConfig = m.adSlotConfig
        // The privacy area reports InfoPressed and opens the URL without touching isClickThrough
        // or firing click trackers.
        if (area == "privacy") {
            EventReporter.report(
                EventFactory.createEvent(
                    AdEventType.InfoPressed,
                    adSlotConfig,
                    adId,
                ),
            )
            UrlLauncher.open(context, url)
        } else {
            // isClickThrough is set before the open attempt and reset when ClickUrlHandler.open
            // returns false. It therefore stays true only for click-throughs that opened, and only
            // then do trackers and onClicked run.
            m.isClickThrough = true
            val format = AdFormatResolver.resolveFormat(AdsConfig.EMPTY)
            if (!ClickUrlHandler.openClickUrl(context, url, format)) {
                m.isClickThrough = false
            } else {
                // Click trackers of the clicked surface.
                if (area == "endCard") {
                    val endCard = m.adConfig.companion
                    if (endCard != null) {
                        val clickTrackers = endCard.clickTrackers
                        if (clickTrackers.isNotEmpty()) {
                            AdPings.launchNonBlank(clickTrackers, adSlotConfig, adId)
                        }
                    }
                } else {
                    val jsBridge = m.jsBridge
                    if (jsBridge.config.clickTrackingUrls.isNotEmpty()) {
                        AdPings.launchNonBlank(jsBridge.config.clickTrackingUrls, jsBridge.env, jsBridge.placementId)
                    }
                }
                m.onClicked?.invoke()
            }
        }
    }

    private fun handleDismissRequest(
        name: String,
        reason: String?,
    ) {
        val m = content
        // With name "close" and reason "timeout" the log shows "close: timeout"; a null reason
        // logs the name alone.
        val detail = if (reason != null) "$name: $reason" else name
        VelocityLogger.logDebug("VideoSurfaceContent", "player requested dismiss ($detail)")

        if (name == "error") {
            // A dismiss request named error reports failure with true as the second argument,
            // while a fatal player event passes false. When reason is null, a default message is
            // built instead.
            m.onPlaybackFailed(
                "playback failed: ${reason ?: "player requested dismiss with reason=error"}",
                true,
                DismissOrigin("player", name),
            )
        } else {
            val origin = DismissOrigin("player", name)
            // The first recorded origin is kept, so later dismiss requests still invoke the
            // listener but never overwrite dismissOrigin.
            if (m.dismissOrigin == null) {
                m.dismissOrigin = origin
            }
            m.onDismissListener?.invoke()
        }
    }
}

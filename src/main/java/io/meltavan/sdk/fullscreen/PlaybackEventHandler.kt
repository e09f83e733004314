/*
 * Turns player callbacks of a BaseFullscreenContent into changes to its state flags, reporting
 * calls and calls to the owner's nullable callbacks, which are skipped when unset. One class
 * serves three callback shapes, so each instance is built with a kind and casts its two untyped
 * arguments to that shape; a mismatched pairing throws at the cast. Most events first set a flag
 * on the owner, so repeated messages do nothing. Dismiss requests record only the first
 * DismissOrigin but call onPlayerDismiss every time.
 */
package io.meltavan.sdk.fullscreen

import unnamed.AdEventType
import unnamed.AdFormatResolver
import unnamed.AdPings
import unnamed.AdsConfig
import unnamed.ClickUrlHandler
import unnamed.EventFactory
import unnamed.EventReporter
import unnamed.ImpressionReporter
import unnamed.UrlLauncher
import unnamed.VelocityLogger

/**
 * Player callbacks of a [BaseFullscreenContent]. [kind] picks the callback:
 * 0 player events (name, payload), 1 clicks (link, action), otherwise dismiss requests (reason, detail).
 */
internal class PlaybackEventHandler(
    private val owner: BaseFullscreenContent,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    /**
     * The cast to Map<String, Any?> cannot be checked at run time because of erasure, so a map
     * with other key types passes the cast and fails only when it is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // A non-String event or a non-map payload throws here, before any branch; so does
                // a null payload, because the cast is to a non-null type.
                val event = first as String
                val payload = second as Map<String, Any?>
                // Event names not listed below have no effect.
                when (event) {
                    "videoComplete" -> {
                        // The flag is set before the side effects, so only the first videoComplete
                        // hides the timer and calls onDismissRequest.
                        if (owner.isPreloaded) return
                        owner.isPreloaded = true
                        owner.autoCloseTimer.hide()
                        owner.onFinished?.invoke()
                    }
                    "impression" -> {
                        if (owner.isAudible) return
                        owner.isAudible = true
                        // Each tracker is reported once per owner: with two trackers, the first
                        // impression makes two trackImpression calls and later ones make none.
                        owner.trackers.forEach { ImpressionReporter.trackImpression(it) }
                        owner.onDismissed?.invoke()
                    }
                    "shown" -> {
                        // Handled once; repeated "shown" messages are ignored.
                        if (owner.isSkippable) return
                        owner.isSkippable = true
                        owner.endCard = AdStateListener.fromData(payload)
                        // FitVerdict.fromMap reads only the payload's fit entry, so
                        // backgroundSurface becomes null when that entry is missing or incomplete.
                        owner.fitVerdict = FitVerdict.fromMap(payload)
                        // The surface flag is set before handshakeArrived is called, and the
                        // owner's onHandshake runs last.
                        owner.isVisibilityPending = true
                        owner.flushVisibility()
                        owner.onPresented?.invoke()
                    }
                    "closeRequested" -> {
                        // payload = {"fit": {"issue": "…", "detail": "…"} | null}
                        owner.endCardSurface = FitVerdict.fromMap(payload)
                    }
                    "error" -> {
                        // A missing or null code becomes "unknown", and any other value is logged
                        // through toString, so a numeric code 3 logs as [3].
                        val code = payload["code"]?.toString() ?: "unknown"
                        VelocityLogger.logDefault(owner.placementId, "player reported error [$code]", 87)
                        // Only blankFrame also reports an event; every other code is just logged.
                        if (code == "blankFrame") {
                            EventReporter.report(EventFactory.createEvent(AdEventType.BlankFrame, owner.adConfig, owner.adUnitId))
                        }
                    }
                }
            }
            1 -> {
                val link = first as AdEvent.ClickDestination
                val action = second as String
                val url = link.url
                val context = owner.context
                val adUnitId = owner.adUnitId
                val adConfig = owner.adConfig
                // A privacy click reports InfoPressed and opens the URL directly, without going
                // through ClickUrlHandler, the pings or onClick.
                if (action == "privacy") {
                    EventReporter.report(EventFactory.createEvent(AdEventType.InfoPressed, adConfig, adUnitId))
                    UrlLauncher.open(context, url)
                } else if (ClickUrlHandler.openClickUrl(context, url, AdFormatResolver.resolveFormat(AdsConfig.EMPTY))) {
                    // The pings and onClick run only when ClickUrlHandler.handle returned true; an
                    // empty placements list skips only the ping call.
                    if (owner.placements.isNotEmpty()) {
                        AdPings.launchNonBlank(owner.placements, adConfig, adUnitId)
                    }
                    owner.onClick?.invoke()
                }
            }
            else -> {
                val reason = first as String
                val detail = second as String?
                val label = if (detail != null) "$reason: $detail" else reason
                // With reason "error" and detail "timeout" the label is "error: timeout"; with a
                // null detail it is just "error".
                VelocityLogger.info(owner.placementId, "player requested dismiss ($label)")
                // Only the reason "error" reaches onPlaybackError, whose message uses the detail
                // when it is present.
                if (reason == "error") {
                    val message = if (detail != null) {
                        "playback failed: $detail"
                    } else {
                        "playback failed: player requested dismiss with reason=error"
                    }
                    owner.onDismissRequest?.invoke(message)
                }
                val origin = DismissOrigin("player", reason)
                // The first recorded origin wins.
                if (owner.dismissOrigin == null) {
                    owner.dismissOrigin = origin
                }
                // Unlike the flagged events, this runs on every dismiss request, including
                // repeated ones.
                owner.onDismissCallback?.invoke()
            }
        }
    }
}

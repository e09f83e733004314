/*
 * Routes banner player events and link clicks to the ClosablePeekBannerContent that owns the
 * handler: selector 0 takes an event name with a data map, and any other selector takes a Link
 * with a content id. Every event and click is ignored once owner.shown is true. Each quartile and
 * start tracking list fires at most once, through flags kept on the media tracker, while the video
 * measurement calls run on every matching event. Clicks either open the privacy page or the click
 * URL, and click URLs are reported only when the click URL opened.
 */
package unnamed

import android.view.View
import io.meltavan.sdk.ads.banner.VelocityBannerAdView
import io.meltavan.sdk.fullscreen.AdStateListener as AdType
import unnamed.AdConfigHolder.VideoCreative

/**
 * Keeps no state of its own; every flag it reads or writes lives on owner, so handlers sharing one
 * owner see each other's changes.
 */
class PlayerEventHandler(
    val owner: BannerAd,
    val selector: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (selector) {
            0 -> {
                val event = first as String
                val data = second as Map<String, Any?>

                val view = owner.adView
                val surface = owner.mediaTracker
                val selected = owner.creative
                val video = owner.sdkConfig

                // owner.paused is set before any other work, so only the first "shown" event does
                // this setup and repeats are ignored.
                if (event == "shown" && !owner.shown && !owner.prepared) {
                    owner.prepared = true
                    view.visibility = View.VISIBLE
                    // Non-video creatives mark the handshake seen and cancel the idle timer at
                    // once; video creatives only start a measurement session, and only when they
                    // carry measurement resources.
                    if (selected !is VideoCreative) {
                        view.playbackEnded = true
                        view.cancelResumeWatchdog()
                    } else if (selected.adVerifications.isNotEmpty()) {
                        video.createSession(view, selected.adVerifications, null)
                    }

                    // The first matching case wins: a non-video creative takes its type from data,
                    // a video without resources gives NONE, a video whose createSession left a
                    // session gives STARTED, and one without a session gives FAILED.
                    val result: AdType = when {
                        selected !is VideoCreative -> AdType.fromData(data)
                        selected.adVerifications.isEmpty() -> AdType.NONE
                        video.adSession != null -> AdType.STARTED
                        else -> AdType.FAILED
                    }
                    owner.presenter = result

                    val onPresentedCallback = owner.viewHolder
                    if (onPresentedCallback != null) onPresentedCallback.invoke()
                } else if (event == "videoStart" && !owner.shown) {
                    owner.playing = true
                    // startUrls fire only the first time, because impressionFired is checked and
                    // set before firing.
                    if (surface != null && !surface.impressionFired) {
                        surface.impressionFired = true
                        ErrorTracker.fireUrls(surface.config.startUrls)
                    }
                    if (selected is VideoCreative) {
                        video.start(selected.durationSeconds, false)
                    }
                } else if (event == "firstQuartile" && !owner.shown) {
                    // firstQuartileUrls are guarded by clickFired and fire once, while
                    // trackFirstQuartile runs on every such event.
                    if (surface != null && !surface.clickFired) {
                        surface.clickFired = true
                        ErrorTracker.fireUrls(surface.config.firstQuartileUrls)
                    }
                    video.trackFirstQuartile()
                } else if (event == "midpoint" && !owner.shown) {
                    if (surface != null && !surface.viewFired) {
                        surface.viewFired = true
                        ErrorTracker.fireUrls(surface.config.midpointUrls)
                    }
                    video.trackMidpoint()
                } else if (event == "thirdQuartile" && !owner.shown) {
                    if (surface != null && !surface.completeFired) {
                        surface.completeFired = true
                        ErrorTracker.fireUrls(surface.config.thirdQuartileUrls)
                    }
                    video.trackThirdQuartile()
                } else if (event == "videoComplete" && !owner.shown) {
                    // Playback and progress flags are cleared before the trackers fire; the
                    // handshake and idle timer end here only when there is no end card, and
                    // otherwise endCardShown ends them.
                    owner.playing = false
                    owner.prepared = false
                    surface?.fireAllTrackers()
                    video.complete()
                    if (selected !is VideoCreative || selected.companion == null) {
                        view.playbackEnded = true
                        view.cancelResumeWatchdog()
                    }
                } else if (event == "endCardShown" && !owner.shown) {
                    owner.playing = false
                    owner.prepared = false
                    view.playbackEnded = true
                    view.cancelResumeWatchdog()
                    (selected as? VideoCreative)?.companion?.impressionTrackers?.forEach { url -> ImpressionReporter.trackImpression(url) }
                } else if (event == "muted" && !owner.shown) {
                    // Mute and unmute URLs have no once-only flag, so they fire on every toggle.
                    surface?.let { ErrorTracker.fireUrls(it.config.muteUrls) }
                    video.setVolume(false)
                } else if (event == "unmuted" && !owner.shown) {
                    surface?.let { ErrorTracker.fireUrls(it.config.unmuteUrls) }
                    video.setVolume(true)
                } else if (event == "buffering" && !owner.shown) {
                    video.startBuffering()
                } else if (event == "error" && !owner.shown) {
                    // A missing code becomes "unknown" and any other value is turned into text;
                    // only "blankFrame" is also reported as a BlankFrame event.
                    val errorCode = data["code"]?.toString() ?: "unknown"
                    VelocityLogger.logDefault("BannerSurfaceContent", "player reported error [$errorCode]", 87)
                    if (errorCode == "blankFrame") {
                        EventReporter.report(
                            EventFactory.createEvent(AdEventType.BlankFrame, owner.requestContext, owner.adUnitId)
                        )
                    }
                }
            }
            else -> {
                val link = first as io.meltavan.sdk.fullscreen.AdEvent.ClickDestination
                val contentId = second as String
                val destination = link.url

                if (!owner.shown) {
                    // Prefers the context of the live banner view held by viewRef and falls back
                    // to owner.context when the reference is null or cleared.
                    val cachedView = owner.viewRef?.get() as VelocityBannerAdView?
                    val context = cachedView?.context ?: owner.context

                    // The "privacy" id opens the privacy page and reports InfoPressed, and is
                    // never counted as an ad click.
                    if (contentId == "privacy") {
                        EventReporter.report(
                            EventFactory.createEvent(AdEventType.InfoPressed, owner.requestContext, owner.adUnitId)
                        )
                        UrlLauncher.open(context, destination)
                    } else if (
                        ClickUrlHandler.openClickUrl(
                            context,
                            destination,
                            AdFormatResolver.resolveFormat(AdsConfig.EMPTY),
                        )
                    ) {
                        val creative = owner.creative
                        // Picks click URLs by creative type, with video keeping them on its
                        // trackers; any other creative reports an empty list.
                        val clickUrls = when (creative) {
                            is AdConfigHolder.CreativeData.ImageAd -> creative.clickTrackers
                            is AdConfigHolder.HtmlCreative -> creative.clickTrackers
                            is VideoCreative -> creative.trackers.clickTrackingUrls
                            else -> emptyList()
                        }
                        AdPings.launchNonBlank(
                            clickUrls,
                            owner.requestContext,
                            owner.adUnitId,
                        )
                        // onClick runs only after the click was reported, and only when the URL
                        // opened.
                        owner.mediationLoader?.invoke()
                    }
                }
            }
        }
    }
}

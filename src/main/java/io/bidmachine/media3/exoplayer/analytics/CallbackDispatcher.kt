/*
 * Packs many unrelated deferred actions into one Runnable. Each instance holds an integer opcode,
 * an untyped target and an untyped argument. run() casts both objects to the types that opcode
 * expects and performs exactly one action. The actions include forwarding media-metrics events,
 * relaying audio and video player callbacks, acquiring a DRM session, refreshing an HLS playlist,
 * swapping a rendering surface, ad rendering callbacks, handling messages from a web-view ad
 * player bridge, and reporting. Instances hold no other state, so the creator must pair each
 * opcode with matching objects; any opcode outside 0–28 falls to the final branch.
 */
package io.bidmachine.media3.exoplayer.analytics

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.SystemClock
import android.view.Surface

import io.bidmachine.DeviceInfo
import io.bidmachine.media3.common.t
import io.bidmachine.media3.common.z0
import io.bidmachine.media3.exoplayer.audio.e0
import io.bidmachine.media3.exoplayer.audio.l
import io.bidmachine.media3.exoplayer.audio.o
import io.bidmachine.media3.exoplayer.c0
import io.bidmachine.media3.exoplayer.d0
import io.bidmachine.media3.exoplayer.hls.m
import io.bidmachine.media3.exoplayer.hls.s
import io.bidmachine.media3.exoplayer.source.g0
import io.bidmachine.media3.exoplayer.source.q0
import io.bidmachine.media3.exoplayer.video.v
import io.bidmachine.media3.extractor.r0
import io.bidmachine.media3.ui.q
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.rendering.model.a1
import io.bidmachine.rendering.model.i1
import io.bidmachine.rendering.model.p
import io.bidmachine.t1
import io.meltavan.sdk.ads.nativead.VelocityNativeAdView
import io.meltavan.sdk.models.VelocityNativeAd

import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker
import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider

import unnamed.AdPlayerInfo
import unnamed.OmidScriptLoader
import unnamed.SdkLog

/**
 * Runs one of several deferred callbacks, chosen by [opcode], on [target] with [argument].
 */
class CallbackDispatcher(
    val opcode: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * A `return` inside a branch leaves run() at once and skips the rest of that branch. The other
     * branches are never affected.
     */
    override fun run() {
        // Each bare cast such as `(target as j)` works as a check plus a smart cast. If the object
        // is the wrong type, a ClassCastException is thrown before any side effect happens.
        when (opcode) {
            // Opcodes 0–4 differ only in the event type. Each one passes its event unchanged to
            // the matching report method on the target's `d` field.
            0 -> {
                (target as j)
                (argument as NetworkEvent)
                target.d.reportNetworkEvent(argument)
            }

            1 -> {
                (target as j)
                (argument as PlaybackMetrics)
                target.d.reportPlaybackMetrics(argument)
            }

            2 -> {
                (target as j)
                (argument as TrackChangeEvent)
                target.d.reportTrackChangeEvent(argument)
            }

            3 -> {
                (target as j)
                (argument as PlaybackStateEvent)
                target.d.reportPlaybackStateEvent(argument)
            }

            4 -> {
                (target as j)
                (argument as PlaybackErrorEvent)
                target.d.reportPlaybackErrorEvent(argument)
            }

            5 -> {
                (target as io.bidmachine.media3.exoplayer.audio.j)
                (argument as io.bidmachine.media3.exoplayer.h)
                // The empty synchronized block acquires and then releases the argument's monitor.
                // If another thread is holding that lock, this waits until it is released.
                synchronized(argument) {}
                // Reaches the object through the listener's enclosing instance (`this$0`) and its
                // `s` field. The cast to `g` throws if that field holds another type.
                val analyticsCollector = (target.b as d0.a).`this$0`.s as g
                // C is called with d.e right before F, so every report gets a freshly computed
                // event time.
                analyticsCollector.F(
                    analyticsCollector.C(analyticsCollector.d.e),
                    1013,
                    e(3))
            }

            6 -> {
                (target as o)
                (argument as l)
                // Reaches the enclosing instance of the audio listener and takes its `E0` field.
                val eventDispatcher = (target as e0.a).`this$0`.E0
                // If `a` is null, nothing is posted and the argument is dropped without any error.
                eventDispatcher.a?.post(io.bidmachine.media3.exoplayer.audio.i(eventDispatcher, argument, 1))
            }

            7 -> {
                (target as io.bidmachine.media3.exoplayer.drm.e.e)
                (argument as t)
                val sessionManager = target.`this$0`
                // A session is only acquired while `p` is non-zero and `c` is unset. For example,
                // with p = 0 the branch does nothing, and target.b keeps its old value.
                if (sessionManager.p != 0 && !target.c) {
                    // Throws NullPointerException if `t` is null once the guard has passed.
                    val playbackLooper = sessionManager.t!!
                    target.b = sessionManager.e(playbackLooper, target.a, argument, false)
                    // The target is recorded in `n` only after `b` has been assigned, so each
                    // entry in `n` already has its session.
                    sessionManager.n.add(target)
                }
            }

            // Looks up the entry keyed by `argument.m` and calls g(true) on it. If the key is
            // missing, the lookup gives null and the non-null cast throws.
            8 -> {
                (target as s)
                (argument as io.bidmachine.media3.exoplayer.hls.j)
                // Follows the enclosing instance of `c` to its `b` field, cast to the playlist
                // type.
                val playlistTracker =
                    (target.c as m.a).`this$0`.b as io.bidmachine.media3.exoplayer.hls.playlist.c
                (playlistTracker.d[argument.m] as io.bidmachine.media3.exoplayer.hls.playlist.c.b).g(true)
            }

            9 -> {
                (target as io.bidmachine.media3.exoplayer.hls.playlist.c.b)
                (argument as Uri)
                // `i` is cleared before h runs, so h always sees it as false.
                target.i = false
                target.h(argument)
            }

            10 -> {
                // Only the g0 cast is checked at run time. The generic parameter of `k` is erased,
                // so it is not checked.
                @Suppress("UNCHECKED_CAST")
                (target as io.bidmachine.media3.common.util.k<g0>).accept(argument as g0)
            }

            11 -> {
                (target as q0)
                (argument as r0)
                // Forwards the argument directly to target.s.
                target.s(argument)
            }

            12 -> {
                (target as io.bidmachine.media3.exoplayer.video.e.a)
                (argument as z0)
                // Forwards the argument to the `i` field of the target's enclosing instance.
                target.`this$0`.i.a(argument)
            }

            13 -> {
                (target as v)
                (argument as z0)
                val player = (target.b as d0.a).`this$0`
                // The value is stored before m.f is called, so anything that reads f0 during that
                // call sees the new value.
                player.f0 = argument
                player.m.f(25, c0(argument))
            }

            14 -> {
                (target as v)
                (argument as io.bidmachine.media3.exoplayer.h)
                synchronized(argument) {}
                // Follows the same path as opcode 5, but reports 1020 with a payload built from
                // the event time, the argument and 18.
                val analyticsCollector = (target.b as d0.a).`this$0`.s as g
                val eventTime = analyticsCollector.C(analyticsCollector.d.e)
                analyticsCollector.F(
                    eventTime,
                    1020,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a(eventTime, argument, 18))
            }

            15 -> {
                (target as io.bidmachine.media3.exoplayer.video.spherical.j)
                (argument as SurfaceTexture)

                val oldSurfaceTexture = target.g
                val oldSurface = target.h
                // The new Surface wraps the incoming texture.
                val surface = Surface(argument)
                target.g = argument
                // The new texture and surface are installed and sent to every listener before the
                // old ones are released. On the first call, both old values are null and nothing
                // is released.
                target.h = surface
                for (listener in target.a) {
                    (listener as d0.a).`this$0`.N(surface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }

            16 -> {
                // Delegates to the static q.a with the view and the bitmap.
                q.a(target as q, argument as Bitmap)
            }

            17 -> {
                (target as io.bidmachine.rendering.ad.view.d)
                (argument as p)
                // When `m` is null, the callback is skipped.
                target.m?.g(target, argument)
            }

            18 -> {
                (target as io.bidmachine.rendering.ad.view.d)
                (argument as a1)
                // Same as opcode 17, but calls e with an `a1` argument.
                target.m?.e(target, argument)
            }

            19 -> {
                (target as io.bidmachine.rendering.internal.adform.html.c)
                (argument as i1)
                // The listener is read before the try block so the catch block can report to the
                // same object.
                val listener = target.g
                try {
                    target.F()
                    // `B` is assigned only after F returns, so if F throws, the previous value
                    // stays.
                    target.B = argument
                    (listener as io.bidmachine.rendering.internal.controller.r.d).d(target)
                } catch (error: Throwable) {
                    // The failure is passed to t1.k, and the listener receives the error as
                    // converted by io.bidmachine.util.j.
                    t1.k(error)
                    listener.a(target, io.bidmachine.util.j(error))
                }
            }

            20 -> {
                (target as io.bidmachine.rendering.internal.adform.video.c)
                (argument as Uri)

                try {
                    // With no downloader, the branch returns without doing anything.
                    val downloader = target.y ?: return
                    // A failure while assigning the source is ignored; playback is still started.
                    try {
                        downloader.j(argument)
                        // The field is set only if j(argument) returned normally.
                        downloader.j = argument
                    } catch (ignored: Throwable) {
                    }
                    try {
                        // Playback is started even if assigning the source failed.
                        downloader.s()
                    } catch (e: Exception) {
                        val error = io.bidmachine.util.j(e)

                        // When the `f` flag is set, the error from s() is dropped without being
                        // forwarded.
                        if (downloader.f.get()) {
                            return
                        }

                        // Forward errors
                        val onDownloaderError = downloader.h
                        // If `h` or its enclosing instance is null, the error is not delivered
                        // anywhere.
                        onDownloaderError?.`this$0`?.F(error)
                    }
                } catch (error: Throwable) {
                    // This catches Throwables that escape the inner handlers, such as an Error
                    // thrown by s(), which the inner catch (Exception only) does not cover.
                    t1.k(error)
                    target.F(io.bidmachine.util.j(error))
                }
            }

            21 -> {
                target as io.bidmachine.rendering.internal.view.k
                argument as p
                // When `d` is null, the argument is not forwarded.
                target.d?.let {
                    (it as io.bidmachine.rendering.internal.controller.b.c).`this$0`.a(argument)
                }
            }

            22 -> {
                target as DeviceInfo
                argument as InitRequest.Builder
                // Each value is copied only when it is non-null. For a null value, the builder
                // keeps whatever it already held.
                target.getModel()?.let { argument.setModel(it) }
                target.getHWV()?.let { argument.setHwv(it) }
            }

            23 -> {
                @Suppress("UNCHECKED_CAST")
                target as io.bidmachine.util.k<Any?>
                // Failures of the task are ignored.
                try {
                    // The argument is passed through as is. Any Throwable from execute is
                    // swallowed, so the caller never sees a failure.
                    target.execute(argument)
                } catch (ignored: Throwable) {
                }
            }

            // `argument.a` is the message name and `argument.b` is its payload map. The branch
            // uses the target's flags z, A, B and J to track its state.
            24 -> {
                (target as io.meltavan.sdk.fullscreen.i)
                (argument as io.meltavan.sdk.fullscreen.g)
                // Once J is set, every message is ignored.
                if (target.J) return
                // While z is set and B is not, g() runs before each message is handled.
                if (target.z && !target.B) target.g()
                when (argument.a) {
                    "handshake" -> {
                        // A repeated handshake, or one arriving after A is set, is ignored.
                        if (target.z || target.A) return
                        target.z = true
                        target.G = SystemClock.uptimeMillis()
                        // Timing values are kept only when both are present and not negative.
                        val timing = argument.b["timing"] as? Map<*, *>
                        // Any Number is accepted and truncated by toLong. For example, 120.7
                        // becomes 120.
                        val responseEnd = (timing?.get("responseEnd") as? Number)?.toLong()
                        val handshakeAt = (timing?.get("handshake") as? Number)?.toLong()
                        // With responseEnd = 120 and handshake = 450, H = r.b(120, 450). With
                        // responseEnd = -1, or if either value is missing, H is null.
                        target.H = if (responseEnd != null && handshakeAt != null &&
                            responseEnd >= 0L && handshakeAt >= 0L
                        ) {
                            io.meltavan.sdk.fullscreen.r.b(responseEnd, handshakeAt)
                        } else {
                            null
                        }
                        target.f()
                        // Both pending callbacks are removed from the `u` handler and their fields
                        // cleared, so neither can run after the handshake.
                        target.x?.let { target.u.removeCallbacks(it) }
                        target.x = null
                        target.w?.let { target.u.removeCallbacks(it) }
                        target.w = null
                        target.g()
                        // Inject the OMID service script once, if an OMID session exists.
                        target.v?.let { webView ->
                            val omidSession = target.P
                            // The flag is stored on the session, so the script is evaluated at
                            // most once for it.
                            if (omidSession.adSession != null && !omidSession.serviceScriptInjected) {
                                val serviceScript = OmidScriptLoader.loadServiceScript(omidSession.context)
                                if (serviceScript == null) {
                                    SdkLog.warn(
                                        "OmidSessionManager",
                                        "OMID service JS unavailable \u2014 injection skipped",
                                        115)
                                } else {
                                    try {
                                        webView.evaluateJavascript(
                                            serviceScript,
                                            com.mbridge.msdk.config.component.wei.a(3))
                                        // The flag is set only after evaluateJavascript returns
                                        // without an exception. If the script cannot be loaded, or
                                        // evaluation fails, the flag stays false.
                                        omidSession.serviceScriptInjected = true
                                    } catch (e: Exception) {
                                        SdkLog.warn(
                                            "OmidSessionManager",
                                            "OMID service JS injection failed: ${e.message}",
                                            115)
                                    }
                                }
                            }
                        }
                        // Flush anything that slipped in before handshake.
                        if (target.v != null) {
                            // Queued scripts run in the order they were added to D.
                            for (pending in target.D) {
                                target.v?.evaluateJavascript(
                                    pending,
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.b(
                                        "preHandshakeFlush",
                                        2))
                            }
                        }
                        // D is cleared even when there is no web view, so queued scripts are
                        // dropped in that case.
                        target.D.clear()
                        // Version handshake: a bridge version other than 1 is reported and stops here.
                        val adPlayerVersion = argument.b["adPlayerVersion"] as? String
                        val bridgeVersion = argument.b["bridgeVersion"]
                        SdkLog.debug("AdPlayerWebView", "handshake: adPlayerVersion=${adPlayerVersion ?: "?"} bridgeVersion=${bridgeVersion ?: "?"}")
                        // The value must be a Number that truncates to 1. For example, 1.0 passes,
                        // while the string "1" fails because the `as? Number` cast yields null. By
                        // this point z is already set and D has been cleared.
                        if ((bridgeVersion as? Number)?.toInt() != 1) {
                            SdkLog.error("AdPlayerWebView", "player bridge version mismatch: expected=1 got=${bridgeVersion ?: "missing"}", 91)
                            target.q?.invoke("Player bridge version mismatch: expected 1, got ${bridgeVersion ?: "missing"}")
                            return
                        }
                        // The player version is recorded, and j is called, only when the bridge
                        // version check passes.
                        AdPlayerInfo.adPlayerVersion = adPlayerVersion
                        target.j?.invoke(argument.b)
                    }
                    "heartbeat" -> {}
                    "notifyReward" -> {
                        // Takes no payload and calls `o` if it is set.
                        target.o?.invoke()
                    }
                    "reportEvent" -> {
                        // If the event name is missing or not a String, no callback runs.
                        val event = argument.b["event"] as? String ?: return

                        // The callback receives the whole payload, not just the event name.
                        target.l?.invoke(event, argument.b)
                        if (event == "videoComplete") {
                            target.B = true
                            target.b()
                        }
                    }
                    "openClickThrough" -> {
                        val rawDestination = argument.b["destination"] as? Map<*, *>
                        val parsedClickThrough = rawDestination?.let { destination ->
                            val url = (destination["url"] as? String)?.trim()
                                ?.takeIf { it.isNotEmpty() }
                            if (url == null) {
                                null
                            } else {
                                val appStore = destination["appStore"] as? Map<*, *>
                                val playStore = destination["playStore"] as? Map<*, *>
                                // When kind is missing, it defaults to "web". An empty trackId or
                                // packageId is passed on as null.
                                val kind = destination["kind"] as? String ?: "web"
                                val clickThrough = io.meltavan.sdk.fullscreen.g.a(
                                    kind,
                                    url,
                                    (appStore?.get("trackId") as? String)
                                        ?.takeIf { it.isNotEmpty() },
                                    (playStore?.get("packageId") as? String)
                                        ?.takeIf { it.isNotEmpty() },
                                )
                                // When source is missing, it defaults to "video".
                                val source = argument.b["source"] as? String ?: "video"
                                clickThrough to source
                            }
                        }
                        if (parsedClickThrough == null) {
                            SdkLog.warn("AdPlayerWebView", "openClickThrough without a usable destination ignored", 86)
                            return
                        }
                        // Passes the built destination and the source as two arguments.
                        target.m?.invoke(parsedClickThrough.first, parsedClickThrough.second)
                    }
                    "log" -> {
                        val level = argument.b["level"] as? String ?: "debug"
                        val message = argument.b["message"] as? String ?: ""
                        // Only "error" and "warn" are logged as warnings. Every other level,
                        // including the default "debug", is logged at debug.
                        if (level == "error" || level == "warn") {
                            SdkLog.warn("AdPlayerWebView", "player log [$level]: $message", 87)
                        } else {
                            SdkLog.debug("AdPlayerWebView", "player log [$level]: $message")
                        }
                    }
                    "requestDismiss" -> target.n
                        ?.invoke(argument.b["reason"] as? String ?: "close", argument.b["errorMessage"] as? String)
                    "storeMetric" -> {
                        // A missing key or value is shown as "?".
                        val key = argument.b["key"] ?: "?"
                        val value = argument.b["value"] ?: "?"
                        SdkLog.debug("AdPlayerWebView", "player metric: $key=$value")
                    }
                    // Stash the creative HTML under its id and wake any waiting reader.
                    "hostCreativeDocument" -> {
                        val docId = argument.b["docId"] as? String
                        val html = argument.b["html"] as? String
                        // An empty docId is rejected the same way as a missing one. An empty html
                        // string is still accepted.
                        if (docId.isNullOrEmpty() || html == null) {
                            SdkLog.warn("AdPlayerWebView", "hostCreativeDocument dropped: missing docId/html", 93)
                            return
                        }
                        // A later document with the same id replaces the earlier one.
                        target.f[docId] = html
                        // notifyAll must be called while holding g's monitor, otherwise it throws
                        // IllegalMonitorStateException.
                        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        synchronized(target.g) { (target.g as java.lang.Object).notifyAll() }
                    }
                    else -> SdkLog.debug("AdPlayerWebView", "unknown bridge message ignored: ${argument.a}")
                }
            }

            25 -> {
                // Delegates to the static VelocityNativeAd.a with the ad and its view.
                VelocityNativeAd.a(target as VelocityNativeAd, argument as VelocityNativeAdView)
            }

            26 -> {
                argument as kotlinx.coroutines.android.c
                @Suppress("UNCHECKED_CAST")
                target as kotlinx.coroutines.l<Unit>
                // Inside `with(target)`, the continuation is the receiver, so the call on the
                // argument runs with both in scope.
                with(target) {
                    argument.B(Unit)
                }
            }

            27 -> {
                // Delegates to the static ReportingController.b with the event.
                ReportingController.b(target as ReportingController, argument as ReportingEvent)
            }

            28 -> {
                // Delegates to the static ReportingController.a with the tracker.
                ReportingController.a(target as ReportingController, argument as ReportingTracker)
            }

            else -> {
                // Every opcode not matched above ends up here, including negative values and
                // values above 28, so its casts throw when given other objects.
                MRAIDNativeFeatureProvider.b(target as MRAIDNativeFeatureProvider, argument as String)
            }
        }
    }
}

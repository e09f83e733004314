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
import io.meltavan.sdk.fullscreen.AdEvent
import io.meltavan.sdk.fullscreen.AdPlayerWebView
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
                // event time, which the payload carries with the argument's counters.
                val eventTime = analyticsCollector.C(analyticsCollector.d.e)
                analyticsCollector.F(
                    eventTime,
                    1013,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a(eventTime, argument, 3))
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

            // The ad player's bridge messages, handled by AdPlayerWebView.handleBridgeEvent.
            24 -> (target as AdPlayerWebView).handleBridgeEvent(argument as AdEvent)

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

/*
 * Runs one of several fixed actions chosen by caseId. Each branch treats target, arg1 and arg2 as
 * the types it casts them to, so whoever creates an instance must pair a caseId with arguments of
 * exactly those types. A mismatch fails with ClassCastException when run executes, not when the
 * object is built. The fields are set once and never changed, so running the same instance twice
 * repeats the same action. Most branches forward the three values to another method, and a few
 * also read or write fields of target first.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Pair
import android.view.SurfaceView
import com.google.common.collect.z
import com.iab.omid.library.appodeal.adsession.AdSession
import com.iab.omid.library.appodeal.adsession.ErrorType
import com.inmobi.media.gq0
import com.inmobi.media.lq0
import com.inmobi.media.vn0
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.tiktok.appevents.TTAppEventLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.downloader.i
import com.vungle.ads.internal.downloader.l
import com.vungle.ads.internal.load.k
import com.vungle.ads.internal.network.o
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.q
import com.vungle.ads.internal.util.t
import com.vungle.ads.internal.model.j3
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdRequest
import io.bidmachine.AdsFormat
import io.bidmachine.BidMachine
import io.bidmachine.BidTokenCallback
import io.bidmachine.ads.networks.gam.j
import io.bidmachine.ads.networks.gam.r
import io.bidmachine.ads.networks.gam.u
import io.bidmachine.ads.networks.gam.v
import io.bidmachine.ads.networks.gam_dynamic.w
import io.bidmachine.ads.networks.gam_dynamic.i0
import io.bidmachine.internal.c2
import io.bidmachine.internal.m0
import io.bidmachine.l1
import io.bidmachine.media3.exoplayer.analytics.g
import io.bidmachine.media3.exoplayer.d0
import io.bidmachine.media3.exoplayer.s0
import io.bidmachine.media3.exoplayer.y0
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.rendering.internal.event.m
import io.bidmachine.rendering.model.i1
import io.bidmachine.rendering.model.s
import io.bidmachine.t1
import unnamed.AdEntryAnimator
import org.json.JSONObject

/**
 * Runnable that dispatches to one of several callbacks, selected by [caseId].
 */
class SwitchRunnable(
    val caseId: Int,
    val target: Any?,
    val arg1: Any?,
    val arg2: Any?,
) : Runnable {

    /**
     * Takes arg2 before arg1, types arg2 as an enum, and reorders the values into the primary
     * constructor; run still casts arg2 to whatever its branch needs.
     */
    constructor(target: Any?, arg2: Enum<*>?, arg1: String?, caseId: Int) : this(caseId, target, arg1, arg2)

    /**
     * Stores the same fields from yet another argument order, with arg1 typed as String; the
     * differing parameter types keep the three constructors distinct overloads.
     */
    constructor(target: Any?, arg1: String?, caseId: Int, arg2: Any?) : this(caseId, target, arg1, arg2)

    override fun run() {
        // Covers generic casts such as Function1 and Array<Runnable>, whose type arguments are not
        // checked at runtime; a wrong element type fails later, where the value is used.
        @Suppress("UNCHECKED_CAST")
        when (caseId) {
            // Needs arg2 to be exactly an AdCreateError; case 1 accepts any MolocoAdError and
            // passes the error's toString text the same way.
            0 -> {
                val callback = target as MolocoUnityLoadCallback
                val adUnitId = arg1 as String
                val error = arg2 as MolocoAdError.AdCreateError
                callback.onAdLoadFailed(adUnitId, error.toString())
            }
            1 -> {
                val callback = target as MolocoUnityLoadCallback
                val adUnitId = arg1 as String
                val error = arg2 as MolocoAdError
                callback.onAdLoadFailed(adUnitId, error.toString())
            }
            // Here target is a JSONObject and arg1 the String, so they reach f in a different
            // order than they are stored.
            2 -> {
                val traceId = arg1 as String
                val context = target as JSONObject
                val json = arg2 as JSONObject
                TTAppEventLogger.f(traceId, context, json)
            }
            // Cases 3 and 4 share this shape: the listener, placement id and Throwable go to
            // UnityAds.a or UnityAds.c respectively.
            3 -> {
                val listener = target as IUnityAdsShowListener
                val placementId = arg1 as String
                val msg = arg2 as Throwable
                UnityAds.a(listener, placementId, msg)
            }
            4 -> {
                val listener = target as IUnityAdsLoadListener
                val placementId = arg1 as String
                val msg = arg2 as Throwable
                UnityAds.c(listener, placementId, msg)
            }
            5 -> {
                val listener = target as IUnityAdsInitializationListener
                val runnable = arg1 as String
                val error = arg2 as UnityAds.UnityAdsInitializationError
                // The error is passed before arg1, reversing the stored order.
                SdkProperties.a(listener, error, runnable)
            }
            6 -> {
                val reason = target as Sdk.SDKError.Reason
                val traceId = arg1 as String
                val context = arg2 as t
                AnalyticsClient.b(reason, traceId, context)
            }
            7 -> {
                val downloadListener = target as i
                val request = arg1 as l
                val error = arg2 as com.vungle.ads.internal.downloader.e
                i.a(downloadListener, request, error)
            }
            8 -> {
                val bidPayload = target as com.vungle.ads.internal.load.l
                val placement = arg1 as j3
                val listener = arg2 as o
                k.a(bidPayload, placement, listener)
            }
            9 -> {
                val eventListener = target as t
                val sessionType = arg1 as String
                val callback = arg2 as Function1<Any?, Unit>
                // sessionType goes first and the listener second, the opposite of how they are
                // stored.
                q.a(sessionType, eventListener, callback)
            }
            // Removes the first array element from pendingRunnables whether or not the entry is
            // cancelled, then calls onDone only when it is not; an empty array throws
            // ArrayIndexOutOfBoundsException.
            10 -> {
                val entry = target as AdEntryAnimator
                val value = arg1 as Array<Runnable>
                val onDone = arg2 as () -> Unit
                val list = entry.pendingRunnables
                val index = value[0]
                list.remove(index)
                if (!entry.cancelled) {
                    onDone()
                }
            }
            11 -> {
                val runnable = target as l1
                val view = arg1 as MaskedSignals.Builder
                val handler = arg2 as c2
                AdRequest.n(runnable, view, handler)
            }
            12 -> {
                val callback = target as BidTokenCallback
                val event = arg1 as Context
                val placementConfig = arg2 as AdPlacementConfig
                BidMachine.b(callback, event, placementConfig)
            }
            // Here arg1 is the message and arg2 the ErrorType. With no session nothing happens,
            // and any throwable, including one from session.error, goes to io.bidmachine.core.a.i
            // instead of leaving run.
            13 -> {
                val measurer = target as io.bidmachine.ads.networks.adaptiverendering.measurer.e
                val errorType = arg2 as ErrorType
                val message = arg1 as String

                try {
                    val session: AdSession? = measurer.e
                    if (session != null) {
                        session.error(errorType, message)
                        io.bidmachine.core.a.c(measurer.a_4, "error")
                    }
                } catch (throwable: Throwable) {
                    io.bidmachine.core.a.i(throwable)
                }
            }
            // Clears g_3 and f and makes the "destroy" call even when there is no session. If
            // onDestroyed is non-null, handler must be non-null too, or the !! throws inside the
            // try and nothing is posted; the delay comes from measurer.d().
            14 -> {
                val measurer = target as io.bidmachine.ads.networks.adaptiverendering.measurer.e
                val onDestroyed = arg1 as Runnable?
                val handler = arg2 as Handler?

                try {
                    measurer.g_3 = null
                    measurer.f = null
                    val session: AdSession? = measurer.e
                    if (session != null) {
                        session.finish()
                    }

                    io.bidmachine.core.a.c(measurer.a_4, "destroy")
                    if (onDestroyed != null) {
                        handler!!.postDelayed(onDestroyed, measurer.d())
                    }
                } catch (throwable: Throwable) {
                    io.bidmachine.core.a.i(throwable)
                }
            }
            // Runs status first, then removes its key a_4 from the map factory.b holds for this
            // format. The removal happens under the factory.c lock, serialising it with other code
            // holding that lock; if no map exists for the format, nothing is removed.
            15 -> {
                val factory = target as j.a
                val status = arg1 as j.b
                val format = arg2 as AdsFormat
                status.run()
                val key = status.a_4
                synchronized(factory.c) {
                    val sessions = factory.b.get(format) as MutableMap<Any?, Any?>?
                    if (sessions != null) {
                        sessions.remove(key)
                    }
                }
            }
            // Sets f to Loading before d runs, and f stays Loading if d throws; the throwable then
            // goes to io.bidmachine.core.a.i and, with a message, to io.bidmachine.utils.a.f, and
            // callback.a() is called.
            16 -> {
                val gamObject = target as r
                val context = arg1 as Context
                val callback = arg2 as j.b.a
                try {
                    gamObject.f = r.a.Loading
                    gamObject.d(context, callback)
                } catch (throwable: Throwable) {
                    io.bidmachine.core.a.i(throwable)
                    io.bidmachine.utils.a.f("Exception loading InternalGAM object", throwable)
                    callback.a()
                }
            }
            // Follows case 16 for showing, setting f to Showing before g runs. On failure,
            // processShowFail needs showListener to be a gam.c whose a is an m0; a cast failure
            // there is thrown from the catch block and leaves run.
            17 -> {
                val gamObject = target as u
                val activity = arg1 as Activity
                val showListener = arg2 as v

                try {
                    gamObject.f = r.a.Showing
                    gamObject.g(activity, showListener)
                } catch (throwable: Throwable) {
                    io.bidmachine.core.a.i(throwable)
                    val error = io.bidmachine.utils.a.f("Exception showing InternalGAM object", throwable)
                    ((showListener as io.bidmachine.ads.networks.gam.c).a as m0).a_4.processShowFail(error)
                }
            }
            // Mirrors case 16 with the gam_dynamic types and field h; on failure the callback
            // receives both the ad object and the built error.
            18 -> {
                val adObject = target as io.bidmachine.ads.networks.gam_dynamic.q
                val context = arg1 as Context
                val callback = arg2 as i0.b

                try {
                    adObject.h = io.bidmachine.ads.networks.gam_dynamic.q.a.Loading
                    adObject.d(context, callback)
                } catch (throwable: Throwable) {
                    io.bidmachine.core.a.i(throwable)
                    callback.a(adObject, io.bidmachine.utils.a.f("Exception loading InternalAd object", throwable))
                }
            }
            // Mirrors case 17 for gam_dynamic, writing q.a.Showing to h; the failure path needs
            // showListener to be a gam_dynamic.f holding an m0.
            19 -> {
                val adObject = target as io.bidmachine.ads.networks.gam_dynamic.v
                val activity = arg1 as Activity
                val showListener = arg2 as w
                try {
                    adObject.h = io.bidmachine.ads.networks.gam_dynamic.q.a.Showing
                    adObject.i(activity, showListener)
                } catch (throwable: Throwable) {
                    io.bidmachine.core.a.i(throwable)
                    val error = io.bidmachine.utils.a.f("Exception showing InternalAd object", throwable)
                    ((showListener as io.bidmachine.ads.networks.gam_dynamic.f).a as m0).a_4.processShowFail(error)
                }
            }
            // The built queue replaces queueTracker.b on every run, but e and f change only when
            // the queue is non-empty; an empty queue leaves their earlier values. Example: queue
            // [p1, p2] with readingPeriodId p2 sets e to p1 and f to p2.
            20 -> {
                val player = target as s0
                val queueBuilder = arg1 as z.a
                val readingPeriodId = arg2 as io.bidmachine.media3.exoplayer.source.z
                val collector = player.c
                val queue = queueBuilder.h()
                val analytics = collector as g
                val queueTracker = analytics.d
                val trackedPlayer = analytics.g_3

                queueTracker.b = z.B(queue)
                if (!queue.isEmpty()) {
                    queueTracker.e = queue.get(0) as io.bidmachine.media3.exoplayer.source.z
                    queueTracker.f = readingPeriodId
                }
                // Computed once from the player, b, e and a, then reused on later runs while it
                // stays non-null.
                if (queueTracker.d == null) {
                    queueTracker.d = g.a.b(trackedPlayer, queueTracker.b, queueTracker.e, queueTracker.a)
                }
                // Calls the tracker's d method with the player's t() value, whether or not the
                // field was just computed.
                queueTracker.d((trackedPlayer as d0).t())
            }
            // windowAndPeriod.first must be a boxed Int and second a source period id, or a cast
            // throws before the collector is reached.
            21 -> {
                val listener = target as y0.a
                val windowAndPeriod = arg1 as Pair<*, *>
                val error = arg2 as Exception
                val collector = listener.`this$0`.h
                val windowIndex = windowAndPeriod.first as Int
                val periodId = windowAndPeriod.second as io.bidmachine.media3.exoplayer.source.z
                (collector as g).e(windowIndex, periodId, error)
            }
            // Forwards the event info's a and b together with the error to the DRM listener's e.
            22 -> {
                val eventInfo = target as io.bidmachine.media3.exoplayer.drm.j
                val drmListener = arg1 as io.bidmachine.media3.exoplayer.drm.k
                val error = arg2 as Exception
                drmListener.e(eventInfo.a, eventInfo.b, error)
            }
            // When getRootSurfaceControl returns null, nothing happens. Otherwise the new group is
            // stored in syncHelper.a before the root is added to it, invalidate runs, and only
            // then is gq0.t called on the root.
            23 -> {
                val syncHelper = target as io.bidmachine.media3.ui.q.b
                val surfaceView = arg1 as SurfaceView
                val invalidate = arg2 as io.bidmachine.media3.exoplayer.z

                val rootSurfaceControl = surfaceView.getRootSurfaceControl()

                if (rootSurfaceControl != null) {
                    val syncGroup = com.unity3d.ads.core.domain.attribution.a.a()
                    syncHelper.a = syncGroup
                    io.bidmachine.media3.common.util.a.f(syncGroup.add(rootSurfaceControl, lq0(11)))
                    invalidate.run()
                    gq0.t(rootSurfaceControl, vn0.g())
                }
            }
            // Cases 24 and 25 differ only in the view type and the listener field (c versus m);
            // with no listener the data is dropped, and error may be null.
            24 -> {
                val adView = target as io.bidmachine.rendering.ad.fullscreen.f
                val viewabilityData = arg1 as io.bidmachine.util.viewabilitytracker.model.a
                val error = arg2 as io.bidmachine.util.j?

                val listener = adView.c
                if (listener != null) {
                    listener.i(adView, viewabilityData, error)
                }
            }
            25 -> {
                val adView = target as io.bidmachine.rendering.ad.view.d
                val viewabilityData = arg1 as io.bidmachine.util.viewabilitytracker.model.a
                val error = arg2 as io.bidmachine.util.j?

                val listener = adView.m
                if (listener != null) {
                    listener.i(adView, viewabilityData, error)
                }
            }
            // event and model may both be null and are passed through unchanged.
            26 -> {
                val adView = target as io.bidmachine.rendering.ad.view.d
                val event = arg1 as io.bidmachine.util.v?
                val model = arg2 as s?

                val listener = adView.m
                if (listener != null) {
                    listener.f(adView, event, model)
                }
            }
            // Builds the player and stores it in videoForm.y before the branch, so y stays set
            // even if a later step throws. When f_3.l is true, vast is handed to a coroutine
            // launched in repository.b; otherwise it is kept in z and the controller's d is called
            // directly. Any throwable goes to t1.k and then to videoForm.F, wrapped in
            // io.bidmachine.util.j.
            27 -> {
                val videoForm = target as io.bidmachine.rendering.internal.adform.video.c
                val source = arg1 as String?
                val vast = arg2 as i1?

                try {
                    val player = io.bidmachine.rendering.internal.adform.video.player.c.a(videoForm.i_3, source)
                    player.h = videoForm.a()
                    val measurer = videoForm.x

                    // The measurer is optional; without one, the player's o() value is never
                    // passed to w.
                    if (measurer != null) {
                        measurer.w(player.o())
                    }

                    videoForm.y = player

                    if (videoForm.f_3.l) {
                        val repositoryRef = videoForm.e
                        val key = videoForm.d
                        val loadCallback = videoForm.b()
                        val repository = repositoryRef as io.bidmachine.rendering.internal.repository.d
                        kotlinx.coroutines.f.s(
                            repository.b,
                            null,
                            null,
                            io.bidmachine.rendering.internal.repository.v(repository, vast, key, loadCallback, null),
                            3
                        )
                    } else {
                        videoForm.z = vast
                        (videoForm.g_3 as io.bidmachine.rendering.internal.controller.r.d).d(videoForm)
                    }
                } catch (throwable: Throwable) {
                    t1.k(throwable)
                    videoForm.F(io.bidmachine.util.j(throwable))
                }
            }
            // The listener, when present, must be a controller.b.c; its outer controller's k.e
            // receives l, the animation and an f built from the controller and event.
            28 -> {
                val animatedView = target as io.bidmachine.rendering.internal.view.k
                val animation = arg1 as io.bidmachine.rendering.model.animation.a?
                val event = arg2 as m?

                val listener = animatedView.d

                if (listener != null) {
                    val controller = (listener as io.bidmachine.rendering.internal.controller.b.c).`this$0`
                    controller.k.e(
                        controller.l,
                        animation,
                        io.bidmachine.rendering.internal.controller.f(controller, event)
                    )
                }
            }
            else -> {
                // Every caseId outside 0 through 28, negative ones included, lands here; tracker.a
                // is cleared before handlerPostTarget is posted, so the clearing always comes
                // first.
                val tracker = target as io.bidmachine.rendering.measurer.a
                val handler = arg1 as Handler
                val handlerPostTarget = arg2 as Runnable

                tracker.a.clear()
                handler.post(handlerPostTarget)
            }
        }
    }
}

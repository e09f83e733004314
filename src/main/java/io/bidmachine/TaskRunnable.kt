/*
 * Runs one of twenty deferred tasks on whatever thread executes it, choosing the task by the
 * integer kind and casting target, firstArg and secondArg to the types that task expects. Callers
 * must pack the three values in exactly the slots and types the chosen branch reads; a wrong type
 * fails with a cast exception when run() executes, not when the object is built. The secondary
 * constructor fills the slots for the redirect-prefetch task. Branches that load, show or report
 * to viewability sessions catch Throwable themselves, while the callback-forwarding branches let
 * exceptions reach the caller.
 */
package io.bidmachine

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.text.TextUtils
import android.view.SurfaceView
import com.google.firebase.messaging.r
import com.iab.omid.library.appodeal.adsession.ErrorType
import com.ironsource.eh
import io.bidmachine.ads.networks.adaptiverendering.measurer.ViewabilityMeasurer
import io.bidmachine.ads.networks.gam.CachedGAMObject
import io.bidmachine.ads.networks.gam.GAMObjectCache
import io.bidmachine.ads.networks.gam.GAMShowCallback
import io.bidmachine.ads.networks.gam.GAMShowListener
import io.bidmachine.ads.networks.gam.InternalGAMObject
import io.bidmachine.ads.networks.gam.InternalGAMShowingObject
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.ads.networks.gam_dynamic.InternalAdLoadListener
import io.bidmachine.ads.networks.gam_dynamic.InternalAdShowCallback
import io.bidmachine.ads.networks.gam_dynamic.InternalAdShowListener
import io.bidmachine.ads.networks.gam_dynamic.InternalShowingAd
import io.bidmachine.ads.networks.mraid.MraidTask
import io.bidmachine.core.Log
import io.bidmachine.internal.SessionKey
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.rendering.ad.fullscreen.FullscreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.internal.adform.video.PlayerListener
import io.bidmachine.rendering.internal.adform.video.VideoAdForm
import io.bidmachine.rendering.internal.adform.video.player.VideoPlayer
import io.bidmachine.rendering.internal.adform.video.player.exo.ExoVideoPlayer
import io.bidmachine.rendering.internal.adform.video.player.media.MediaVideoPlayer
import io.bidmachine.rendering.internal.controller.ControllerViewListener
import io.bidmachine.rendering.internal.event.CompletionAction
import io.bidmachine.rendering.internal.repository.MediaRepositoryImpl
import io.bidmachine.rendering.internal.view.RenderingView
import io.bidmachine.rendering.measurer.MeasurerRegistry
import io.bidmachine.rendering.model.RenderModel
import io.bidmachine.rendering.model.VideoModel
import io.bidmachine.util.PrefUtils
import io.bidmachine.util.RedirectListener
import io.bidmachine.util.RenderError
import io.bidmachine.util.RenderRequest
import io.bidmachine.util.SimpleTaskManager
import io.bidmachine.util.viewabilitytracker.model.ViewabilityData
import io.bidmachine.utils.AdError
import net.pubnative.lite.sdk.UserAgentProvider
import net.pubnative.lite.sdk.viewability.baseom.BaseViewabilityManager

/**
 * Runnable that performs one of several deferred tasks, selected by [kind].
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Builds a redirect-prefetch task: the url goes in target and the context in firstArg, which
     * is the reverse of most branches and matches how the KIND_REDIRECT_PREFETCH branch reads them
     * back.
     */
    constructor(context: Context, url: String, listener: RedirectListener) : this(
        target = url,
        firstArg = context,
        secondArg = listener,
        kind = KIND_REDIRECT_PREFETCH,
    )

    /**
     * Dispatches on kind; any value outside 0 to 19 falls to the final else branch, which treats
     * the slots as a BaseViewabilityManager, an Application and a String.
     */
    override fun run() {
        when (kind) {
            // Only forwards the three values to BidMachine.notifyBidToken, with no local error
            // handling.
            KIND_BID_TOKEN -> BidMachine.notifyBidToken(
                target as BidTokenCallback,
                firstArg as Context,
                secondArg as AdPlacementConfig,
            )

            // Reports the error only when the measurer has a live session; with no session nothing
            // is logged. Any Throwable from the session is logged and swallowed.
            KIND_OMSDK_ERROR -> {
                val measurer = target as ViewabilityMeasurer
                val errorType = firstArg as ErrorType
                val message = secondArg as String
                try {
                    measurer.session?.let {
                        it.error(errorType, message)
                        Log.debug(measurer.adSpotId, "error")
                    }
                } catch (t: Throwable) {
                    Log.error(t)
                }
            }

            // The finish runnable in firstArg may be null, in which case the session is finished
            // but nothing is scheduled afterwards.
            KIND_OMSDK_DESTROY -> {
                val measurer = target as ViewabilityMeasurer
                val finishSession = firstArg as Runnable?
                val handler = secondArg as Handler
                try {
                    // Both listeners are cleared before session.finish() runs, so they are already
                    // null while the session is finishing.
                    measurer.errorListener = null
                    measurer.eventListener = null
                    measurer.session?.finish()
                    Log.debug(measurer.adSpotId, "destroy")
                    // The follow-up runs on the given handler after measurer.destroyDelay, not
                    // inline; if finish() throws, it is never posted.
                    finishSession?.let { handler.postDelayed(it, measurer.destroyDelay) }
                } catch (t: Throwable) {
                    Log.error(t)
                }
            }

            // Runs the cached object first and only then removes its entry, so the entry stays
            // visible in the cache while internal.run() executes.
            KIND_GAM_CACHE_CLEANUP -> {
                val adapter = target as GAMObjectCache
                val internal = firstArg as CachedGAMObject
                val adsFormat = secondArg as AdsFormat
                internal.run()
                val cacheKey = internal.cacheKey
                // Only the removal is done under adapter.lock, not internal.run(). If no map
                // exists for this format the safe call skips removal, and a missing key is simply
                // not removed.
                synchronized(adapter.lock) {
                    adapter.cache[adsFormat]?.remove(cacheKey)
                }
            }

            KIND_GAM_LOAD -> {
                val loadingObject = target as InternalGAMObject
                val context = firstArg as Context
                val loadCallback = secondArg as com.google.firebase.iid.b
                try {
                    // State is set to 2 before load() starts, so it keeps that value even if
                    // load() throws.
                    loadingObject.state = 2
                    loadingObject.load(context, loadCallback)
                } catch (t: Throwable) {
                    Log.error(t)
                    AdError.create("Exception loading InternalGAM object", t)
                    // On any exception the failure is logged and loadCallback.a() is called, so
                    // the caller still gets a callback rather than an exception.
                    loadCallback.a()
                }
            }

            KIND_GAM_SHOW -> {
                val showingObject = target as InternalGAMShowingObject
                val activity = firstArg as Activity
                val showCallback = secondArg as GAMShowListener
                try {
                    // State is set to 4 before show() is called, mirroring the load branch's
                    // ordering.
                    showingObject.state = 4
                    showingObject.show(activity, showCallback)
                } catch (t: Throwable) {
                    Log.error(t)
                    // The failure reaches AdProcessCallback.processShowFail through the listener's
                    // callbackHolder and its a_4 field; these casts assume showCallback is a
                    // GAMShowCallback, and a mismatch throws out of the catch block.
                    val error = AdError.create("Exception showing InternalGAM object", t)
                    (((showCallback as GAMShowCallback).callbackHolder as com.facebook.share.internal.d)
                        .a_4 as AdProcessCallback)
                        .processShowFail(error)
                }
            }

            KIND_GAM_DYNAMIC_LOAD -> {
                val internalAd = target as InternalAd
                val context = firstArg as Context
                val loadingCallback = secondArg as InternalAdLoadListener
                try {
                    // Same ordering as the other load branch: state 2 first, then load(), with
                    // exceptions turned into onLoadError on the same listener.
                    internalAd.state = 2
                    internalAd.load(context, loadingCallback)
                } catch (t: Throwable) {
                    Log.error(t)
                    loadingCallback.onLoadError(
                        internalAd,
                        AdError.create("Exception loading InternalAd object", t),
                    )
                }
            }

            KIND_GAM_DYNAMIC_SHOW -> {
                val internalShowingAd = target as InternalShowingAd
                val activity = firstArg as Activity
                val showingCallback = secondArg as InternalAdShowListener
                try {
                    // State 4 is written before show(); a throw is routed through the
                    // InternalAdShowCallback's callbackHolder to processShowFail, with the same
                    // cast assumptions as the other show branch.
                    internalShowingAd.state = 4
                    internalShowingAd.show(activity, showingCallback)
                } catch (t: Throwable) {
                    Log.error(t)
                    val error = AdError.create("Exception showing InternalAd object", t)
                    (((showingCallback as InternalAdShowCallback).callbackHolder as com.facebook.share.internal.d)
                        .a_4 as AdProcessCallback)
                        .processShowFail(error)
                }
            }

            KIND_MEDIA3_ANALYTICS_UPDATE -> {
                val adPlacer = target as io.bidmachine.media3.exoplayer.g0
                val mediaItems = firstArg as com.google.common.collect.h0
                val knownMediaPeriodHolder = secondArg as io.bidmachine.media3.exoplayer.source.d0
                // analytics and its d and g fields are read once up front, so the rest of the
                // branch works on the same tracker and timeline objects.
                val analytics = adPlacer.c
                val oldMediaPeriodHolders = mediaItems.g()
                val playerTracker = analytics.d
                val oldTimeline = analytics.g
                // playerTracker.b is replaced with a value built from the list returned by
                // mediaItems.g(), even when that list is empty.
                playerTracker.b = com.google.common.collect.m0.w(oldMediaPeriodHolders)
                // With an empty list, e and f_2 keep whatever values they had before; otherwise e
                // takes the list's first element and f_2 takes the holder passed in secondArg.
                if (!oldMediaPeriodHolders.isEmpty()) {
                    playerTracker.e = oldMediaPeriodHolders[0] as io.bidmachine.media3.exoplayer.source.d0
                    playerTracker.f_2 = knownMediaPeriodHolder
                }
                // d_3 is only computed when still null, from the b and e just assigned and the
                // existing a_4, so a value set earlier is kept on later runs.
                if (playerTracker.d_3 == null) {
                    playerTracker.d_3 = com.google.firebase.iid.c.f(
                        oldTimeline,
                        playerTracker.b as com.google.common.collect.m0?,
                        playerTracker.e as io.bidmachine.media3.exoplayer.source.d0?,
                        playerTracker.a_4 as io.bidmachine.media3.common.o0?,
                    )
                }
                // Runs last, after b, e, f_2 and d_3 have been updated; it casts the timeline to
                // exoplayer.t before calling j().
                playerTracker.i((oldTimeline as io.bidmachine.media3.exoplayer.t).j())
            }

            // Does nothing at all when the SurfaceView has no root surface control, so onRootSet
            // is not run in that case either.
            KIND_MEDIA3_ROOT_TASK -> {
                val adPlacer = target as io.bidmachine.media3.exoplayer.analytics.j
                val surfaceView = firstArg as SurfaceView
                val onRootSet = secondArg as MraidTask
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                if (rootSurfaceControl != null) {
                    val group = eh.a()
                    // The new group is stored on adPlacer.b before the root surface control is
                    // added to it; onRootSet runs only after that add call returns.
                    adPlacer.b = group
                    io.bidmachine.media3.common.util.a.i(
                        group.add(
                            rootSurfaceControl,
                            com.mbridge.msdk.config.component.common.util.e(7),
                        )
                    )
                    onRootSet.run()
                    com.unity.androidnotifications.a.l(
                        rootSurfaceControl,
                        r.f(),
                    )
                }
            }

            // If the ad has no callback the error is dropped; this branch only forwards the
            // sender, request data and error.
            KIND_RENDERING_AD_REQUEST_ERROR -> {
                val sender = target as FullscreenAd
                val adRequest = firstArg as ViewabilityData
                val adError = secondArg as RenderError
                sender.callback?.w(sender, adRequest, adError)
            }

            KIND_RENDERING_AD_VIEW_REQUEST_ERROR -> {
                val sender = target as AdView
                val adRequest = firstArg as ViewabilityData
                val adError = secondArg as RenderError
                // A null listener means the error is silently dropped.
                sender.listener?.onError(sender, adRequest, adError)
            }

            KIND_RENDERING_AD_VIEW_REQUEST_SUCCESS -> {
                val sender = target as AdView
                val request = firstArg as RenderRequest
                val adData = secondArg as RenderModel
                // A null listener means the loaded event is silently dropped.
                sender.listener?.onLoaded(sender, request, adData)
            }

            KIND_RENDERING_VIDEO_AD_LOAD -> {
                val ad = target as VideoAdForm
                val type = firstArg as String?
                val adModel = secondArg as VideoModel
                try {
                    val context = ad.context
                    val p: VideoPlayer
                    // Only the exact string "exo" selects ExoVideoPlayer; null or any other value
                    // creates a MediaVideoPlayer.
                    if (type == "exo") {
                        com.facebook.appevents.ml.f.e("PlayerFactory", "Create player (ExoPlayerImpl)", false)
                        p = ExoVideoPlayer(context)
                    } else {
                        com.facebook.appevents.ml.f.e("PlayerFactory", "Create player (MediaPlayerImpl)", false)
                        p = MediaVideoPlayer(context)
                    }
                    // The listener and measurer are attached before the player is stored on the
                    // ad, so ad.player is only set once both are in place.
                    p.listener = PlayerListener(ad)
                    ad.measurer?.attachPlayer(p.playerView)
                    ad.player = p
                    // With caching on, loading continues asynchronously in the repository's scope
                    // and onLoaded is not called here; the cast requires the repository to be a
                    // MediaRepositoryImpl, and any other implementation throws into the catch
                    // below.
                    if (ad.settings.cacheEnabled) {
                        val repository = ad.repository
                        val assetKey = ad.assetKey
                        // A separate PlayerListener instance is created for the repository work,
                        // distinct from the one attached to the player.
                        val listener = PlayerListener(ad)
                        val repositoryImpl = repository as MediaRepositoryImpl
                        kotlinx.coroutines.f0.B(
                            repositoryImpl.scope,
                            null,
                            null,
                            com.google.firebase.sessions.settings.e(repositoryImpl, adModel, assetKey, listener, null, 10),
                            3,
                        )
                    } else {
                        // Without caching the model is kept as pendingModel before onLoaded runs,
                        // so it is already set when the load listener is notified.
                        ad.pendingModel = adModel
                        ad.loadListener.onLoaded(ad)
                    }
                } catch (t: Throwable) {
                    com.facebook.appevents.ml.f.h(t)
                    // Any Throwable from player creation, attachment or the cache launch is logged
                    // and reported once through ad.handleError as a RenderError.
                    ad.handleError(RenderError(t))
                }
            }

            KIND_RENDERING_INTERNAL_VIEW_PROCESS_EVENT -> {
                val placerPresenter = target as RenderingView
                val result = firstArg as io.bidmachine.media3.exoplayer.hls.playlist.d
                val event = secondArg as CompletionAction
                // Nothing happens when the view has no listener. A listener of another type than
                // ControllerViewListener throws on the cast.
                val listener = placerPresenter.listener
                if (listener != null) {
                    val controller = (listener as ControllerViewListener).controller
                    // The event is handed to the controller's event handler with its processId;
                    // the completion action is wrapped in a TaskCallback of kind 9 together with
                    // the controller.
                    controller.eventHandler.process(
                        controller.processId,
                        result,
                        TaskCallback(9, controller, event),
                    )
                }
            }

            KIND_RENDERING_MEASURER_VIEWABILITY -> {
                val measurer = target as MeasurerRegistry
                val handler = firstArg as Handler
                val runnable = secondArg as Runnable
                // All registered entries are cleared synchronously first; the runnable is only
                // posted, so it runs later on the handler's thread after the clear.
                measurer.entries.clear()
                handler.post(runnable)
            }

            KIND_RENDERING_METRICS_IFA -> {
                val collector = target as DeviceDataCollector
                val request = firstArg as InitRequest.Builder
                val manager = secondArg as InitManager
                // Advertising data is loaded for the collector's context before the id is read
                // from that same context.
                AdvertisingIds.loadAdvertisingData(collector.context)
                request.setIfa(AdvertisingIds.getAdvertisingId(collector.context))
                val ifv = manager.eventCollector.vendorId
                // The vendor id is only set when it is neither null nor empty, leaving the
                // builder's field untouched otherwise.
                if (!TextUtils.isEmpty(ifv)) {
                    request.setIfv(ifv)
                }
            }

            KIND_RENDERING_METRICS_MODEL_HW -> {
                val deviceInfo = target as DeviceInfo
                val request = firstArg as MaskedSignals.Builder
                val authUnitedToken = secondArg as SessionKey
                // Each of model and hwv is masked with the session key before being set, and a
                // null value leaves the corresponding builder field unset; the two fields are
                // handled independently.
                val model = deviceInfo.model
                if (model != null) {
                    request.setModel(
                        com.facebook.gamingservices.cloudgaming.a.u(
                            authUnitedToken.mask(com.facebook.appevents.internal.d.F(model))
                        )
                    )
                }
                val hwv = deviceInfo.hwv
                if (hwv != null) {
                    request.setHwv(
                        com.facebook.gamingservices.cloudgaming.a.u(
                            authUnitedToken.mask(com.facebook.appevents.internal.d.F(hwv))
                        )
                    )
                }
            }

            KIND_REDIRECT_PREFETCH -> {
                val context = firstArg as Context
                // The url may be null; it passes through c.p before the request is built and
                // handed to SimpleTaskManager with the redirect listener.
                val uri = target as String?
                val redirectListener = secondArg as RedirectListener
                val url = com.amazon.aps.ads.c.p(uri)
                SimpleTaskManager.execute(
                    PrefUtils.createRequest(context, url),
                    redirectListener,
                )
            }

            // Only forwards the three values to UserAgentProvider.a.
            KIND_USER_AGENT -> UserAgentProvider.a(
                target as UserAgentProvider,
                firstArg as Context,
                secondArg as SharedPreferences,
            )

            else -> BaseViewabilityManager.a(
                target as BaseViewabilityManager,
                firstArg as Application,
                secondArg as String,
            )
        }
    }

    /**
     * Values 0 to 19 each match exactly one branch of run(). Because the companion is private,
     * code outside this class that uses the primary constructor must pass the same raw integers.
     */
    private companion object {
        const val KIND_BID_TOKEN = 0
        const val KIND_OMSDK_ERROR = 1
        const val KIND_OMSDK_DESTROY = 2
        const val KIND_GAM_CACHE_CLEANUP = 3
        const val KIND_GAM_LOAD = 4
        const val KIND_GAM_SHOW = 5
        const val KIND_GAM_DYNAMIC_LOAD = 6
        const val KIND_GAM_DYNAMIC_SHOW = 7
        const val KIND_MEDIA3_ANALYTICS_UPDATE = 8
        const val KIND_MEDIA3_ROOT_TASK = 9
        const val KIND_RENDERING_AD_REQUEST_ERROR = 10
        const val KIND_RENDERING_AD_VIEW_REQUEST_ERROR = 11
        const val KIND_RENDERING_AD_VIEW_REQUEST_SUCCESS = 12
        const val KIND_RENDERING_VIDEO_AD_LOAD = 13
        const val KIND_RENDERING_INTERNAL_VIEW_PROCESS_EVENT = 14
        const val KIND_RENDERING_MEASURER_VIEWABILITY = 15
        const val KIND_RENDERING_METRICS_IFA = 16
        const val KIND_RENDERING_METRICS_MODEL_HW = 17
        /**
         * The only kind set by the secondary constructor.
         */
        const val KIND_REDIRECT_PREFETCH = 18
        const val KIND_USER_AGENT = 19
    }
}

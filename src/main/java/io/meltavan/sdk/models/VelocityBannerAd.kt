/*
 * Runs a single banner ad through its lifecycle, keeping all per-ad state in BannerAdController,
 * whose eventBus holds the lifecycle state and also serves as the lock for transitions. load
 * checks the state and SDK readiness, claims the instance, and launches BannerAdLoader in the
 * controller's coroutine scope. destroy marks the instance, reports an event, cancels that scope
 * and resets the pipeline on the main thread. updateView moves a loaded ad and its trackers to
 * another view.
 */
package io.meltavan.sdk.models

import io.meltavan.sdk.ads.banner.VelocityBannerAdView
import io.meltavan.sdk.listeners.VelocityBannerAdListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AdEventType
import unnamed.BackgroundPauser
import unnamed.BannerAdController
import unnamed.BannerAdLoader
import unnamed.EventFactory
import unnamed.EventReporter
import unnamed.SdkConfig
import unnamed.MainHandler
import unnamed.SessionIdHolder
import unnamed.StateMachine
import unnamed.MeltaVanSdkImpl
import unnamed.VelocityLogger

/**
 * Stateful banner ad object. Transitions through `idle → loading → loaded → shown → destroyed`.
 * One instance per ad — create a new one for each fresh ad. [load] is legal from `idle` only, so
 * attempting a reload on an instance that already attempted a load fires
 * [MeltaVanErrorCode.AD_ALREADY_LOADED]. [destroy] is idempotent and legal in any state;
 * a subsequent [load] then fires [MeltaVanErrorCode.AD_DESTROYED].
 */
class VelocityBannerAd(val adRequest: VelocityBannerAdRequest) {
    /**
     * Created eagerly with the ad, so every method reads controller state without null checks.
     */
    internal var controller = BannerAdController(this)

    /** Idempotent; safe in any state. */
    fun destroy() {
        // Locking on eventBus makes this check-and-set atomic with load's idle-to-loading claim,
        // so only one of several concurrent destroy calls gets past here.
        synchronized(controller.eventBus) {
            if (controller.eventBus.state == StateMachine.State.DESTROYED) return
            controller.eventBus.state = StateMachine.State.DESTROYED
        }
        // Uses renderConfig when present, otherwise the load-time config.
        EventReporter.report(EventFactory.createEvent(AdEventType.DestroyApi, controller.renderConfig ?: controller.config))
        // Cancels any BannerAdLoader coroutine that load launched.
        controller.scope.cancel()
        // Posted, so the reset runs on the main thread whatever thread called destroy.
        MainHandler.handler.post { controller.resetPipeline() }
    }

    /**
     * Loads an ad into [bannerView] if this instance hasn't already attempted a load. The result is
     * reported to [listener].
     */
    fun load(bannerView: VelocityBannerAdView, listener: VelocityBannerAdListener) {
        // The failure is posted, so the callback arrives on the main thread.
        if (controller.eventBus.state == StateMachine.State.DESTROYED) {
            VelocityLogger.logDefault("BannerAdController", "load() called after destroy()", 108)
            MainHandler.handler.post {
                listener.onAdFailedToLoad(
                    controller.ad,
                    MeltaVanError(MeltaVanErrorCode.AD_DESTROYED, "This ad instance has been destroyed.")
                )
            }
            return
        }
        // Checked before the state claim, so a blank id leaves the instance idle.
        if (controller.ad.adRequest.adUnitId.isBlank()) {
            VelocityLogger.logDefault("BannerAdController", "load() called with a blank adUnitId", 109)
            controller.errorNotifier.notifyBannerError(listener, controller.ad, MeltaVanError(
                MeltaVanErrorCode.INVALID_AD_UNIT_ID, "adUnitId must not be empty or blank."))
            return
        }

        // Atomic idle → loading. Only an idle instance starts a load; anything else is an already-attempted
        // reload (or an illegal destroyed-state call) and is rejected.
        val canLoad = synchronized(controller.eventBus) {
            if (controller.eventBus.state == StateMachine.State.IDLE) {
                controller.eventBus.state = StateMachine.State.LOADING
                true
            } else false
        }

        if (!canLoad) {
            // State is read again after the lock: LOADING maps to LOAD_ALREADY_IN_PROGRESS,
            // DESTROYED to AD_DESTROYED, and any other state to AD_ALREADY_LOADED.
            val error = when (controller.eventBus.state) {
                StateMachine.State.LOADING -> MeltaVanError(MeltaVanErrorCode.LOAD_ALREADY_IN_PROGRESS, "A load is already in progress for this ad instance.")
                StateMachine.State.DESTROYED -> MeltaVanError(MeltaVanErrorCode.AD_DESTROYED, "This ad instance has been destroyed.")
                else -> MeltaVanError(MeltaVanErrorCode.AD_ALREADY_LOADED, "This ad instance has already been loaded. Create a new instance for the next ad.")
            }
            val line = when (controller.eventBus.state) {
                StateMachine.State.LOADED, StateMachine.State.RENDERING -> 111
                else -> 110
            }
            VelocityLogger.logDefault("BannerAdController", "load() rejected (state=${controller.eventBus.state}): $error", line)
            controller.errorNotifier.notifyBannerError(listener, controller.ad, error)
            return
        }

        val status = MeltaVanSdkImpl.getInitState()
        if (!status.isInitialized) {
            // Unlike the rejections above, each early return after the claim resets
            // controller.eventBus before reporting.
            controller.eventBus.reset()
            // Separates a pending init from a missing one; any other uninitialized status gives
            // SDK_NOT_INITIALIZED.
            val error = if (status == MeltaVanSdkImpl.InitStatus.IN_PROGRESS) {
                MeltaVanError(MeltaVanErrorCode.SDK_INITIALIZATION_IN_PROGRESS, "Wait for the initialization to complete before loading ads.")
            } else {
                MeltaVanError(MeltaVanErrorCode.SDK_NOT_INITIALIZED, "SDK not initialized. Call initSDK() first.")
            }
            controller.errorNotifier.notifyBannerError(listener, controller.ad, error)
            return
        }

        val context = MeltaVanSdkImpl.appContext?.applicationContext
        val config = SdkConfig.cachedInstance
        // A missing application context or AdConfig.instance fails with INTERNAL_ERROR.
        if (context == null || config == null) {
            controller.eventBus.reset()
            controller.errorNotifier.notifyBannerError(listener, controller.ad, MeltaVanError(MeltaVanErrorCode.INTERNAL_ERROR, "SDK context or configuration not available."))
            return
        }

        // Stored only once every check has passed; the view is held weakly so the ad does not keep
        // it alive.
        controller.listener = listener
        controller.bannerViewRef = WeakReference(bannerView)

        // The LoadApi event is reported on the calling thread, before the coroutine starts.
        val callerThreadApi = EventFactory.createEvent(AdEventType.LoadApi, controller.config)
        EventReporter.report(callerThreadApi)

        // These values are captured now, so the loader works with their state at the time of the
        // call.
        val totalStart = System.currentTimeMillis()
        val userId = MeltaVanSdkImpl.userId
        val sessionId = SessionIdHolder.getSessionId()
        val loadConfig = controller.config
        
        controller.scope.launch {
            BannerAdLoader(context, controller, config, userId, sessionId, loadConfig, totalStart, listener).load()
        }
    }

    override fun toString(): String =
        "VelocityBannerAd(adUnitId=${adRequest.adUnitId}, state=${controller.eventBus.state.name})"

    /** True iff [destroy] has run. */
    internal val isDestroyed: Boolean
        get() = controller.eventBus.state == StateMachine.State.DESTROYED

    /**
     * Rebinds the loaded ad to a different target [newBannerView] without re-fetching it. If the
     * impression has not fired yet, a fresh visibility tracker is bound to the new view.
     * No-op after [destroy].
     */
    fun updateView(newBannerView: VelocityBannerAdView) {
        // Ignored silently after destroy, with no listener callback.
        if (controller.eventBus.state == StateMachine.State.DESTROYED) {
            return
        }

        // Detach the lifecycle listener from the old view.
        controller.bannerViewRef?.get()?.let {
            // Clears the old view's listener only if it is still the controller's own
            // BackgroundPauser.
            val boundListener = controller.analytics
            if (boundListener != null && it.lifecycleListener === boundListener) {
                it.lifecycleListener = null
            }
        }

        // Re-bind to the new view without reloading the creative.
        newBannerView.boundAdSize = controller.ad.adRequest.adSize
        // The view reference, the impression tracker target and the lifecycle listener switch
        // before the check below, so they update even when visibility tracking is not rebuilt.
        controller.bannerViewRef = WeakReference(newBannerView)
        controller.analytics = BackgroundPauser(controller).also { newBannerView.lifecycleListener = it }
        val visibilityListener = controller.visibilityListener
        val curTracker = controller.visibilityTracker
        // Stops here if there is no tracker, its impression already fired, or there is no listener
        // to hand on.
        if (curTracker == null || curTracker.fired.get() || visibilityListener == null) return
        // Clearing the flag and removing the pending check stops the old tracker from working on
        // the detached view.
        curTracker.isTracking.set(false)
        curTracker.handler.removeCallbacks(curTracker.checkTask)
        val newTracker = controller.trackerFactory(newBannerView, visibilityListener)
        controller.visibilityTracker = newTracker
        // The new tracker starts only if the new view is already visible.
        if (newBannerView.isBannerVisible()) newTracker.startTracking()
    }
}

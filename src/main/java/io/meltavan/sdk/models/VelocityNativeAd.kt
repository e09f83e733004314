/*
 * Holds one native ad through its whole life: loading it, building and theming the templated view
 * that shows it, tracking interactions, and measuring it through an OMID native display session.
 * load checks a fixed series of preconditions, reserves the instance with beginLoad, and hands the
 * request to AdLoadFlow on an IO coroutine, with results routed through the BidderRegistry
 * dispatchers. Once nativeAdExtended is set, createAdView or createAdComposable creates a view for
 * the template, and bindAdView fills it with the ad's content, colours and fonts, then starts
 * impression tracking. The tracker, the interaction handler, the OMID holder and the weakly held
 * current view form shared state. resetTracker and destroy tear that state down, and public entry
 * points that touch views re-post themselves to the main thread.
 */
package io.meltavan.sdk.models

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.TypefaceCompat
import androidx.core.view.OneShotPreDrawListener

import coil.dispose
import coil.load

import com.iab.omid.library.velocity.adsession.AdEvents
import com.iab.omid.library.velocity.adsession.AdSession
import com.iab.omid.library.velocity.adsession.AdSessionConfiguration
import com.iab.omid.library.velocity.adsession.AdSessionContext
import com.iab.omid.library.velocity.adsession.CreativeType
import com.iab.omid.library.velocity.adsession.ImpressionType
import com.iab.omid.library.velocity.adsession.Owner
import com.ridgge.conquercountries.R

import io.meltavan.sdk.ads.nativead.NativeAdRenderer
import io.meltavan.sdk.ads.nativead.VelocityNativeAdView
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import io.meltavan.sdk.ads.theme.ad.AdColorScheme
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.listeners.VelocityNativeAdListener

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.TemplateTextStyles
import unnamed.ThemeResolver
import unnamed.ViewabilityTracker
import unnamed.AdThemeConfig
import unnamed.ResolvedColors
import unnamed.AdEventType
import unnamed.AdsConfig
import unnamed.GradientShaderFactory
import unnamed.AdTypographyFactory
import unnamed.AdRequestCounter
import unnamed.AdTemplate
import unnamed.AdType
import unnamed.ApiClient
import unnamed.EventFactory
import unnamed.EventReporter
import unnamed.ClickOptions
import unnamed.AdLoadFlow
import unnamed.AdFormat
import unnamed.AdInteractionTracker
import unnamed.AdSessionHolder
import unnamed.AdVerification
import unnamed.LoadConfig
import unnamed.MeltaVanSdkImpl
import unnamed.NativeAdErrorDispatcher2
import unnamed.NativeAdLoadedNotifier
import unnamed.SdkConfig
import unnamed.ServicePair
import unnamed.NativeAdExtended
import unnamed.OmidScriptLoader
import unnamed.VerificationHelper
import unnamed.ViewInteractionHandler
import unnamed.RoundedOutlineProvider
import unnamed.MainHandler
import unnamed.VelocityLogger
import unnamed.HeroImageLoader
import unnamed.PlacementConfig

/**
 * Used once: after a successful load the instance refuses further loads, and after destroy it
 * refuses everything, so callers create a new instance for each ad.
 */
class VelocityNativeAd(
    val adRequest: VelocityNativeAdRequest,
) {
    /**
     * Read from AdRequestCounter once, at construction, for this ad unit id, and sent unchanged in
     * every AdRequest this instance builds.
     */
    internal val adUnitDepth: Int = AdRequestCounter.getCount(adRequest.adUnitId)

    companion object {
        // Sentinel from getViewType when there is no loaded template to map, so adapters can tell
        // it apart from a real view type.
        const val VIEW_TYPE_INVALID = -1
    }

    /**
     * Loaded payload. Reading it, or data, before assignment throws
     * UninitializedPropertyAccessException, which is why public methods check isDataInitialized
     * first.
     */
    internal lateinit var nativeAdExtended: NativeAdExtended

    /**
     * Checks the lateinit backing field directly, so it never throws, and it stays true for the
     * rest of the instance's life once set.
     */
    internal val isDataInitialized: Boolean get() = ::nativeAdExtended.isInitialized

    /**
     * Read and written only inside synchronized(this) blocks in beginLoad and endLoad, which makes
     * the check-and-set atomic across threads.
     */
    private var loadInProgress = false
    /**
     * Written on the main thread by destroy and read by load and attachOmidView on any thread;
     * volatile makes the write visible to them without a lock.
     */
    @Volatile internal var isDestroyed = false
    /**
     * Handle of the IO coroutine launched by load, kept so destroy can cancel an unfinished load.
     */
    @Volatile internal var loadJob: Job? = null

    val data: NativeAd get() = nativeAdExtended.ad
    /**
     * getOrCreateTracker returns null without it, so once destroy clears it no new tracker can be
     * created for this instance.
     */
    internal var listener: VelocityNativeAdListener? = null
    /**
     * Supplies the placement and request id for the interaction, view-created and
     * template-mismatch events. While it is null, those events are skipped.
     */
    @Volatile internal var adNetworkHandler: PlacementConfig? = null
    /**
     * Which rendering path last created a view, compose or plain view. A change of path resets
     * hasReportedViewCreated so ViewCreated is reported again with the new type.
     */
    internal var effectiveAdType: AdType? = null
    /**
     * Makes ViewCreated fire at most once per rendering path; bindAdView sets it and destroy
     * clears it.
     */
    internal var hasReportedViewCreated: Boolean = false
    /**
     * At most one interaction handler is live: registering a view unregisters the previous handler
     * before replacing it.
     */
    internal var handler: ViewInteractionHandler? = null
    /**
     * Created lazily by getOrCreateTracker and shared by the click listeners and impression
     * tracking of every bound view until resetTracker nulls it.
     */
    internal var tracker: AdInteractionTracker? = null

    /** OMID session, started once per ad (native display) and finished in resetTracker. */
    private var omidSession: AdSessionHolder? = null
    /**
     * Marks that a session start was attempted, so a failed start is not retried on later attaches
     * until resetTracker clears it.
     */
    private var omidSessionStarted: Boolean = false
    /**
     * Null means no attempt has been recorded; the omidSessionState getter then derives the state
     * from the ad data.
     */
    private var omidSessionStateField: AdStateListener? = null

    /** Test seam for the OMID session started in [attachOmidView]; null ⇒ production holder. */
    internal var omidSessionFactory: ((Context) -> AdSessionHolder)? = null

    /** Weak reference to the ad view most recently bound to this ad. */
    @Volatile private var currentAdViewRef: WeakReference<VelocityNativeAdView>? = null
    /**
     * Weakly held so this ad never keeps a detached view alive; it reads as null once the view has
     * been collected.
     */
    internal var currentAdView: VelocityNativeAdView?
        get() = currentAdViewRef?.get()
        set(value) {
            // Assigning null drops the reference entirely instead of wrapping null.
            currentAdViewRef = value?.let { WeakReference(it) }
        }

    /** Collapse state of the bound Large view, kept on the ad so it survives rebinding. */
    internal var isCollapsed = false

    /** Whether the entry animation has already played for this ad. */
    internal var hasPlayedEntryAnimation = false

    /** Lifecycle phase of the native display OMID session. */
    internal val omidSessionState: AdStateListener
        get() = omidSessionStateField
            ?: if (isDataInitialized && nativeAdExtended.adVerifications.isNotEmpty()) AdStateListener.FAILED else AdStateListener.NONE

    /**
     * Attaches the on-screen native view to the OMID display session. When a session already
     * exists, the view is re-registered only if it differs from the registered one. Otherwise a
     * session is created and started once, when the ad carries verifications. Failures are
     * logged and swallowed.
     */
    internal fun attachOmidView(view: View) {
        // A destroyed ad never re-establishes the session it already finished.
        if (isDestroyed) return
        // Verifications are only available once the ad data has loaded.
        if (!isDataInitialized) return

        // With a holder present, this path only handles re-registration and never creates a second
        // session.
        val existing = omidSession
        if (existing != null) {
            // Re-register only when the session holds a different view than the one present now.
            if (existing.adSession == null) return
            // Identity comparison: a view equal by equals but a different instance still counts as
            // new. A cleared weak ref also counts as different.
            if (existing.adViewRef?.get() !== view) {
                try {
                    // The holder's session was checked non-null just above, so the non-null
                    // assertion holds on the main-thread path.
                    existing.adSession!!.registerAdView(view)
                    existing.adViewRef = WeakReference(view)
                } catch (e: Exception) {
                    VelocityLogger.logWarning("OmidNativeDisplaySession", "OMID native display registerAdView failed: ${e.message}", 122)
                }
            }
            return
        }
        // Already attempted (failed or not): do not retry.
        if (omidSessionStarted) return

        // Example: an ad with two verifications continues; an ad with none returns here, leaving
        // omidSessionStarted false and the state getter reporting NONE.
        val verifications = nativeAdExtended.adVerifications
        if (verifications.isEmpty()) return
        // Set before any work, so an exception or failure below still counts as the one allowed
        // attempt.
        omidSessionStarted = true

        // The application context is used so the holder does not keep the Activity that owns the
        // view alive.
        val context = view.context.applicationContext
        // The test factory, when set, supplies the holder; otherwise a production AdSessionHolder
        // is built.
        val candidate = omidSessionFactory?.invoke(context) ?: AdSessionHolder(context, "0.11.0")
        // A holder that already carries a session, as a factory may supply, is adopted as is. Only
        // an empty holder goes through startOmidSession, and a false result records FAILED without
        // keeping the holder.
        if (candidate.adSession == null && !startOmidSession(candidate, view, verifications)) {
            omidSessionStateField = AdStateListener.FAILED
            return
        }
        // Reached on success only; from here on, later calls take the re-registration path above.
        omidSession = candidate
        omidSessionStateField = AdStateListener.STARTED
    }

    // Creates the native display session, registers the view, starts it and sends loaded;
    // nulls the holder's refs and returns false on any failure.
    private fun startOmidSession(holder: AdSessionHolder, view: View, verifications: List<AdVerification>): Boolean {
        // Tag shared by every log line about this session, so all of its warnings group together.
        val tag = "OmidNativeDisplaySession"
        // Builds script resources from the verification list; if none can be built there is
        // nothing to measure with, and the start fails.
        val resources = VerificationHelper.buildVerificationResources(tag, verifications)
        if (resources.isEmpty()) return false
        // Without a partner or the OMID JS script the session cannot be created, so each missing
        // piece returns false before any OMID objects exist.
        val partner = VerificationHelper.createPartner(holder.context, holder.adUnitId, tag) ?: return false
        val omidJS = OmidScriptLoader.loadOmidScript(holder.context)
        if (omidJS == null) {
            VelocityLogger.logWarning(tag, "omid.js unavailable — native OMID session skipped", 125)
            return false
        }

        try {
            // Native display creative, impressions counted at begin to render and owned natively,
            // no media events owner, and verification scripts not isolated. The context passes no
            // content URL and no custom reference data.
            val session = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.NATIVE_DISPLAY,
                    ImpressionType.BEGIN_TO_RENDER,
                    Owner.NATIVE,
                    Owner.NONE,
                    false
                ),
                AdSessionContext.createNativeAdSessionContext(partner, omidJS, resources, null, null)
            )
            // The view is registered before start so the session measures it from its first event
            // onward.
            val events = AdEvents.createAdEvents(session)
            session.registerAdView(view)
            session.start()
            try {
                // The holder is only populated after loaded() succeeds.
                events.loaded()
                holder.adSession = session
                holder.adEvents = events
                holder.adViewRef = WeakReference(view)
                return true
            } catch (e: Exception) {
                VelocityLogger.logWarning(tag, "OMID native display session create failed — measurement unavailable: ${e.message}", 121)
                // A session that started but could not send loaded is finished here, so no
                // half-set-up session stays open; errors from finish itself are ignored.
                try { session.finish() } catch (_: Throwable) {}
            }
        } catch (e: Exception) {
            // Catches failures in creating, registering or starting the session; nothing was
            // stored in the holder on this path.
            VelocityLogger.logWarning(tag, "OMID native display session create failed — measurement unavailable: ${e.message}", 121)
        }
        // Both failure paths end here, leaving the holder empty so attachOmidView records FAILED.
        holder.adSession = null
        holder.adEvents = null
        return false
    }

    /** Fires the impression event on the started session, once. Swallowed on failure. */
    internal fun fireOmidImpression() {
        // No holder means no session was started, for example an ad without verifications, so
        // there is nothing to report.
        val holder = omidSession ?: return
        // impressionSent limits the impression to once per holder. A fresh session after
        // resetTracker uses a new holder, and its flag starts false.
        if (holder.adSession == null || holder.impressionSent) return
        try {
            holder.adEvents?.impressionOccurred()
            // Set only after the call returns, so an exception leaves the flag false and a later
            // call can try again.
            holder.impressionSent = true
        } catch (e: Exception) {
            VelocityLogger.logWarning("OmidNativeDisplaySession", "OMID native display impression failed: ${e.message}", 123)
        }
    }

    /**
     * Starts as AdsConfig.EMPTY until something replaces it.
     */
    internal var adsConfig: AdsConfig = AdsConfig.EMPTY

    /**
     * Atomically checks whether a load is in progress and, if not, marks it as in progress.
     * Returns `true` if the caller should proceed with loading, `false` if already loading.
     */
    internal fun beginLoad(): Boolean {
        // Locks on the ad instance, the same monitor endLoad uses, so only one of two concurrent
        // load calls can pass.
        synchronized(this) {
            if (loadInProgress) return false
            loadInProgress = true
            return true
        }
    }

    /**
     * Releases the reservation taken by beginLoad, after which another load may pass beginLoad.
     */
    internal fun endLoad() {
        synchronized(this) { loadInProgress = false }
    }

    /**
     * Returns the view type for RecyclerView adapters managing mixed-type lists.
     */
    fun getViewType(): Int {
        // A result from getViewType is only meaningful once the ad has loaded, so before that it
        // returns the sentinel and logs an error.
        if (!isDataInitialized) {
            VelocityLogger.logError("VelocityNativeAd", "getViewType called before the ad has loaded. Call load and wait for onAdLoaded. Returning -1.", 42)
            return VIEW_TYPE_INVALID
        }
        // Example of the derivation below: a template with ordinal 0 maps to 1308891, and ordinal
        // 3 maps to 1308894, so each template gets its own view type.
        val templateId = nativeAdExtended.adTemplate
        if (templateId == null) {
            VelocityLogger.logError("VelocityNativeAd", "getViewType called on an ad with no template ID — the ad may not have loaded successfully. Returning -1.", 43)
            return VIEW_TYPE_INVALID
        }
        // The view type is derived from the template's ordinal.
        return templateId.ordinal + 1308891
    }

    /**
     * Composable entry point: creates and binds a view for this ad's template and hosts it.
     */
    @Composable
    fun createAdComposable() {
        // A composable cannot return null, so when the ad has not loaded or the request is of the
        // wrong type it logs an error and emits nothing.
        if (!isDataInitialized) {
            VelocityLogger.logError("VelocityNativeAd", "createAdComposable called before the ad has loaded. Call load and wait for onAdLoaded. Rendering nothing.", 39)
            return
        }
        if (adRequest !is VelocityNativeAdViewRequest) {
            VelocityLogger.logError("VelocityNativeAd", "createAdComposable requires a VelocityNativeAdViewRequest. Use VelocityNativeAdViewRequest.Builder instead of VelocityNativeAdRequest.Builder. Rendering nothing.", 40)
            return
        }
        // The composition's context creates the view, so the view takes the current theme and
        // configuration.
        val context = LocalContext.current
        // Keyed on this ad, so recomposition reuses the same created and bound view, and a new
        // view is built only when a different ad reaches this call site.
        val adView = remember(this) {
            val composeType = AdType.NativeAdCompose
            val previousType = effectiveAdType
            // Switching from the plain-view path to compose clears the reported flag so bindAdView
            // reports ViewCreated again with the compose type.
            if (previousType != null && previousType != composeType) hasReportedViewCreated = false
            effectiveAdType = composeType

            // Sets the type before binding, because bindAdView only sets NativeAdView when
            // effectiveAdType is still null.
            val view = VelocityNativeAdView.create(context, getViewType())

            bindAdView(view)
            view
        } ?: return

        // The factory lambda is remembered so AndroidView gets a stable instance that returns the
        // existing bound view and ignores the context it is passed.
        val factory: (Context) -> VelocityNativeAdView = remember(adView) { { _: Context -> adView } }
        AndroidView(factory = factory)
    }

    /** Creates the view type matching this ad's template, binds it and returns it.
     *  Returns `null` when the ad has not loaded or the request is not a view request. */
    fun createAdView(context: Context): VelocityNativeAdView? {
        if (!isDataInitialized) {
            VelocityLogger.logWarning("VelocityNativeAd", "createAdView called before the ad has loaded. Returning null — call load and wait for onAdLoaded before rendering.", 41)
            return null
        }
        if (adRequest !is VelocityNativeAdViewRequest) {
            VelocityLogger.logError("VelocityNativeAd", "createAdView requires a VelocityNativeAdViewRequest. Use VelocityNativeAdViewRequest.Builder instead of VelocityNativeAdRequest.Builder. Returning null.", 58)
            return null
        }

        // Plain-view path: same type switch as the compose path, but with NativeAdView, so moving
        // between paths reports ViewCreated again.
        val viewType = AdType.NativeAdView
        val previousType = effectiveAdType
        if (previousType != null && previousType != viewType) hasReportedViewCreated = false
        effectiveAdType = viewType

        // Each call creates a new view; bindAdView stops impression monitoring on the previous
        // bound view when it replaces it.
        val view = VelocityNativeAdView.create(context, getViewType())
        bindAdView(view)
        return view
    }

    /**
     * Initiates loading of this ad. The result is delivered via the provided [listener].
     */
    fun load(listener: VelocityNativeAdListener) {
        // Order of checks: destroyed, load already in progress, blank ad unit id, already loaded,
        // SDK init, context, API client, platform config. Only after all of them pass is the IO
        // load launched.
        val request = adRequest
        // A view request loads as NativeAdView and any other request as NativeAd; the same type
        // goes into the AdRequest and into AdLoadFlow.
        val adType = if (adRequest is VelocityNativeAdViewRequest) AdType.NativeAdView else AdType.NativeAd

        // Checked before beginLoad, so a destroyed instance fails with 2010 without ever taking
        // the load reservation.
        if (isDestroyed) {
            val error = MeltaVanError(2010, "This ad instance has been destroyed. Create a new VelocityNativeAd for each load.")
            VelocityLogger.logWarning("load() called on a destroyed VelocityNativeAd — failing with AD_DESTROYED: $error", 60)
            NativeAdErrorDispatcher2.dispatchError(listener, this, error)
            return
        }

        // A second call while the first is loading fails with 2003 and leaves the first load
        // untouched.
        if (!beginLoad()) {
            val error = MeltaVanError(2003, "A load is already in progress for this ad instance.")
            VelocityLogger.logWarning("load() called while a previous load on the same VelocityNativeAd is still in progress — failing this call with LOAD_ALREADY_IN_PROGRESS: $error", 4)
            NativeAdErrorDispatcher2.dispatchError(listener, this, error)
            return
        }

        if (request.adUnitId.isBlank()) {
            val error = MeltaVanError(2011, "adUnitId must not be empty or blank.")
            VelocityLogger.logWarning("load() called with a blank adUnitId — failing this call with INVALID_AD_UNIT_ID: $error", 57)
            // These early failures happen after beginLoad succeeded, so they release the
            // reservation before reporting the error; a corrected call can then load.
            endLoad()
            NativeAdErrorDispatcher2.dispatchError(listener, this, error)
            return
        }

        // An instance that has loaded keeps its data, so a second load fails with 2008 and the
        // caller must create a new VelocityNativeAd.
        if (isDataInitialized) {
            val error = MeltaVanError(2008, "This ad instance has already been loaded successfully.")
            VelocityLogger.logWarning("load() called on a VelocityNativeAd that has already loaded successfully — failing this call with AD_ALREADY_LOADED. Create a new VelocityNativeAd for each load.: $error", 5)
            endLoad()
            NativeAdErrorDispatcher2.dispatchError(listener, this, error)
            return
        }

        // Both callbacks capture the listener passed to this call, not the listener field, and
        // route through the registry dispatchers.
        val onLoaded = { loaded: NativeAdExtended, config: AdsConfig ->
            NativeAdLoadedNotifier.dispatchLoaded(listener, this, loaded, config)
        }
        val onError = { error: MeltaVanError ->
            NativeAdErrorDispatcher2.dispatchLoadError(listener, this, error)
        }

        val initState = MeltaVanSdkImpl.getInitState()
        // Example: while initSDK is still running the state is IN_PROGRESS and the caller gets
        // 2002; every other uninitialized state gives 2001.
        if (!initState.isInitialized) {
            val error = when (initState) {
                MeltaVanSdkImpl.InitStatus.IN_PROGRESS -> MeltaVanError(2002, "Wait for the initialization to complete before loading ads.")
                else -> MeltaVanError(2001, "SDK not initialized. Call initSDK() first.")
            }
            onError(error)
            return
        }

        // From here on, each missing dependency is reported through onError with its own code;
        // 2007 covers both a missing context and a missing config.
        val context: Context? = MeltaVanSdkImpl.appContext

        if (context == null) {
            onError(MeltaVanError(2007, "Context not available."))
            return
        }

        val client: ApiClient? = MeltaVanSdkImpl.apiClient
        if (client == null) {
            onError(MeltaVanError(2004, "Bidder service not available."))
            return
        }

        val platformConfig = SdkConfig.cachedInstance
        if (platformConfig == null) {
            onError(MeltaVanError(2007, "SDK configuration not available."))
            return
        }

        // The timestamp is taken before the LoadApi event and handed to AdLoadFlow as startTime,
        // so elapsed-time figures cover the whole flow.
        val loadStartMs = System.currentTimeMillis()
        // velocityNativeAdViewSize is set only for view requests; plain requests send null.
        val adRequest = LoadConfig(
            adType = adType,
            adFormat = AdFormat.NativeAd,
            adUnitId = request.adUnitId,
            adUnitDepth = adUnitDepth,
            velocityNativeAdViewSize = (request as? VelocityNativeAdViewRequest)?.velocityNativeAdViewSize
        )
        EventReporter.report(
            EventFactory.createEvent(AdEventType.LoadApi, adRequest)
        )

        // Prompt and AI response are logged as the literal text null when absent.
        val promptText = request.prompt
        val aiResponseText = request.aiResponse
        VelocityLogger.logInfo("", "Loading native ad for prompt: ${promptText ?: "null"}, aiResponse: ${aiResponseText ?: "null"}")

        // Plugin tracking is logged only when both a name and a version are set.
        val pluginName = platformConfig.pluginType
        val pluginVersion = platformConfig.pluginVersion
        if (pluginName != null && pluginVersion != null) {
            VelocityLogger.logInfo("", "Load request will include plugin tracking: $pluginName v$pluginVersion")
        } else {
            VelocityLogger.logInfo("", "Load request: No plugin tracking (direct SDK usage)")
        }

        // A new scope on the IO dispatcher for each load; keeping the job in loadJob is what lets
        // destroy cancel it.
        val scope = CoroutineScope(Dispatchers.IO)
        loadJob = scope.launch {
            AdLoadFlow(
                context = context,
                nativeAd = this@VelocityNativeAd,
                placement = platformConfig,
                requestConfig = adType,
                adContext = adRequest,
                auctioneer = client,
                startTime = loadStartMs,
                onLoaded = onLoaded,
                onError = onError,
            ).run()
        }
    }

    /**
     * Kept for compatibility; it forwards to load unchanged.
     */
    @Deprecated("Use load().", ReplaceWith("load(listener)"))
    fun loadAd(listener: VelocityNativeAdListener) {
        load(listener)
    }

    /** Registers a native ad view for impression and click tracking. */
    fun registerViewForInteraction(adView: View, clickableViews: List<View>) {
        // Off the main thread, the call re-posts itself to the main looper and returns at once, so
        // registration happens later and the caller cannot observe it synchronously.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { registerViewForInteraction(adView, clickableViews) }
            return
        }

        // Registration needs the loaded adId and a tracker, so it is skipped before the data
        // exists.
        if (!isDataInitialized) {
            VelocityLogger.logWarning("registerViewForInteraction called before ad data was loaded — tracking will be skipped.", 37)
            return
        }

        // The tracker is null either before load or once destroy has cleared the listener; since
        // the data check already passed, only the second case remains, hence the message.
        val adTracker = getOrCreateTracker() ?: run {
            VelocityLogger.logWarning("registerViewForInteraction called for adId=${data.adId} after destroy() — tracking will be skipped.", 38)
            return
        }

        // The previous handler is unregistered first, so views from an earlier registration stop
        // reporting into the shared tracker.
        handler?.unregister()
        handler = ViewInteractionHandler(
            view = adView,
            clickableViews = clickableViews,
            tracker = adTracker,
        )

        // The RegisterForInteraction event is sent only when placement data is available.
        adNetworkHandler?.let { h ->
            EventReporter.report(
                EventFactory.createEvent(AdEventType.RegisterForInteraction, h.placement, h.placementId)
            )
        }
        VelocityLogger.logInfo("", "VelocityNativeAd: registered handler for adId=${data.adId}")
    }

    /** Unregisters interaction tracking from the previously registered view. */
    fun unregisterViewForInteraction() {
        // Same main-thread hop as registration, so both run in the order they were posted.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { unregisterViewForInteraction() }
            return
        }
        if (!isDataInitialized) return
        // UnregisterForInteraction is reported only when a handler was actually registered, so
        // repeated calls do not emit duplicate events.
        if (handler != null) {
            adNetworkHandler?.let { h ->
                EventReporter.report(
                    EventFactory.createEvent(AdEventType.UnregisterForInteraction, h.placement, h.placementId)
                )
            }
        }
        handler?.unregister()
        handler = null
        VelocityLogger.logInfo("", "VelocityNativeAd: unregistered handler for adId=${data.adId}")
    }

    /** Tracker, lazily created on first access and cleared via [resetTracker]. */
    internal fun getOrCreateTracker(): AdInteractionTracker? {
        // Returns null before load, and also when no listener is set, because AdInteractionTracker is built
        // with that listener.
        if (!isDataInitialized) return null
        val l = listener ?: return null
        // Example: the first call with a listener builds an AdInteractionTracker and caches it; later calls
        // return the same instance until resetTracker clears it.
        return tracker ?: AdInteractionTracker(this, l).also { tracker = it }
    }

    /** Resets the tracker and finishes the OMID session. */
    internal fun resetTracker() {
        // Clearing the tracker first means the next getOrCreateTracker builds a new AdInteractionTracker
        // with the listener current at that moment.
        tracker = null
        omidSession?.let { holder ->
            val session = holder.adSession
            if (session != null) {
                // Refs are cleared before finishing so a view bound afterwards starts a fresh
                // session; the holder is cleaned up one second later.
                holder.adSession = null
                holder.adEvents = null
                holder.adViewRef = null
                try { session.finish() } catch (e: Exception) {
                    VelocityLogger.logWarning("OmidNativeDisplaySession", "OMID native display session finish failed: ${e.message}", 124)
                }
                holder.handler.postDelayed({ holder.cleanup() }, 1000)
            }
        }
        // With the holder, attempt flag and state all cleared, a later attachOmidView treats the
        // ad as never attached and may start a new session.
        omidSession = null
        omidSessionStarted = false
        omidSessionStateField = null
    }

    /**
     * Destroys this ad instance and releases internal view state.
     */
    @Deprecated("Use destroy().", ReplaceWith("destroy()"))
    fun destroyAd() = destroy()

    /**
     * Main-thread only, idempotent, and final: it cancels any load, detaches view state, finishes
     * measurement and drops the listener.
     */
    fun destroy() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { destroy() }
            return
        }
        // The flag is set before any other work, so a second destroy posted in the meantime
        // returns here.
        if (isDestroyed) return
        isDestroyed = true
        // Cancels the IO coroutine of an unfinished load; any dispatch it has already made is not
        // undone.
        loadJob?.cancel()
        loadJob = null

        // Before the data exists no tracker, handler or view can have been set up, so only the
        // listener needs clearing.
        if (!isDataInitialized) {
            VelocityLogger.logInfo("", "VelocityNativeAd: destroyed before load completed")
            listener = null
            return
        }

        VelocityLogger.logInfo("", "VelocityNativeAd: destroyed adId=${data.adId}")
        handler?.unregister()
        handler = null
        // The view may already have been collected; if it is still alive, its listeners,
        // impression monitor and entry animation are stopped so it no longer refers back to this
        // ad.
        currentAdView?.let {
            it.clearCollapseStateListeners()
            it.stopImpressionMonitor()
            it.entryAnimator?.cancel()
            it.entryAnimator = null
        }
        // Drops the weak reference itself, so collapse later reports that no view is bound.
        currentAdViewRef = null
        isCollapsed = false
        effectiveAdType = null
        hasReportedViewCreated = false
        // Finishes the OMID session and drops the tracker; listener is cleared after this call.
        resetTracker()
        listener = null
    }

    /**
     * Guards the data read, so logging an unloaded ad never throws.
     */
    override fun toString(): String {
        return if (isDataInitialized) {
            "VelocityNativeAd(adId=${data.adId}, adRequest=$adRequest)"
        } else {
            "VelocityNativeAd(adId=<not loaded>, adRequest=$adRequest)"
        }
    }

    /**
     * Main-thread entry point that applies this ad's content and theme to a view created for its
     * template, then starts impression tracking. A view of a different template is handled by the
     * template mismatch event further down.
     */
    fun bindAdView(velocityNativeAdView: VelocityNativeAdView) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { bindAdView(velocityNativeAdView) }
            return
        }

        // Both guards run before any state changes, so ignored calls leave the current view and
        // events untouched.
        if (!isDataInitialized) {
            VelocityLogger.logWarning("VelocityNativeAd", "bindAdView called before the ad has loaded — ignoring.", 34)
            return
        }

        val adRequest = adRequest as? VelocityNativeAdViewRequest ?: run {
            VelocityLogger.logWarning("VelocityNativeAd", "bindAdView: adRequest is not a VelocityNativeAdViewRequest — ignoring.", 33)
            return
        }

        // May be null, for example after destroy; the click listener then does nothing, and
        // impression tracking receives null.
        val adTracker = getOrCreateTracker()

        // Resolves defaults for any theme primitive the request's configuration leaves unset.
        val resolvedTheme = AdThemeConfig(
            velocityNativeAdViewSize = adRequest.velocityNativeAdViewSize,
            colorScheme = adRequest.adViewConfiguration.colorScheme ?: AdColorScheme(),
            typography = adRequest.adViewConfiguration.adTypography
                ?: AdTypographyFactory.createTypography(adRequest.velocityNativeAdViewSize),
            darkTheme = adRequest.adViewConfiguration.darkTheme,
        )

        VelocityLogger.logInfo("VelocityNativeAd", "bindAdView: binding XML view for adId=${data.adId}")

        // Report ViewCreated for XML views once (first bind after creation)
        if (effectiveAdType == null) effectiveAdType = AdType.NativeAdView
        // Bound views are counted once per rendering path: later binds, even of other views, do
        // not report ViewCreated again.
        adNetworkHandler?.let { h ->
            if (!hasReportedViewCreated) {
                hasReportedViewCreated = true
                // The placement is copied with the effective type, so the event shows whether the
                // view came from compose or the plain-view path.
                val placementForView = h.placement.copy(adType = effectiveAdType ?: AdType.NativeAdView)
                EventFactory.createEvent(AdEventType.ViewCreated, placementForView, h.placementId)?.let {
                    EventReporter.report(it)
                }
            }
        }

        // Only a different view has its monitor stopped; rebinding the same view keeps its monitor
        // running.
        currentAdView?.let { old -> if (old !== velocityNativeAdView) { old.stopImpressionMonitor() } }
        currentAdView = velocityNativeAdView

        // Click options handed to impression tracking at the end of the bind
        val clickOptions = ClickOptions(ViewabilityTracker.defaultAreaCalculator)

        // A missing template stops the bind here, after the view has already become currentAdView
        // and ViewCreated may have been sent.
        val templateId = nativeAdExtended.adTemplate ?: run {
            VelocityLogger.logError("bind: adTemplateId was null for adId=${data.adId} — skipping bind.", 48)
            return
        }

        // Cancels an entry animation still running from an earlier bind before the content changes
        // under it.
        velocityNativeAdView.entryAnimator?.cancel()
        velocityNativeAdView.entryAnimator = null
        val context = velocityNativeAdView.context

        // Dark mode follows the request when set, otherwise the system night mode.
        val isDark = resolvedTheme.darkTheme
            ?: ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        // Example: darkTheme null on a device in night mode selects the dark palette; darkTheme
        // false selects light whatever the system setting.
        val palette = if (isDark) resolvedTheme.colorScheme.dark else resolvedTheme.colorScheme.light
        // Every palette entry is converted to a colour int here, so the branches below only apply
        // ready values.
        val colors = ResolvedColors(
            ThemeResolver.colorToArgb(palette.cardBackground.value.toLong()),
            ThemeResolver.colorToArgb(palette.sponsoredLabelText.value.toLong()),
            ThemeResolver.colorToArgb(palette.titleText.value.toLong()),
            ThemeResolver.colorToArgb(palette.descriptionText.value.toLong()),
            ThemeResolver.colorToArgb(palette.brandText.value.toLong()),
            ThemeResolver.colorToArgb(palette.sponsoredBadgeBackground.value.toLong()),
            ThemeResolver.colorToArgb(palette.sponsoredBadgeText.value.toLong()),
            ThemeResolver.colorToArgb(palette.ctaBackground.value.toLong()),
            ThemeResolver.colorToArgb(palette.ctaText.value.toLong()),
            ThemeResolver.colorToArgb(palette.ctaBorder.value.toLong()),
            ThemeResolver.colorToArgb(palette.chevronIconTint.value.toLong()),
            ThemeResolver.colorToArgb(palette.brandIconBorder.value.toLong()),
            ThemeResolver.colorToArgb(palette.cardBorder.value.toLong()),
        )
        val typography = resolvedTheme.typography
        // Font specs are resolved against the view's context, so they follow that context's
        // display metrics.
        val textStyles = TemplateTextStyles(
            ThemeResolver.resolveTextStyle(context, typography.brandName),
            ThemeResolver.resolveTextStyle(context, typography.sponsoredLabel),
            ThemeResolver.resolveTextStyle(context, typography.sponsoredBadgeText),
            ThemeResolver.resolveTextStyle(context, typography.title),
            ThemeResolver.resolveTextStyle(context, typography.description),
            ThemeResolver.resolveTextStyle(context, typography.ctaButton),
        )
        // Bundles colours and text styles for styleBadge, which receives both at once.
        val themeStyles = ServicePair(colors, textStyles)

        velocityNativeAdView.setCardBackgroundColor(colors.cardBackground)
        velocityNativeAdView.setStrokeColor(colors.cardBorder)
        // The border is 1dp converted to whole pixels, truncated: at density 2.75 it becomes 2.75
        // and then 2 px.
        velocityNativeAdView.setStrokeWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics
            ).toInt()
        )

        // The listener reads the view's context when a click happens, so the tracker gets the
        // context current at that time.
        val clickListener = View.OnClickListener { adTracker?.trackClick(velocityNativeAdView.context) }

        // Each template binding gets its own fields; every branch sets the click target, fills
        // content and ends with the entry animation.
        when (val binding = velocityNativeAdView.templateBinding) {
            is VelocityNativeAdView.TemplateBinding.ClassicTemplateBinding -> {
                val b = binding.binding
                b.root.setOnClickListener(clickListener)
                // An empty icon URL hides the icon, and no image load is started for it.
                val showIcon = data.advertiserIconUrl.isNotEmpty()
                NativeAdRenderer.setViewVisible(b.brandIcon, showIcon)
                if (showIcon) NativeAdRenderer.loadRoundedImage(b.brandIcon, data.advertiserIconUrl, colors, context)
                NativeAdRenderer.applyTextStyle(b.brandName, textStyles.brandName); b.brandName.setTextColor(colors.brand); b.brandName.text = data.advertiserName
                NativeAdRenderer.applyTextStyle(b.brandSeparator, textStyles.sponsoredLabel); b.brandSeparator.setTextColor(colors.sponsoredLabel)
                NativeAdRenderer.applyTextStyle(b.sponsoredLabel, textStyles.sponsoredLabel); b.sponsoredLabel.setTextColor(colors.sponsoredLabel); b.sponsoredLabel.text = data.sponsoredLabel
                NativeAdRenderer.applyTextStyle(b.title, textStyles.title); b.title.setTextColor(colors.title); b.title.text = data.title
                b.chevron.imageTintList = ColorStateList.valueOf(colors.chevronIcon)

                NativeAdRenderer.playEntryAnimation(velocityNativeAdView, this@VelocityNativeAd, b)
            }
            is VelocityNativeAdView.TemplateBinding.ImageTemplateBinding -> {
                val b = binding.binding
                b.root.setOnClickListener(clickListener)
                val showIcon = data.advertiserIconUrl.isNotEmpty()
                NativeAdRenderer.setViewVisible(b.brandIcon, showIcon)
                if (showIcon) NativeAdRenderer.loadRoundedImage(b.brandIcon, data.advertiserIconUrl, colors, context)
                NativeAdRenderer.applyTextStyle(b.brandName, textStyles.brandName); b.brandName.setTextColor(colors.brand); b.brandName.text = data.advertiserName
                NativeAdRenderer.applyTextStyle(b.sponsoredLabel, textStyles.sponsoredLabel); b.sponsoredLabel.setTextColor(colors.sponsoredLabel); b.sponsoredLabel.text = data.sponsoredLabel
                // The title in this template takes the description colour, not the title colour.
                NativeAdRenderer.applyTextStyle(b.title, textStyles.title); b.title.setTextColor(colors.description); b.title.text = data.title
                NativeAdRenderer.styleBadge(b.ctaButton, b.ctaContainer, themeStyles)
                b.ctaButton.text = data.callToAction

                NativeAdRenderer.playEntryAnimation(velocityNativeAdView, this@VelocityNativeAd, b)
            }
            is VelocityNativeAdView.TemplateBinding.CompactTemplateBinding -> {
                val b = binding.binding
                b.root.setOnClickListener(clickListener)
                // The compact binding serves two templates: M2 shows a square image with the
                // description inside the header; the other shows the brand icon with the
                // description below the header.
                val isM2 = templateId == AdTemplate.M2
                val header = b.header
                val cta = b.cta

                // M2 aligns the header column to the top next to the square image; otherwise the
                // content is centred vertically.
                header.brandTextColumn.gravity = if (isM2) Gravity.TOP else Gravity.START or Gravity.CENTER_VERTICAL
                NativeAdRenderer.setViewVisible(header.brandIcon, !isM2)
                if (!isM2) NativeAdRenderer.loadRoundedImage(header.brandIcon, data.advertiserIconUrl, colors, context)
                NativeAdRenderer.setViewVisible(header.squareImage, isM2)
                // Example: at density 2.625 an 8dp radius becomes 21 px, which clips both the
                // placeholder background and the loaded image.
                if (isM2) {
                    val cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
                    ).toInt().toFloat()
                    header.squareImage.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        this.cornerRadius = cornerRadius
                        setColor(colors.sponsoredBadgeBackground)
                    }
                    header.squareImage.clipToOutline = true
                    header.squareImage.outlineProvider = RoundedOutlineProvider(cornerRadius)
                    // Only a non-null, non-empty URL is loaded; otherwise any earlier request is
                    // disposed and the image cleared, so the square shows its badge-coloured placeholder.
                    val squareUrl = data.squareImageUrl
                    if (!squareUrl.isNullOrEmpty()) {
                        header.squareImage.load(squareUrl)
                    } else {
                        header.squareImage.dispose()
                        header.squareImage.setImageDrawable(null)
                    }
                }
                // The header fills the parent height for M2 and wraps its content otherwise;
                // assigning the params back makes the view take the new height.
                val headerParams = header.root.layoutParams
                headerParams.height = if (isM2) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                header.root.layoutParams = headerParams
                NativeAdRenderer.applyTextStyle(header.brandName, textStyles.brandName); header.brandName.setTextColor(colors.brand); header.brandName.text = data.advertiserName
                header.badgeText.text = data.badgeLabel
                // A new rounded 6dp background is built on every bind, tinted with the badge
                // background colour.
                header.badgeContainer.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, header.badgeContainer.context.resources.displayMetrics
                    ).toInt().toFloat()
                    setColor(colors.sponsoredBadgeBackground)
                }
                NativeAdRenderer.applyTextStyle(header.badgeText, textStyles.sponsoredBadgeText); header.badgeText.setTextColor(colors.sponsoredBadgeText)
                NativeAdRenderer.applyTextStyle(header.title, textStyles.title); header.title.setTextColor(colors.title); header.title.text = data.title
                NativeAdRenderer.setViewVisible(header.spacer, isM2)
                NativeAdRenderer.setViewVisible(b.description, !isM2)
                NativeAdRenderer.setViewVisible(header.descriptionInner, isM2)
                // Exactly one of the two description views is visible, and the text and style go
                // to that one.
                val descView = if (isM2) header.descriptionInner else b.description
                NativeAdRenderer.applyTextStyle(descView, textStyles.description); descView.setTextColor(colors.description); descView.text = data.description
                NativeAdRenderer.styleBadge(cta.ctaButton, cta.container, themeStyles)
                cta.ctaButton.text = data.callToAction

                NativeAdRenderer.playEntryAnimation(velocityNativeAdView, this@VelocityNativeAd, b)
            }
            is VelocityNativeAdView.TemplateBinding.LargeTemplateBinding -> {
                val b = binding.binding
                b.rootFrame.setOnClickListener(clickListener)
                val header = b.header
                val description = b.description
                val image = b.heroImage
                val cta = b.cta
                // L2 hides the brand icon and removes its 12dp end margin so the brand name starts
                // at the edge.
                val isL2 = templateId == AdTemplate.L2

                NativeAdRenderer.setViewVisible(header.brandIcon, !isL2)
                (header.brandIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    marginEnd = if (isL2) 0 else TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics
                    ).toInt()
                }
                if (!isL2) NativeAdRenderer.loadRoundedImage(header.brandIcon, data.advertiserIconUrl, colors, context)

                NativeAdRenderer.applyTextStyle(header.brandName, textStyles.brandName); header.brandName.setTextColor(colors.brand); header.brandName.text = data.advertiserName
                header.badgeText.text = data.badgeLabel
                header.badgeContainer.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, header.badgeContainer.context.resources.displayMetrics
                    ).toInt().toFloat()
                    setColor(colors.sponsoredBadgeBackground)
                }
                NativeAdRenderer.applyTextStyle(header.badgeText, textStyles.sponsoredBadgeText); header.badgeText.setTextColor(colors.sponsoredBadgeText)
                NativeAdRenderer.applyTextStyle(header.title, textStyles.title); header.title.setTextColor(colors.title); header.title.text = data.title
                NativeAdRenderer.applyTextStyle(description, textStyles.description); description.setTextColor(colors.description); description.text = data.description

                // The hero image gets the same 8dp rounded, badge-coloured placeholder as the
                // compact square image.
                val corner = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
                ).toInt().toFloat()
                image.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = corner
                    setColor(colors.sponsoredBadgeBackground)
                }
                image.clipToOutline = true
                image.outlineProvider = RoundedOutlineProvider(corner)
                // Each bind replaces the hero image load token, so a load started for an
                // earlier bind no longer matches the view's tag.
                val ad = data
                // The tag is cleared before the large-image check, so even the no-image path
                // invalidates any load still pending from an earlier bind.
                image.setTag(R.id.velocity_ad_hero_image_load_token, null)
                // Without a large image, any request still running is disposed and the drawable
                // cleared, so recycled views show no image from an earlier ad.
                if (!ad.containsLargeImage()) {
                    image.dispose()
                    image.setImageDrawable(null)
                } else {
                    val token = Any()
                    image.setTag(R.id.velocity_ad_hero_image_load_token, token)
                    // The loader runs once, just before the next draw, when the view's size is
                    // known.
                    OneShotPreDrawListener.add(image, HeroImageLoader(image, image, token, ad))
                }

                NativeAdRenderer.styleBadge(cta.ctaButton, cta.container, themeStyles)
                cta.ctaButton.text = data.callToAction

                // Collapse bar: styled "see more" text, chevron, fade gradient and toggle.
                NativeAdRenderer.applyTextStyle(b.collapseBar.seeMoreText, textStyles.description)
                // The see-more text keeps the description style but its weight is raised to 500.
                b.collapseBar.seeMoreText.typeface = TypefaceCompat.create(
                    context, b.collapseBar.seeMoreText.typeface, 500, false
                )
                b.collapseBar.seeMoreText.setTextColor(colors.description)
                val buttonText = nativeAdExtended.expandButton
                // A null or empty expand label from the ad falls back to the string resource.
                b.collapseBar.seeMoreText.text = if (buttonText.isNullOrEmpty()) context.getString(R.string.velocity_see_more) else buttonText
                b.collapseBar.chevron.imageTintList = ColorStateList.valueOf(colors.brand)
                // The fade gradient is built from the card background colour so it blends into the
                // card in both themes.
                b.collapseBar.gradient.background = PaintDrawable().apply {
                    shape = RectShape()
                    setShaderFactory(GradientShaderFactory(colors.cardBackground))
                }
                // Tapping the bar toggles the view's own collapse state; the listener added below
                // copies the result into isCollapsed.
                b.collapseBar.rootView.setOnClickListener { velocityNativeAdView.toggleCollapse() }

                // Clearing first keeps rebinding from stacking listeners, so exactly one listener
                // writes isCollapsed for this ad.
                velocityNativeAdView.clearCollapseStateListeners()
                velocityNativeAdView.addOnCollapseStateChangedListener { collapsed -> isCollapsed = collapsed }
                // Restore the collapse state owned by this ad.
                if (isCollapsed) velocityNativeAdView.resetToCollapsed() else velocityNativeAdView.resetToExpanded()

                // Runs after the collapse state is restored, so the animation starts from the
                // final layout.
                NativeAdRenderer.playEntryAnimation(velocityNativeAdView, this@VelocityNativeAd, b)
            }
            // A view built without a template binding still gets impression tracking, but it
            // returns before the mismatch check, so boundTemplateId is not updated.
            null -> {
                VelocityLogger.logError("bind: VelocityNativeAdView for adId=${data.adId} has no templateBinding — the view was not created via VelocityNativeAdView.create(). Skipping bind.", 49)
                NativeAdRenderer.setupImpressionTracking(velocityNativeAdView, adTracker, clickOptions)
                return
            }
        }
        // Fire configure_template_mismatch when re-binding a different template on the same view
        val updateEvent = velocityNativeAdView.boundTemplateId?.let { oldId ->
            if (oldId != templateId) {
                // A different template on a view that was bound before reports a mismatch, but
                // only when placement data exists and the factory returns an event for that
                // format.
                val handler = adNetworkHandler
                if (handler == null) {
                    VelocityLogger.logInfo("", "bind: template mismatch ($oldId -> $templateId) for adId=${data.adId} but adNetworkHandler is null — skipping template mismatch event.")
                    null
                } else {
                    val ev = EventFactory.createEvent(AdEventType.AdViewConfigurationTemplateMismatch, handler.placement, handler.placementId)
                    if (ev == null) {
                        VelocityLogger.logInfo("", "bind: configure template mismatch event skipped for format ${handler.placement.adFormat}")
                    }
                    ev
                }
            } else null
        }
        updateEvent?.let { EventReporter.report(it) }
        // Recorded after the comparison, so the next bind compares against this template.
        velocityNativeAdView.boundTemplateId = templateId

        // Impression tracking starts last, after content, theme and collapse state are all in
        // place.
        NativeAdRenderer.setupImpressionTracking(velocityNativeAdView, adTracker, clickOptions)
    }

    /**
     * Collapses the Large (L) ad view currently bound to this instance.
     *
     * No-op when the view is already collapsed. Only supported for
     * [VelocityNativeAdViewSize.L]; other sizes, or no bound ad view, log a warning and
     * leave the call a no-op.
     */
    fun collapse() {
        // Main-thread hop like the other view entry points; the size check below runs after the
        // hop.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { collapse() }
            return
        }
        // A plain request has no size, so the warning shows N/A, and only L sizes go on.
        val adRequest = adRequest as? VelocityNativeAdViewRequest
        val effectiveSize = adRequest?.velocityNativeAdViewSize
        if (effectiveSize != VelocityNativeAdViewSize.L) {
            VelocityLogger.logWarning("VelocityNativeAd", "collapse() is only supported for Large (L) ad views. Current size: ${effectiveSize ?: "N/A (raw request)"}. Ignoring.", 35)
            return
        }

        val adView = currentAdView
        if (adView == null) {
            VelocityLogger.logWarning("VelocityNativeAd", "collapse() called but no ad view is currently bound — call createAdView() or bindAdView() first.", 36)
            return
        }
        // The ad's own flag decides this, so repeated calls do not animate again.
        if (isCollapsed) return // already collapsed
        // The flag is set before the view collapses, matching the value the collapse listener will
        // report.
        isCollapsed = true
        adView.collapse()
    }

}

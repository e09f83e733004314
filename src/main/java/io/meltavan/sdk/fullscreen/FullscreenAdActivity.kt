/*
 * Hosts a fullscreen ad in its own activity: it claims a process-wide presenting guard, builds the
 * presenter that matches the active host's creative, and forwards presenter events to that host.
 * Control enters in onCreate, which checks the launch or recreation against SessionCounters and
 * ReferenceHolder.reference. onResume then dispatches onShow once. onSaveInstanceState packs
 * reporting flags that the next onCreate feeds back into the new presenter, so nothing is reported
 * twice. onDestroy releases the guard and reports the dismissal, except during a configuration
 * change, when the guard stays with the recreated instance.
 */
package io.meltavan.sdk.fullscreen

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import io.meltavan.sdk.R
import unnamed.AdConfigHolder
import unnamed.AdContentHost
import unnamed.FullscreenAdController
import unnamed.FullscreenBackHandler
import unnamed.Orientation
import unnamed.ReferenceHolder
import unnamed.SessionCounters
import unnamed.StaticImageSurfaceContent
import unnamed.VelocityLogger

/**
 * Only the values written in onSaveInstanceState reach a recreated instance; every field here
 * starts at its default in each new instance.
 */
class FullscreenAdActivity : AppCompatActivity() {

    /* ── Persistent state (survives configuration change) ─────────────── */

    /** Token for this show-session, passed via Intent. Used to verify the installed session. */
    private var sessionToken: Long = 0L

    /** The presentation handle for this activity. Null until bound in onCreate. */
    private var host: unnamed.AdContentHost? = null

    /** The active ad surface, null until bound in onCreate. */
    @JvmField var presenter: FullscreenAdController? = null

    /**
     * Set once this activity owns the presenting guard. On `onDestroy` (when not a
     * config change) the guard is freed only if this is true.
     */
    private var ownsGuard: Boolean = false

    /* ── Lifecycle state ──────────────────────────────────────────────── */

    private lateinit var rootContainer: FrameLayout
    /**
     * Registered only below API 30, and removed in onDestroy while its observer is still alive;
     * null means there is nothing to remove.
     */
    private var layoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Guards onDestroy so that notifyDismissed reaches the host at most once per instance.
     */
    private var dismissReported: Boolean = false
    /**
     * This class only restores this flag from the bundle and saves it back; it is not changed
     * here.
     */
    private var rewardFired = false
    private var isRewarded = false

    /** Set once `presenter.onShow()` has been dispatched, so a later `onResume` does not show again. */
    private var presentStarted = false

    /** Set when the host asks this activity to finish; `onDestroy` then reports a host-destroy
     *  dismiss origin for an ad that was not shown yet. */
    private var closeRequested: Boolean = false

    /* ── Lifecycle ────────────────────────────────────────────────────── */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured from the launch intent before super.onCreate.
        val isRewarded = intent.getBooleanExtra("vlc_fullscreen_is_rewarded", false)

        // Pick the theme by ad format BEFORE super.onCreate: HTML ads use
        // Theme.MeltaVan.Fullscreen.Html. The hosted ad is read from the session registry.
        if ((ReferenceHolder.reference.get() as? AdContentHost)?.state is AdConfigHolder.HtmlCreative) {
            // setTheme must run before super.onCreate for the window to be built with it; the
            // check reads the same registry host that is bound further down.
            setTheme(R.style.Theme_MeltaVan_Fullscreen_Html)
        }

        super.onCreate(savedInstanceState)

        // Session token: identifies the show-session this recreation belongs to.
        val sessionToken = intent.getLongExtra("vlc_fullscreen_session_token", 0L)
        // Kept in a field because onDestroy needs the token to release the guard.
        this.sessionToken = sessionToken
        this.isRewarded = isRewarded

        /**
         * Reporting state restored from savedInstanceState on an in-process recreation, so the
         * presenter does not report an impression or show twice. On a fresh start all are unset.
         */
        val restoredShown: Boolean
        val restoredReady: Boolean
        val restoredVideoCompletionReported: Boolean
        val restoredFiredBits: Int
        val restoredPlayableShown: Boolean
        val restoredStaticCompletionReported: Boolean

        // A non-null bundle means the system is recreating this activity. The restored flags are
        // declared as vals and assigned exactly once in each branch, so every one is set before a
        // presenter is built.
        if (savedInstanceState != null) {
            // Recreation: validate against both the per-process epoch and the session token.
            val restoredEpoch = savedInstanceState.getLong(
                "vlc_fullscreen_process_epoch",
                -1L
            )
            // Three checks must all pass. The bundle's epoch must equal this process's
            // SessionCounters.startNanos; a missing key reads -1. The token must be nonzero. The
            // counter's magnitude must still equal the token, whether it holds -token or +token.
            // Example: token 42 with counter -42 passes, while counter 0 after a release fails.
            if (restoredEpoch != SessionCounters.startNanos
                || sessionToken == 0L
                || kotlin.math.abs(SessionCounters.counter.get()) != sessionToken
            ) {
                // Stale bundle from another process, or the session is no longer live.
                VelocityLogger.logDebug(
                    "FullscreenAdActivity",
                    "restored after process death — finishing immediately"
                )
                // Finishing here leaves ownsGuard false and host null, so onDestroy neither
                // touches the counter nor notifies anyone.
                finish()
                return
            }
            // The counter already carries this session, so this instance takes over ownership
            // without a new compare-and-set.
            ownsGuard = true
            restoredShown = savedInstanceState.getBoolean(
                "vlc_fullscreen_shown_reported",
                false
            )
            rewardFired = savedInstanceState.getBoolean(
                "vlc_fullscreen_reward_fired",
                false
            )
            restoredVideoCompletionReported = savedInstanceState.getBoolean(
                "vlc_fullscreen_video_completed",
                false
            )
            restoredFiredBits = savedInstanceState.getInt(
                "vlc_fullscreen_firer_mask",
                0
            )
            restoredPlayableShown = savedInstanceState.getBoolean(
                "vlc_fullscreen_endcard_impression_fired",
                false
            )
            restoredReady = savedInstanceState.getBoolean(
                "vlc_fullscreen_impression_reported",
                false
            )
            restoredStaticCompletionReported = savedInstanceState.getBoolean(
                "vlc_fullscreen_static_display_completed",
                false
            )
            VelocityLogger.logDebug(
                "FullscreenAdActivity",
                "recreated in-process — re-owning presenting guard"
            )
        } else {
            // Fresh start: CAS(sessionToken, -sessionToken) claims the guard; it fails when
            // the token is stale (guard held by another session or already released).
            ownsGuard = true
            // Token 0 can never be claimed because it equals the released value. On success the
            // counter moves from +token to -token, for example from 42 to -42, which is the locked
            // value that onDestroy releases first.
            if (sessionToken == 0L || !SessionCounters.counter.compareAndSet(sessionToken, -sessionToken)) {
                VelocityLogger.logDebug(
                    "FullscreenAdActivity",
                    "confirmStart rejected (session=$sessionToken) — guard already freed, finishing"
                )
                // Cleared before finishing so that onDestroy does not release a guard belonging to
                // another session.
                ownsGuard = false
                finish()
                return
            }
            restoredShown = false
            restoredReady = false
            restoredVideoCompletionReported = false
            restoredFiredBits = 0
            restoredPlayableShown = false
            restoredStaticCompletionReported = false
        }

        // Edge-to-edge: let the content draw behind the system bars and the display cutout.
        // Call before setContentView.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // layoutInDisplayCutoutMode exists from API 28. API 30 and above get ALWAYS, and API 28–29
        // get SHORT_EDGES.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val attrs = window.attributes
            attrs.layoutInDisplayCutoutMode =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                } else {
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            // Reassigning the attributes is what applies the changed cutout mode to the window.
            window.attributes = attrs
        }
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Root container
        rootContainer = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Black fills any area the presenter's views leave uncovered; the HTML branch replaces
            // it with white.
            setBackgroundColor(Color.BLACK)
        }
        setContentView(rootContainer)

        // Consume the window insets here at the root so inset changes don't reach the ad views.
        ViewCompat.setOnApplyWindowInsetsListener(rootContainer) { _, _ -> WindowInsetsCompat.CONSUMED }
        // Requests an insets pass right away, so the consuming listener runs for the first layout.
        rootContainer.requestApplyInsets()

        // Below API 30, re-request insets on every global layout.
        if (android.os.Build.VERSION.SDK_INT < 30) {
            // Each layout pass requests insets again, so on these releases the root keeps
            // absorbing them after layout changes.
            val listener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
                rootContainer.requestApplyInsets()
            }
            rootContainer.viewTreeObserver.addOnGlobalLayoutListener(listener)
            layoutListener = listener
        }

        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, FullscreenBackHandler(this))

        // Bind to the active host from the process-wide session registry.
        val activeHost: unnamed.AdContentHost? = ReferenceHolder.reference.get() as? AdContentHost

        // With no host there is no session to present. The guard was already claimed above, so the
        // onDestroy that follows this finish still releases the counter, but it notifies no host.
        if (activeHost == null) {
            VelocityLogger.logDefault(
                "FullscreenAdActivity",
                "no active show-session host on create (session=$sessionToken) — finishing immediately",
                64
            )
            finish()
            return
        }

        // onResume shows only while this is non-null, and onDestroy notifies the host and then
        // clears the field.
        host = activeHost

        // Finish when the host is destroyed; runs right away if it already is.
        activeHost.registerPendingDestroyCallback {
            // Marks the finish as host-initiated, so onDestroy picks hostDestroy as the dismiss
            // origin for an ad that was not yet shown.
            closeRequested = true
            finish()
        }

        // Uses the host's existing tracking context or creates one; the same object goes to
        // whichever presenter is built below.
        val config = activeHost.trackingContext ?: activeHost.createContext()
        val state = activeHost.state
        // Build the presenter, seeded with the restored reporting state.
        when (state) {
            is AdConfigHolder.VideoCreative -> {
                // The restored flags are passed in so that a recreated video presenter does not
                // repeat shown, impression, completion or end-card reports.
                val surface = FullscreenAdView(
                    context = this,
                    adConfig = state,
                    adSlotConfig = config,
                    adId = activeHost.creativeId,
                    startAutoplay = restoredShown,
                    startAutoClose = restoredReady,
                    creativeId = restoredFiredBits,
                    startMuted = restoredVideoCompletionReported,
                    startPlayable = restoredPlayableShown
                )
                presenter = surface
                // Each callback forwards a presenter event to the matching host notification. The
                // lambdas capture the local activeHost, not the host field that onDestroy clears.
                surface.onVisibilityChanged =
                    { activeHost.notifyShowed(true, surface.isVisible) }
                surface.onPlaybackEnded =
                    { activeHost.notifyImpressed(true) }
                surface.onCompleteCallback = { activeHost.notifyCompleted() }
                surface.onClicked = { activeHost.notifyClicked() }
                surface.onPlaybackError =
                    { code: String -> activeHost.notifySpent(code) }
                // Unlike onPlaybackError, an error here also closes the activity when the surface
                // has not become visible yet.
                surface.onErrorCallback =
                    { code: String ->
                        activeHost.notifySpent(code)
                        if (!surface.isVisible) closeAd()
                    }
                surface.onSizeChanged =
                    { activeHost.updateAdSize(rootContainer.width, rootContainer.height) }
                // closeAd is the dismiss path handed to the surface; it finishes the activity.
                surface.attachTo(rootContainer) { closeAd() }
            }
            is AdConfigHolder.CreativeData.ImageAd -> {
                val surface = StaticImageSurfaceContent(
                    context = this,
                    creativeData = state,
                    loadConfig = config,
                    adUnitId = activeHost.creativeId,
                    isSoundEnabled = restoredShown,
                    isSkippable = restoredReady,
                    isAwaitingWebView = restoredStaticCompletionReported
                )
                presenter = surface
                surface.onPresented =
                    { activeHost.notifyShowed(true, surface.isVisible) }
                surface.onDismissed =
                    { activeHost.notifyImpressed(true) }
                surface.onFinished = { activeHost.notifyCompleted() }
                surface.onClick = { activeHost.notifyClicked() }
                // A dismiss request from the surface is reported to the host as notifySpent with
                // the code "user".
                surface.onDismissRequest = { activeHost.notifySpent("user") }
                // On layout changes the host receives the root's current size in pixels, and the
                // surface is told that its container changed.
                surface.onLayoutChanged =
                    {
                        activeHost.updateAdSize(rootContainer.width, rootContainer.height)
                        surface.onHostConfigurationChanged()
                    }
                surface.attachTo(rootContainer) { closeAd() }
            }
            is AdConfigHolder.HtmlCreative -> {
                // HTML creatives sit on a white backdrop.
                rootContainer.setBackgroundColor(Color.WHITE)
                // Same wiring as the static-image branch; only the surface type and the white
                // backdrop differ.
                val surface = HtmlSurfaceContent(
                    context = this,
                    spec = state,
                    adData = config,
                    adId = activeHost.creativeId,
                    didCross = restoredShown,
                    isPreview = restoredReady,
                    persistBlobs = restoredStaticCompletionReported
                )
                presenter = surface
                surface.onPresented =
                    { activeHost.notifyShowed(true, surface.isVisible) }
                surface.onDismissed =
                    { activeHost.notifyImpressed(true) }
                surface.onFinished = { activeHost.notifyCompleted() }
                surface.onClick = { activeHost.notifyClicked() }
                surface.onDismissRequest = { activeHost.notifySpent("user") }
                surface.onLayoutChanged =
                    {
                        activeHost.updateAdSize(rootContainer.width, rootContainer.height)
                        surface.onHostConfigurationChanged()
                    }
                surface.attachTo(rootContainer) { closeAd() }
            }
            else -> {
                // An unknown creative type leaves presenter null, so orientation falls back to
                // portrait and onResume shows nothing.
                VelocityLogger.logDefault(
                    "FullscreenAdActivity",
                    "unsupported creative type — finishing",
                    83
                )
                finish()
            }
        }

        // Lock to the ad's orientation: sensor portrait, sensor landscape, or unspecified.
        // Without a presenter, portrait is used.
        requestedOrientation = when (
            presenter?.config ?: Orientation.Portrait
        ) {
            // The sensor variants still allow flipping between the two portrait directions, or
            // between the two landscape directions.
            Orientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            Orientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            Orientation.Any -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // [FullscreenAdController.onShow] is dispatched from onResume.
        VelocityLogger.logDebug("FullscreenAdActivity", "created (session=$sessionToken, hasHost=true)")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only for the changes the manifest declares as handled. The activity is then kept,
        // the presenter is notified, and insets are requested again.
        presenter?.onHostConfigurationChanged()
        rootContainer.requestApplyInsets()
    }

    override fun onResume() {
        super.onResume()
        // onHostResumed runs on every resume, before the one-time onShow.
        presenter?.onHostResumed()
        // Show only once per activity instance, and only with a bound host.
        if (!presentStarted && host != null) {
            // Set before onShow is called. The flag is not saved, so a recreated instance calls
            // onShow again and depends on the restored flags passed to its presenter.
            presentStarted = true
            presenter?.onShow()
        }
    }

    override fun onPause() {
        super.onPause()
        // Tell the presenter whether this pause is part of finishing.
        presenter?.setSoundEnabled(isFinishing)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus repeats the insets-controller calls that onCreate made.
        if (hasFocus) {
            val c = WindowInsetsControllerCompat(window, window.decorView)
            c.hide(WindowInsetsCompat.Type.systemBars())
            c.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // Forward focus changes to the presenter unless the activity is finishing.
        if (!isFinishing) {
            presenter?.setCloseVisible(hasFocus)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stamp the per-process epoch so the recreation path can validate the bundle
        // against the live process identity.
        outState.putLong("vlc_fullscreen_process_epoch", SessionCounters.startNanos)
        val view = presenter
        // isVisible and isReady are saved as the shown and impression flags that onCreate later
        // passes back as restoredShownReported and restoredImpressionReported.
        outState.putBoolean("vlc_fullscreen_shown_reported", view?.isVisible ?: false)
        outState.putBoolean("vlc_fullscreen_impression_reported", view?.isReady ?: false)
        outState.putBoolean("vlc_fullscreen_reward_fired", rewardFired)

        // Video-specific fields; other presenters save the false and 0 defaults.
        val videoSurface = view as? FullscreenAdView
        outState.putBoolean(
            "vlc_fullscreen_video_completed",
            videoSurface?.isMuted ?: false,
        )
        // Packs the end card's six fired flags into bits 0 to 5, in the order impression, click,
        // view, complete, all, error. For example, if impression and complete fired, the mask is 1
        // or 8 = 9. onCreate passes the mask back as restoredPlayableFiredBits, so this bit order
        // and the presenter's reading of it must agree.
        var firedBits = 0
        if (videoSurface != null) {
            var index = 0
            with(videoSurface.jsBridge) {
                if (impressionFired) firedBits = firedBits or (1 shl index)
                index++
                if (clickFired) firedBits = firedBits or (1 shl index)
                index++
                if (viewFired) firedBits = firedBits or (1 shl index)
                index++
                if (completeFired) firedBits = firedBits or (1 shl index)
                index++
                if (allFired) firedBits = firedBits or (1 shl index)
                index++
                if (errorFired) firedBits = firedBits or (1 shl index)
                index++
            }
        }
        outState.putInt("vlc_fullscreen_firer_mask", firedBits)
        // isPlayable is saved under the end-card impression key and comes back as
        // restoredPlayableShown.
        outState.putBoolean("vlc_fullscreen_endcard_impression_fired", videoSurface?.isPlayable ?: false)

        // Static-specific field, populated only for [StaticImageSurfaceContent]
        // and [HtmlSurfaceContent]
        // (which share the [isPreloaded] accessor).
        val preloadedSurface = view as? StaticImageSurfaceContent
        // Static surfaces are checked first, then HTML; any other presenter, or none, saves false.
        val staticCompletion = when {
            preloadedSurface != null -> preloadedSurface.isPreloaded
            else -> (view as? HtmlSurfaceContent)?.isPreloaded ?: false
        }
        outState.putBoolean("vlc_fullscreen_static_display_completed", staticCompletion)
    }

    override fun onDestroy() {
        layoutListener?.let { listener ->
            val observer = rootContainer.viewTreeObserver
            // Removing a listener from a dead observer throws, so removal happens only while the
            // observer is alive.
            if (observer.isAlive) observer.removeOnGlobalLayoutListener(listener)
            layoutListener = null
        }
        // The presenter's state is read before the field is cleared, because notifyDismissed below
        // needs it.
        val activePresenter = presenter
        val state = activePresenter?.state
        activePresenter?.onBackPressed()
        presenter = null

        // On a configuration change the guard is kept for the recreated activity.
        if (ownsGuard && !isChangingConfigurations) {
            // Release the guard from either the locked (-sessionToken) or the
            // unlocked (+sessionToken) state.
            if (!SessionCounters.counter.compareAndSet(-sessionToken, 0L)) {
                // The first compare-and-set covers the locked -token value claimed in onCreate;
                // this one covers +token. If both fail, another session holds the counter and it
                // is left alone.
                SessionCounters.counter.compareAndSet(sessionToken, 0L)
            }
            VelocityLogger.logDebug("FullscreenAdActivity", "destroyed — presenting guard released")
            if (!dismissReported) {
                dismissReported = true
                host?.let { activeHost ->
                    // Only an ad that was not reported as shown gets a dismiss origin: the
                    // presenter's own, else host destroy if the host asked to close, else external.
                    val dismissOrigin: DismissOrigin? =
                        if (activePresenter == null || !activePresenter.isVisible) {
                            activePresenter?.dismissOrigin
                                ?: if (closeRequested) DismissOrigin.hostDestroy
                                else {
                                    VelocityLogger.logDefault(
                                        "FullscreenAdActivity",
                                        "destroyed before shown without an SDK close request — finished externally",
                                        135
                                    )
                                    DismissOrigin.external
                                }
                        } else null
                    // A null origin means the ad was reported as shown; in both cases the host
                    // receives the state read before the presenter was cleared.
                    activeHost.notifyDismissed(state, dismissOrigin)
                }
            }
            // The host is dropped only on this release path; during a configuration change the
            // next instance binds it again from the registry.
            host = null
        } else {
            VelocityLogger.logDebug(
                "FullscreenAdActivity",
                "destroyed (ownsGuard=$ownsGuard, isChangingConfigurations=$isChangingConfigurations) — guard retained"
            )
        }

        super.onDestroy()
    }

    /** Closes the ad: lets the presenter close, then finishes the activity. */
    fun closeAd() {
        VelocityLogger.logDebug("FullscreenAdActivity", "close — finishing activity")
        presenter?.onPause()
        // Finishing leads to onDestroy, which releases the guard and reports the dismissal to the
        // host.
        finish()
    }
}

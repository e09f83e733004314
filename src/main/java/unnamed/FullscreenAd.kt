/*
 * Drives one fullscreen ad instance through load, show and destroy, keeping its lifecycle in a
 * shared AdStateHolder that every entry point moves with compare-and-set retry loops. loadInternal
 * claims LOADING and takes a slot in the global UniqueIds.counter tally. It then runs the subclass
 * loader on a Default-dispatcher coroutine, which stores the bidder, sets expiresAt and moves to
 * READY. showInternal claims PRESENTING, builds a Presentation from that bidder and hands it to
 * the presenter lambda, rolling back to READY on each failure. destroyInternal may run at any time
 * and releases the slot, bidder, scope and listener.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.fullscreen.DismissOrigin
import io.meltavan.sdk.fullscreen.FitVerdict
import io.meltavan.sdk.fullscreen.PlayerBoot
import io.meltavan.sdk.listeners.VelocityFullscreenAdListener
import io.meltavan.sdk.models.MeltaVanError
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AdStateHolder.AdState
import unnamed.AdStateHolder.ShowRejection
import unnamed.MeltaVanSdkImpl.InitStatus

/**
 * Format-agnostic fullscreen ad.
 *
 * Owns the lifecycle (`IDLE` → `LOADING` → `READY` → `PRESENTING` →
 * `SPENT` → `DESTROYED`), the load / show / destroy / isReady entry points
 * and the event reporting shared by all fullscreen formats. Subclasses supply
 * the format-specific loader, presentation and display slot handling.
 *
 * State transitions are compare-and-set on the state holder, so the entry
 * points may be called from any thread.
 */
abstract class FullscreenAd<L : VelocityFullscreenAdListener>(
    private val adProvider: () -> AdLoadPipeline,
    /**
     * Format-specific presenter. Returns `true` if the host surface accepted
     * the creative, `false` if the format couldn't be shown right now. The
     * second argument is a one-shot completion handed to the presenter.
     */
    private val presenter: (Context, () -> Unit) -> Boolean,
    /** Injectable clock. Returns the current timestamp in milliseconds. */
    private val clock: () -> Long = System::currentTimeMillis,
    /** Ad validity window in milliseconds (30 minutes by default). */
    private val timeoutMillis: Long = 1_800_000L,
) {
    // ------------------------------------------------------------------ //
    //  Format-specific abstractions
    // ------------------------------------------------------------------ //

    abstract inner class Presentation : AdContentHost {
        var presented = false

        // AdContentHost: what FullscreenAdActivity reads and reports while this session is shown.
        override fun getTrackingContext(): LoadConfig? = this@FullscreenAd.trackingContext

        override fun createContext(): LoadConfig = this@FullscreenAd.createContext()

        override fun registerPendingDestroyCallback(onDestroyed: () -> Unit) {
            // A destroy parks this teardown while presenting; an already destroyed ad runs it now.
            if (this@FullscreenAd.state.get() == AdState.DESTROYED) onDestroyed() else pendingDestroy.set(onDestroyed)
        }

        override fun notifyShowed(shown: Boolean, visible: Boolean) = onShown(null, null, null)

        override fun notifySpent(reason: String) = onPlaybackFailed(reason, null)

        // Fullscreen sessions report no ad size.
        override fun updateAdSize(width: Int, height: Int) {}

        override fun notifyDismissed(state: FitVerdict?, origin: DismissOrigin?) {
            // The ad is spent once its screen closes, and the display slot is free for the next ad.
            this@FullscreenAd.state.ref.compareAndSet(AdState.PRESENTING, AdState.SPENT)
            releaseDisplay(this)
            onDismissed()
        }

        override fun release() = releaseDisplay(this)

        // Nothing reads a full-screen listener of a session.
        override fun setFullScreenListener(listener: AdStateListener?) {}

        /**
         * Set on the first [onPlaybackFailed] call; suppresses every subsequent call so a failure
         * that fires again cannot be reported twice.
         */
        private var playbackFailed = false

        /**
         * Creative id that onShown puts on the Shown event.
         */
        abstract fun currentCreativeId(): String

        abstract fun onDismissed()

        abstract fun onFinished()

        /**
         * Called by onShown after the Shown event is reported, and also by the completion that
         * showInternal passes to the presenter, right after the display is released.
         */
        abstract fun onPresented()

        /**
         * Reports the Shown event, with the time since [FullscreenAd.showInternal] started when that
         * start is known, then hands over to [onPresented].
         */
        fun onShown(
            stateListener: AdStateListener?,
            verdict: FitVerdict?,
            boot: PlayerBoot?,
        ) {
            // showStartedAt stays 0 until a showInternal call gets past all its checks, so the
            // duration is null before then; e.g. a start of 10_000 and a clock of 10_450 give 450
            // ms.
            val startedAt = showStartedAt
            val showDurationMs = if (startedAt > 0L) clock() - startedAt else null
            // trackingContext is assigned when the load coroutine starts; before that, each event
            // builds a fresh context from createContext.
            val ctx = trackingContext ?: createContext()
            val creativeId = currentCreativeId()
            // loadDuration was computed at the start of the latest showInternal call, so the Shown
            // event carries that call's value.
            val preloadMs = loadDuration
            EventReporter.report(
                EventFactory.createEvent(
                    EventFactory.INSTANCE,
                    AdEventType.Shown,
                    ctx,
                    creativeId,
                    showDurationMs,
                    null, null, stateListener,
                    EventFactory.buildPayload(EventFactory.INSTANCE, verdict, null, boot, preloadMs, 0), 0,
                ),
            )
            onPresented()
        }

        /**
         * Called when the renderer reports a playback error. Reports the show failure and routes
         * it to [onShowError]; idempotent via [playbackFailed].
         */
        fun onPlaybackFailed(
            reason: String,
            template: PlayerBoot?,
        ) {
            if (playbackFailed) return
            playbackFailed = true
            VelocityLogger.e(logTag, "playback failed during show: $reason", 81)
            // Code 2007 is also used by several showInternal failures; the message carries the
            // playback reason to tell them apart.
            val error = MeltaVanError(2007, "Playback failed: $reason")
            val ctx = trackingContext ?: createContext()
            // Unlike emitShowError, which passes null, the failing PlayerBoot is attached to this
            // failure event.
            EventReporter.report(EventFactory.showFailedEvent(EventFactory.INSTANCE, ctx, error.code, error.message, template, loadDuration, 0))
            onShowError(error)
        }
    }

    // ------------------------------------------------------------------ //
    //  State
    // ------------------------------------------------------------------ //

    internal val state = AdStateHolder()

    /**
     * Assigned only after every load guard has passed, so a rejected load never replaces the
     * listener of an earlier load; destroyInternal clears it.
     */
    @Volatile protected var listener: L? = null
    /**
     * SupervisorJob stops one failed child from cancelling the scope; only destroyInternal cancels
     * the scope as a whole.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * destroyInternal cancels this job only when the prior state was LOADING, then drops the
     * reference.
     */
    @Volatile private var loadJob: Job? = null
    /**
     * Absolute clock time at which a READY ad expires; it stays 0 until the first successful load,
     * and showInternal treats 0 as no load completed.
     */
    @Volatile private var expiresAt: Long = 0L

    /** Context of the current impression; [createContext] is used while it is unset. */
    @Volatile protected var trackingContext: LoadConfig? = null

    /** Clock time at which the current [showInternal] attempt started presenting. */
    @Volatile private var showStartedAt: Long = 0L

    /**
     * Time between the start of the ad's validity window and the [showInternal] call,
     * or `null` when no load has completed.
     */
    @Volatile private var loadDuration: Long? = null

    /**
     * True once this instance holds a slot in the fullscreen creative tally
     * ([UniqueIds.counter]). Released exactly once via compareAndSet in [releaseLoadSlot].
     */
    private val loadHeld = AtomicBoolean(false)

    /** The ad ready for show (`null` until load succeeds). */
    private val loadedAd = AtomicReference<AdBidder?>(null)

    /** A teardown parked while PRESENTING, run on the main thread once claimed. */
    private val pendingDestroy = AtomicReference<(() -> Unit)?>(null)

    /**
     * Tag passed to every VelocityLogger call in this class.
     */
    protected abstract val logTag: String

    /** Subclasses supply a one-shot load backend. */
    protected abstract fun createLoader(
        context: Context,
        config: SdkConfig,
        sessionId: String?,
        apiKey: String,
        appId: String?,
    ): AdLoadRequest

    /**
     * Called by showInternal with the loaded bidder and its creative once a show gets past the
     * state and null checks; the result is passed to acquireDisplay, releaseDisplay and the
     * presenter completion.
     */
    protected abstract fun createPresentation(
        bidder: AdBidder,
        payload: AdConfigHolder,
    ): Presentation

    /**
     * Attempt to acquire exclusive display for the presentation. Returns true on success,
     * false if another fullscreen ad holds it.
     */
    protected abstract fun acquireDisplay(presentation: Presentation): Boolean

    /** Release exclusive display. */
    protected abstract fun releaseDisplay(presentation: Presentation)

    /** `true` when the publisher's ad unit id is blank; such loads are rejected. */
    protected abstract fun isAdUnitIdBlank(): Boolean

    /** Deliver a load failure to this instance's typed listener. */
    protected abstract fun notifyLoadFailed(
        listener: L?,
        error: MeltaVanError,
    )

    /** Fail the pending load and deliver the error via the given listener. */
    protected abstract fun reportFailure(
        listener: L?,
        error: MeltaVanError,
    )

    /** Per-subclass cleanup. */
    protected abstract fun onCleanup()

    /** Build the LoadConfig for the impression this instance owns. */
    protected abstract fun createContext(): LoadConfig

    /** Deliver a show failure to the publisher. */
    protected abstract fun onShowError(error: MeltaVanError)

    // ------------------------------------------------------------------ //
    //  Public API: loading
    // ------------------------------------------------------------------ //

    fun loadInternal(listener: L?) {
        if (state.get() == AdState.DESTROYED) {
            VelocityLogger.w(logTag, "load() called after destroy()", 75)
            val error = MeltaVanError(2010, "This ad instance has been destroyed.")
            // The destroyed case is the only rejection posted to the main thread; every other
            // rejection below calls notifyLoadFailed on the caller's thread.
            MainHandler.handler.post { notifyLoadFailed(listener, error) }
            return
        }

        // Checked before any state change, so a blank id leaves the state and the slot tally
        // untouched.
        if (isAdUnitIdBlank()) {
            VelocityLogger.w(logTag, "load() called with a blank adUnitId", 73)
            notifyLoadFailed(listener, MeltaVanError(2011, "adUnitId must not be empty or blank."))
            return
        }

        // An expired READY ad is moved to IDLE_EXPIRED so a new load may claim the instance.
        // Each compareAndSet below is retried only while the state still holds the expected value.
        if (isExpired()) {
            val ref = state.ref
            while (!ref.compareAndSet(AdState.READY, AdState.IDLE_EXPIRED) && ref.get() == AdState.READY) {
            }
        }

        // Atomically claim the LOADING state; only IDLE and IDLE_EXPIRED may load.
        claim@ while (true) {
            val old = state.ref.get()
            val allowed =
                old == AdState.IDLE ||
                    old == AdState.IDLE_EXPIRED
            if (!allowed) {
                val error: MeltaVanError =
                    when (state.get()) {
                        AdState.LOADING ->
                            MeltaVanError(2003, "A load is already in progress for this ad instance.")
                        AdState.DESTROYED ->
                            MeltaVanError(2010, "This ad instance has been destroyed.")
                        AdState.SPENT ->
                            MeltaVanError(
                                2012,
                                "This ad instance has already been shown. Create a new instance to show another ad.",
                            )
                        else -> MeltaVanError(2008, "This ad instance has already been loaded successfully.")
                    }
                VelocityLogger.w(
                    logTag,
                    "load() rejected (state=${state.get()}): $error",
                    if (error.code == 2003) 72 else 74,
                )
                notifyLoadFailed(listener, error)
                return
            }
            val ref = state.ref
            // The inner loop retries only while the state still equals old. Once another thread
            // changes it, control returns to the outer loop, which re-checks the new state, so two
            // racing loads cannot both reach LOADING.
            do {
                if (ref.compareAndSet(old, AdState.LOADING)) break@claim
            } while (ref.get() == old)
        }

        // A slot still held from an earlier, expired load is given back before a new one is taken.
        releaseLoadSlot()

        // Optional remote cap on the number of fullscreen creatives held at once; 0 disables it.
        val maxLoaded = RemoteConfig.instance.getLong("fullscreenCreativeCap", 0L).toInt()
        // Without a cap the tally is still incremented, so releaseLoadSlot always has this
        // instance's slot to give back.
        if (maxLoaded <= 0) {
            UniqueIds.counter.incrementAndGet()
        } else {
            val counter = UniqueIds.counter
            // CAS loop on the shared tally; e.g. with a cap of 3 and 3 held the load is rejected,
            // while with 2 held it moves the tally to 3 unless another thread got there first, in
            // which case it re-reads.
            while (true) {
                val held = counter.get()
                if (held >= maxLoaded) {
                    val ref = state.ref
                    // The LOADING claim is undone before the listener is notified; no slot was
                    // taken, so nothing needs releasing here.
                    while (!ref.compareAndSet(AdState.LOADING, AdState.IDLE) && ref.get() == AdState.LOADING) {
                    }
                    VelocityLogger.w(
                        logTag,
                        "load() rejected \u2014 fullscreen creative cap reached (${counter.get()} slots held). " +
                            "Destroy or show an existing loaded ad before loading another.",
                        71,
                    )
                    notifyLoadFailed(
                        listener,
                        MeltaVanError(
                            2006,
                            "Too many loaded fullscreen ads. Destroy or show existing ads before loading more.",
                        ),
                    )
                    return
                }
                if (counter.compareAndSet(held, held + 1)) break
            }
        }
        // From here on, every early exit calls releaseLoadSlot, as the init and context checks
        // below do; destroyInternal releases the slot too.
        loadHeld.set(true)

        val initStatus = MeltaVanSdkImpl.getInitState()
        if (!initStatus.isInitialized) {
            releaseLoadSlot()
            // Undo the LOADING claim so the instance can be retried after initialization.
            val ref = state.ref
            while (!ref.compareAndSet(AdState.LOADING, AdState.IDLE) && ref.get() == AdState.LOADING) {
            }
            // IN_PROGRESS maps to code 2002; every other status that cannot load maps to 2001.
            val rejectError =
                if (initStatus == InitStatus.IN_PROGRESS) {
                    MeltaVanError(2002, "Wait for the initialization to complete before loading ads.")
                } else {
                    MeltaVanError(2001, "SDK not initialized. Call initSDK() first.")
                }
            notifyLoadFailed(listener, rejectError)
            return
        }

        // The loader gets the application-wide context taken from appContext, not appContext
        // itself.
        val context = MeltaVanSdkImpl.appContext?.applicationContext
        val cachedConfig = SdkConfig.cachedInstance
        if (context == null || cachedConfig == null) {
            // Without the app context or the cached configuration the load cannot proceed.
            releaseLoadSlot()
            val ref = state.ref
            while (!ref.compareAndSet(AdState.LOADING, AdState.IDLE) && ref.get() == AdState.LOADING) {
            }
            notifyLoadFailed(listener, MeltaVanError(2007, "SDK context or configuration not available."))
            return
        }

        this.listener = listener

        // LoadApi is reported only for loads that passed every guard; it uses its own
        // createContext result, separate from loadCtx.
        EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.LoadApi, createContext(), null, null, null, null, null, null, 0))

        // Start time for the "loaded in" debug log below.
        val apiCallTime = clock()
        val loadCtx = createContext()

        val sessionId = MeltaVanSdkImpl.userId
        val apiKey = SessionIdHolder.getSessionId()

        loadJob =
            scope.launch {
                try {
                    // Because this assignment happens inside the coroutine, events reported before
                    // the coroutine runs still build their own context.
                    trackingContext = loadCtx
                    // adProvider is invoked on every load, so each execute call receives the
                    // FullscreenAdLoader it returns at that moment.
                    val bidder = createLoader(context, cachedConfig, sessionId, apiKey, DeviceTokenManager.getDeviceTokenJson()).execute(adProvider())
                    // The bidder is stored before the READY transition, so any show that sees
                    // READY also finds it here.
                    loadedAd.set(bidder)
                    // The validity window runs from load completion.
                    expiresAt = clock() + timeoutMillis
                    val ref = state.ref
                    // If destroy has already moved the state away from LOADING, this loop exits
                    // without a change and the instance stays DESTROYED.
                    while (!ref.compareAndSet(AdState.LOADING, AdState.READY) && ref.get() == AdState.LOADING) {
                    }
                    VelocityLogger.d(logTag, "loaded in ${clock() - apiCallTime} ms")
                    // The subclass posts the loaded callback to its listener.
                    onCleanup()
                } catch (e: CancellationException) {
                    // Cancellation, as from destroyInternal, is reported as LOAD_CANCELLED and
                    // then rethrown so the coroutine ends as cancelled.
                    reportFailure(
                        this@FullscreenAd.listener,
                        MeltaVanError(ErrorCodes.LOAD_CANCELLED, "Load cancelled before completion."),
                    )
                    throw e
                } catch (throwable: Throwable) {
                    // Every other loader failure is reported with the throwable's message
                    // appended.
                    reportFailure(
                        this@FullscreenAd.listener,
                        MeltaVanError(ErrorCodes.LOAD_FAILED, "Failed to fetch creative from backend: ${throwable.message}"),
                    )
                }
            }
    }

    // ------------------------------------------------------------------ //
    //  Public API: show / status / dispose
    // ------------------------------------------------------------------ //

    fun showInternal(context: Context) {
        // Publisher intent is reported before any guard, so every show() call is counted.
        EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.ShowApi, trackingContext ?: createContext(), null, null, null, null, null, null, 0))
        // One clock read feeds both loadDuration and showStartedAt.
        val nowMs = clock()
        loadDuration =
            if (expiresAt > 0L) {
                // expiresAt minus timeoutMillis is when the load finished; e.g. an expiresAt of
                // 1_900_000 with the 1_800_000 default and a now of 160_000 give 60_000 ms since
                // load.
                nowMs - (expiresAt - timeoutMillis)
            } else {
                null
            }

        // Both terminal states are rejected before the expiry check; the claim loop below would
        // reject them too.
        if (state.get() == AdState.DESTROYED) {
            VelocityLogger.w(logTag, "show() called after destroy()", 67)
            emitShowError(MeltaVanError(2010, "This ad instance has been destroyed."))
            return
        }
        if (state.get() == AdState.SPENT) {
            VelocityLogger.w(logTag, "show() called after the ad was already shown and dismissed", 68)
            emitShowError(
                MeltaVanError(
                    2012,
                    "This ad instance has already been shown. Create a new instance to show another ad.",
                ),
            )
            return
        }

        // An expired ad becomes IDLE_EXPIRED here, so the claim below rejects it with code 2005.
        if (isExpired()) {
            val ref = state.ref
            while (!ref.compareAndSet(AdState.READY, AdState.IDLE_EXPIRED) && ref.get() == AdState.READY) {
            }
        }

        // Claim PRESENTING from READY; on failure explain why from the current state.
        var rejection: ShowRejection? = null
        present@ while (true) {
            val ref = state.ref
            if (ref.compareAndSet(AdState.READY, AdState.PRESENTING)) break
            // The CAS failed but the state reads READY, so another thread changed it and back;
            // retry the claim.
            if (ref.get() == AdState.READY) continue
            rejection =
                when (state.ref.get()) {
                    AdState.IDLE -> ShowRejection.NOT_READY
                    AdState.IDLE_EXPIRED -> ShowRejection.EXPIRED
                    AdState.LOADING -> ShowRejection.NOT_READY
                    AdState.PRESENTING -> ShowRejection.ALREADY_PRESENTING
                    AdState.SPENT -> ShowRejection.SPENT
                    AdState.DESTROYED -> ShowRejection.DESTROYED
                    // The state may have returned to READY between reads; retry rather than
                    // reject.
                    AdState.READY -> continue@present
                }
            break
        }
        if (rejection != null) {
            val error =
                when (rejection) {
                    ShowRejection.NOT_READY ->
                        MeltaVanError(2007, "Ad not ready")
                    ShowRejection.EXPIRED ->
                        MeltaVanError(2005, "Ad expired")
                    ShowRejection.ALREADY_PRESENTING ->
                        MeltaVanError(2007, "This ad is already being shown.")
                    ShowRejection.SPENT ->
                        MeltaVanError(
                            2012,
                            "This ad instance has already been shown. Create a new instance to show another ad.",
                        )
                    ShowRejection.DESTROYED ->
                        MeltaVanError(2010, "This ad instance has been destroyed.")
                }
            VelocityLogger.i(logTag, "show() rejected: $error")
            emitShowError(error)
            return
        }

        // Since loadedAd is stored before READY, a null here comes from destroyInternal clearing
        // it after the claim; the rollback loop then finds DESTROYED and leaves it unchanged.
        val bid = loadedAd.get()
        if (bid == null) {
            // Return to READY so the instance stays usable.
            val ref = state.ref
            while (!ref.compareAndSet(AdState.PRESENTING, AdState.READY) && ref.get() == AdState.PRESENTING) {
            }
            val err = MeltaVanError(2005, "Ad not available")
            VelocityLogger.i(logTag, "show() failed: $err")
            emitShowError(err)
            return
        }
        // The cast expects every loaded bidder to be a FullscreenAdBidder; destroyInternal nulls
        // its ad field, which is the null case checked next.
        val ad = (bid as FullscreenAdBidder).ad
        if (ad == null) {
            val ref = state.ref
            while (!ref.compareAndSet(AdState.PRESENTING, AdState.READY) && ref.get() == AdState.PRESENTING) {
            }
            val err = MeltaVanError(2005, "Ad not available")
            VelocityLogger.i(logTag, "show() aborted: adapter destroyed before show() could access creative")
            emitShowError(err)
            return
        }
        // Recorded only once a creative is in hand, so onShown reports a duration only for shows
        // that reach presentation.
        showStartedAt = nowMs
        val presentation = createPresentation(bid, ad)
        // The display is exclusive across fullscreen ads; on refusal the claim rolls back to READY
        // and nothing is presented.
        val acquired = acquireDisplay(presentation)
        if (!acquired) {
            val ref = state.ref
            while (!ref.compareAndSet(AdState.PRESENTING, AdState.READY) && ref.get() == AdState.PRESENTING) {
            }
            val err = MeltaVanError(2007, "Another fullscreen ad is showing")
            VelocityLogger.i(logTag, "show() failed: $err")
            emitShowError(err)
            return
        }
        val success =
            presenter(context) {
                releaseDisplay(presentation)
                presentation.onPresented()
            }
        if (!success) {
            releaseDisplay(presentation)
            val ref = state.ref
            while (!ref.compareAndSet(AdState.PRESENTING, AdState.READY) && ref.get() == AdState.PRESENTING) {
            }
            // No fullscreen surface up means the surface itself failed; otherwise another ad is on screen.
            val message =
                if (SessionCounters.counter.get() == 0L) {
                    "Could not present the fullscreen ad surface."
                } else {
                    "This ad is already being shown."
                }
            val err = MeltaVanError(2007, message)
            VelocityLogger.i(logTag, "show() failed: $err")
            emitShowError(err)
            return
        }
        // A destroy that landed while presenting parked its teardown; run it now on the main thread.
        if (state.get() == AdState.DESTROYED) {
            // getAndSet hands the parked teardown to exactly one of this path and destroyInternal,
            // so it is posted at most once.
            val pending = pendingDestroy.getAndSet(null)
            if (pending != null) {
                MainHandler.handler.post { pending() }
            }
        }
    }

    /** Reports a show failure for the current impression and delivers it via [onShowError]. */
    private fun emitShowError(error: MeltaVanError) {
        // Uses trackingContext once a load has started; the failure event carries no PlayerBoot.
        val ctx = trackingContext ?: createContext()
        EventReporter.report(EventFactory.showFailedEvent(EventFactory.INSTANCE, ctx, error.code, error.message, null, loadDuration, 0))
        onShowError(error)
    }

    fun isReady(): Boolean {
        // isExpired only checks, without moving the state to IDLE_EXPIRED; a READY ad past its
        // window reports false here.
        val isReady = state.get() == AdState.READY && !isExpired()
        val t =
            if (isReady) {
                AdEventType.IsReadyApiTrue
            } else {
                AdEventType.IsReadyApiFalse
            }
        // Every call reports an event, so polling isReady reports once per call.
        EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, t, trackingContext ?: createContext(), null, null, null, null, null, null, 0))
        return isReady
    }

    /**
     * Flips the state to [AdState.DESTROYED] and tears down the load job, the load slot,
     * the loaded ad, the coroutine scope and the public listener. A parked teardown of a
     * presenting ad is posted to the main thread instead of releasing the load slot here.
     */
    fun destroyInternal() {
        // getAndSet lets destroy win any race: every compare-and-set loop elsewhere then sees
        // DESTROYED and stops retrying.
        val old = state.ref.getAndSet(AdState.DESTROYED)
        // Silent no-op on a repeat destroy.
        if (old == AdState.DESTROYED) {
            return
        }

        EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.DestroyApi, trackingContext ?: createContext(), null, null, null, null, null, null, 0))

        // Cancel in-flight load if not yet resolved.
        if (old == AdState.LOADING) {
            loadJob?.cancel()
        }
        loadJob = null

        val pending = pendingDestroy.getAndSet(null)
        // With a parked teardown for a presenting ad, the slot is not released here. Otherwise it
        // is released now, which does nothing if loadHeld is already false.
        if (old == AdState.PRESENTING && pending != null) {
            MainHandler.handler.post { pending() }
        } else {
            releaseLoadSlot()
        }

        // Nulling the bidder's ad makes a show that has already claimed PRESENTING abort with "Ad
        // not available".
        val bid = loadedAd.getAndSet(null)
        if (bid != null) {
            (bid as FullscreenAdBidder).ad = null
        }

        // Cancelling the scope also cancels any load coroutine still running, which then reports
        // LOAD_CANCELLED.
        scope.cancel()
        listener = null

        // Log the prior state so destroy() calls from unexpected states are visible.
        VelocityLogger.d(logTag, "destroyed (prior state=$old)")
    }

    /**
     * expiresAt is absolute; e.g. a load finished at 100_000 with the default window gives
     * 1_900_000, and the ad counts as expired from that millisecond on.
     */
    private fun isExpired(): Boolean = state.get() == AdState.READY && clock() >= expiresAt

    protected fun releaseLoadSlot() {
        // compareAndSet lets only the first caller decrement the shared tally, through
        // DecrementClampOperator.
        if (loadHeld.compareAndSet(true, false)) UniqueIds.counter.updateAndGet(DecrementClampOperator())
    }
}

/*
 * Embeds the ad player page in a WebView and runs a JSON message bridge between that page and the
 * host app. load() builds and configures the WebView, starts OMID measurement and drop tracking,
 * then loads the player URL with a fragment carrying the capability token and an optional format
 * hint, and arms a 10-second load timeout. sendCommand() wraps each command in a versioned
 * envelope and updates the pause/resume hold state and the 30-second resume watchdog. It then
 * queues the script until bridgeReady or evaluates it at once. HostBridge accepts only messages
 * that echo bridgeToken and hands parsed events to the main thread, while interceptMedia() proxies
 * registered media keys through OkHttp under a size cap. tearDown() runs once: it cancels timers,
 * clears callbacks and waiters, and detaches the WebView.
 */
package io.meltavan.sdk.fullscreen

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.iab.omid.library.velocity.adsession.JavaScriptSessionService
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdPlayerChromeClient
import unnamed.AdPlayerWebViewClient
import unnamed.CappedInputStream
import unnamed.JsonMaps
import unnamed.NoScrollWebView
import unnamed.OmidSessionManager
import unnamed.PlayerBundleManager
import unnamed.VelocityLogger
import unnamed.VerificationHelper
import unnamed.ViewActivityTracker

/**
 * Hosts the bundled `velocity_player.html` player in a WebView and bridges it to the host app.
 *
 * Commands go to the page through `window.__vlcPlayerReceive(json)`; the page answers through
 * `vlcPlayerHost.postMessage(json)`. Inbound messages whose `_t` doesn't match this instance's
 * token are dropped.
 */
class AdPlayerWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    internal val interceptCache = ConcurrentHashMap<String, java.io.File>()

    /** Media key → remote source URL, read by [interceptMedia]. */
    internal val mediaSources = ConcurrentHashMap<String, String>()

    /** Media keys already logged as proxied, so each one is logged once. */
    internal val proxiedMediaKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    /** Media keys whose proxy failure was already logged as a warning. */
    internal val proxyFailureKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    /**
     * Created on first access, which happens only inside interceptMedia, so a view that never
     * proxies media never builds this client.
     */
    private val mediaProxyClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Cleared in tearDown together with creativeDocKeys, just before threads waiting on
     * creativeDocLock are woken.
     */
    internal val pendingRequests = ConcurrentHashMap<String, String>()
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    internal val creativeDocLock = java.lang.Object()
    internal val creativeDocKeys: ConcurrentHashMap.KeySetView<Any, Boolean> = ConcurrentHashMap.newKeySet()

    /**
     * Defaults to 3000 ms; tests can lower it.
     */
    @androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.TESTS)
    internal var creativeDocWaitMs: Long = 3000L

    /**
     * The load, ready and resume timeouts and every inbound bridge event are posted here, so they
     * run on the main thread; removeCallbacks on this handler cancels them.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /** Commands produced before the bridge is ready; flushed once it is. */
    internal val pendingCommands = ArrayList<String>()

    /**
     * sendCommand reads and then increments this, giving ids h1, h2, h3 and so on; the increment
     * happens before encoding, so a command that fails to encode still uses up an id.
     */
    internal var commandSeq = 1
    internal var webViewBackgroundColor = Color.parseColor("#1c1c1c")

    /**
     * Read only in load, so changing it after load leaves the current WebView's gesture setting as
     * it was.
     */
    var mediaAutoplayPolicy: MediaAutoplayPolicy = MediaAutoplayPolicy.UNRESTRICTED

    /**
     * Read only in load, where true starts the activity tracker's attach listening.
     */
    var releaseOnDroppedWithoutTeardown = true

    /**
     * load creates its JavaScript session service at most once, guarded by initialized; tearDown
     * releases it.
     */
    internal val omidSessionManager = OmidSessionManager(context, "0.11.0")
    internal val viewActivityTracker = ViewActivityTracker(this, mainHandler) { onDropped() }

    /** Capability token the page must echo in `_t`. */
    internal val bridgeToken: String = java.util.UUID.randomUUID().toString()

    /**
     * tearDown nulls this and every other host callback below, so no host code is invoked after
     * teardown.
     */
    var onHandshake: ((Map<String, Any?>) -> Unit)? = null

    /**
     * Set to a bare "load" boot in load and rebuilt from the recorded timestamps by
     * updatePlayerBoot.
     */
    var playerBoot: PlayerBoot? = null
        private set

    var onSemanticEvent: ((String, Map<String, Any?>) -> Unit)? = null
    var onOpenClickThrough: ((AdEvent.ClickDestination, String) -> Unit)? = null
    var onRequestDismiss: ((String, String?) -> Unit)? = null
    var onNotifyReward: (() -> Unit)? = null
    var onPlayerHoldChanged: ((Boolean) -> Unit)? = null
    var onFatalFailure: ((String) -> Unit)? = null
    var onCompanionExternalNavigation: ((String) -> Unit)? = null
    var onDroppedWithoutTeardown: (() -> Unit)? = null

    /** Observes every outgoing command with its payload. */
    @androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.TESTS)
    internal var onCommandSent: ((name: String, payload: Map<String, Any?>?) -> Unit)? = null

    /**
     * Non-null from load until tearDown; load returns early while it is set, so a second load does
     * nothing.
     */
    internal var webView: NoScrollWebView? = null

    @get:androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.TESTS)
    internal val webViewForTesting: WebView?
        get() = webView

    /**
     * PlayerTimeout runnables posted on mainHandler; load arms loadTimeout (kind 1) for 10 s and
     * scheduleResumeWatchdog arms kind 0 for 30 s.
     */
    internal var readyTimeout: PlayerTimeoutTask? = null
    internal var loadTimeout: PlayerTimeoutTask? = null
    internal var resumeWatchdog: PlayerTimeoutTask? = null

    /** Set once the player bridge accepts commands. */
    @JvmField
    internal var bridgeReady = false
    internal var pageLoaded = false
    /**
     * Once true, a resume command no longer arms the resume watchdog.
     */
    internal var playbackEnded = false

    /** `true` while the player is held by a `pause` command. */
    internal var playerHeld = false

    /**
     * SystemClock.uptimeMillis values; 0 means that phase has not happened yet, which
     * updatePlayerBoot relies on.
     */
    internal var loadStartMs = 0L
    @JvmField
    internal var pageStartedMs = 0L
    internal var handshakeMs = 0L
    /**
     * Timings reported by the player, copied into the playerStartMs and playerReadyMs of each
     * rebuilt PlayerBoot.
     */
    internal var reportedBoot: PlayerBoot.PlayerTiming? = null
    internal var playerUrl: String? = null

    /**
     * Volatile so the write made in tearDown is visible to other threads; once true, load and
     * sendCommand do nothing and tearDown returns early.
     */
    @Volatile
    @JvmField
    internal var destroyed = false

    /** Set once a load or handshake timeout was reported; a late handshake is then ignored. */
    @JvmField
    internal var timeoutReported = false

    /** Time of the last subframe POST, shared by the web view client's navigation checks. */
    internal var lastActivityMs = 0L

    /**
     * Appended to the URL fragment as vlcFormat only inside load, so setting it afterwards does
     * not reach the page.
     */
    internal var bootFormatHint: String? = null
    internal var companionSrc: String? = null

    @Volatile
    internal var lastHeartbeatMs = 0L

    /**
     * Destroyed and cleared in tearDown.
     */
    @JvmField
    internal var spareWebView: WebView? = null

    /**
     * True only when companionSrc was set to an empty string; a null companionSrc gives false.
     */
    val companionMarkedAsSrcdoc: Boolean
        get() = companionSrc == ""

    /**
     * The first failure for a key is logged as a warning and later failures for the same key go to
     * debug, because proxyFailureKeys.add returns false for a key it already holds.
     */
    private fun logProxyFailure(key: String, message: String) {
        if (proxyFailureKeys.add(key)) {
            VelocityLogger.warn("AdPlayerWebView", message, 138)
            return
        }
        VelocityLogger.debug("AdPlayerWebView", message)
    }

    /** Serves a media request by fetching its registered source remotely; 404 when that fails. */
    internal fun interceptMedia(key: String, requestUrl: String?, rangeHeader: String?, label: String): WebResourceResponse {
        // An unregistered key gets a 404 at once, with no network request.
        val source = mediaSources[key]
        if (source == null) {
            VelocityLogger.warn("AdPlayerWebView", "media intercept: $label for $requestUrl", 83)
            return WebResourceResponse("video/mp4", null, 404, "Not Found", emptyMap(), null)
        }
        if (proxiedMediaKeys.add(key)) {
            VelocityLogger.warn(
                "AdPlayerWebView",
                "media intercept: $label for $requestUrl \u2014 proxying remote media",
                137,
            )
        }
        val client = mediaProxyClient
        // Every failure path logs and then returns null from this block; the line after it turns
        // null into a 404.
        val proxied: WebResourceResponse? = run {
            val request = try {
                val builder = Request.Builder().url(source).get()
                // Forwarding Range lets the remote server answer seeks with 206 partial content.
                if (rangeHeader != null) {
                    builder.header("Range", rangeHeader)
                }
                builder.build()
            } catch (e: IllegalArgumentException) {
                logProxyFailure(key, "media intercept: remote proxy rejected URL \u2014 " + e.message)
                return@run null
            }
            val remote = try {
                // execute is synchronous, so the fetch blocks the thread that called
                // interceptMedia.
                client.newCall(request).execute()
            } catch (e: Exception) {
                logProxyFailure(key, "media intercept: remote proxy failed \u2014 " + e.message)
                return@run null
            }
            // A non-2xx response is closed to free its connection before falling back.
            if (!remote.isSuccessful) {
                val code = remote.code
                remote.close()
                logProxyFailure(key, "media intercept: remote proxy answered HTTP $code")
                return@run null
            }
            val body = remote.body
            if (body == null) {
                remote.close()
                logProxyFailure(key, "media intercept: remote proxy returned an empty body")
                return@run null
            }
            // A missing or non-numeric Content-Length becomes -1 and passes this check, leaving
            // CappedInputStream as the only limit; a declared 60,000,000 bytes is rejected before
            // any body is read.
            val contentLength = remote.header("Content-Length")?.toLongOrNull() ?: -1L
            if (contentLength > MAX_PROXIED_MEDIA_BYTES) {
                remote.close()
                logProxyFailure(
                    key,
                    "media intercept: remote proxy body exceeds the ${MAX_PROXIED_MEDIA_BYTES}B cap ($contentLength)",
                )
                return@run null
            }
            val headers = LinkedHashMap<String, String>()
            // Only these four headers reach the WebView, which is what range playback needs.
            for (name in listOf("Content-Type", "Content-Length", "Content-Range", "Accept-Ranges")) {
                val value = remote.header(name)
                if (value != null) {
                    headers[name] = value
                }
            }
            // For example, "video/webm; codecs=vp9" becomes "video/webm"; a missing or blank type
            // falls back to video/mp4.
            val mimeType = headers["Content-Type"]
                ?.substringBefore(';')
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: "video/mp4"
            val code = remote.code
            // OkHttp gives an empty message for HTTP/2 responses, and WebResourceResponse throws
            // on an empty reason phrase, so a default is supplied.
            val reason = remote.message.takeIf { !it.isBlank() }
                ?: if (remote.code == 206) "Partial Content" else "OK"
            // The stream stops at MAX_PROXIED_MEDIA_BYTES even when the server sent no length.
            val stream = CappedInputStream(body.byteStream(), MAX_PROXIED_MEDIA_BYTES) {
                logProxyFailure(key, "media intercept: remote proxy body exceeded the ${MAX_PROXIED_MEDIA_BYTES}B cap mid-stream")
            }
            WebResourceResponse(mimeType, null, code, reason, headers, stream)
        }
        return proxied ?: WebResourceResponse("video/mp4", null, 404, "Not Found", emptyMap(), null)
    }

    /**
     * When no watchdog is armed, this only clears the field.
     */
    fun cancelResumeWatchdog() {
        val watchdog = resumeWatchdog
        if (watchdog != null) {
            mainHandler.removeCallbacks(watchdog)
        }
        resumeWatchdog = null
    }

    /** Fires an envelope-wrapped command at the player; queued until the bridge is ready. */
    fun sendCommand(name: String, payload: Map<String, Any?>?) {
        // After teardown, commands are dropped rather than queued; tearDown sends destroy before
        // setting the flag, so destroy itself gets through.
        if (destroyed) return
        // The observer sees every command, including ones that later fail to encode.
        onCommandSent?.invoke(name, payload)
        val id = "h" + commandSeq++
        val envelope = try {
            val json = JSONObject()
            json.put("v", 1)
            json.put("id", id)
            json.put("type", "command")
            json.put("name", name)
            if (payload != null) {
                json.put("payload", JsonMaps.toJson(payload))
            }
            json.toString()
        } catch (e: JSONException) {
            null
        }
        if (envelope == null) {
            VelocityLogger.warn("AdPlayerWebView", "failed to encode bridge command: $name", 85)
            return
        }
        // Hold state and the watchdog change before the script is built and even while the bridge
        // is not ready, so they follow queued commands as well.
        if (name == "pause") {
            playerHeld = true
            cancelResumeWatchdog()
            onPlayerHoldChanged?.invoke(true)
        } else if (name == "resume") {
            playerHeld = false
            if (bridgeReady && !playbackEnded) {
                scheduleResumeWatchdog()
            }
            onPlayerHoldChanged?.invoke(false)
        }
        // For example, the envelope {"v":1} becomes ["{\"v\":1}"] and then "{\"v\":1}", so the
        // page receives a string to parse. Raw U+2028 and U+2029 are valid in JSON but end a
        // string literal in older JavaScript engines, so they are escaped.
        val script = try {
            // JSONArray quotes the envelope as a JS string literal; the brackets are stripped.
            val quoted = JSONArray().put(envelope).toString()
            "window.__vlcPlayerReceive(" +
                quoted.removeSurrounding("[", "]")
                    .replace("\u2028", "\\u2028", false)
                    .replace("\u2029", "\\u2029", false) +
                ");"
        } catch (e: JSONException) {
            null
        }
        if (script == null) {
            VelocityLogger.warn("AdPlayerWebView", "failed to wrap bridge command in receiveCall: $name", 85)
            return
        }
        // The queued strings are complete scripts that can later be evaluated exactly as stored.
        if (!bridgeReady) {
            pendingCommands.add(script)
            return
        }
        // evaluateJavascript must be called on the WebView's own thread, so commands sent after
        // the bridge is ready must come from the main thread.
        webView?.evaluateJavascript(
            script,
            null,
        )
    }

    /** Creates the WebView and starts loading the player page. */
    fun load() {
        if (destroyed || webView != null) return
        val view = NoScrollWebView(context)
        webView = view
        val settings = view.settings
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.mediaPlaybackRequiresUserGesture = mediaAutoplayPolicy.requiresUserGesture
        settings.domStorageEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.setSupportMultipleWindows(true)
        view.webChromeClient = AdPlayerChromeClient(this)
        view.webViewClient = AdPlayerWebViewClient(this)
        // This name must match the vlcPlayerHost object the page posts to.
        view.addJavascriptInterface(HostBridge(), "vlcPlayerHost")
        try {
            // Document-start scripts are optional WebView features; if they are missing or the
            // call throws, the player still loads and only the tap highlight remains.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                WebViewCompat.addDocumentStartJavaScript(view, TAP_HIGHLIGHT_SCRIPT, setOf("*"))
            }
        } catch (e: Exception) {
            VelocityLogger.error("AdPlayerWebView", 100, "failed to install tap-highlight suppression script", e)
        }
        view.setBackgroundColor(webViewBackgroundColor)
        view.isScrollContainer = false
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        // This setting is process-wide and is enabled only when the host app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(
            (context.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
        )
        addView(view, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val omid = omidSessionManager
        if (!omid.initialized) {
            val partner = VerificationHelper.createPartner(omid.context, omid.partnerVersion, "OmidSessionManager")
            if (partner != null) {
                try {
                    omid.sessionService = JavaScriptSessionService.create(partner, view, true)
                    omid.initialized = true
                } catch (e: Exception) {
                    VelocityLogger.warn(
                        "OmidSessionManager",
                        "OMID JS session service init failed \u2014 measurement unavailable: " + e.message,
                        116,
                    )
                }
            }
        }

        if (releaseOnDroppedWithoutTeardown) {
            val tracker = viewActivityTracker
            // listening stops a second registration, and dropReported stops re-arming once a drop
            // has already been reported.
            if (!tracker.listening && !tracker.dropReported) {
                tracker.listening = true
                tracker.view.addOnAttachStateChangeListener(tracker.attachListener)
                val activity = tracker.findActivity()
                // Already detached from a destroyed activity: run the drop check right away.
                if (!tracker.view.isAttachedToWindow && activity != null && activity.isDestroyed) {
                    tracker.handler.removeCallbacks(tracker.dropCheck)
                    tracker.handler.post(tracker.dropCheck)
                }
            }
        }

        // With token abc and hint video, the URL ends in #_t=abc&vlcFormat=video; a fragment is
        // never part of the HTTP request.
        val fragment = StringBuilder("_t=")
        fragment.append(bridgeToken)
        val hint = bootFormatHint
        if (hint != null) {
            fragment.append("&vlcFormat=")
            fragment.append(hint)
        }
        playerUrl = "https://appassets.androidplatform.net/player/velocity_player.html"
        loadStartMs = SystemClock.uptimeMillis()
        playerBoot = PlayerBoot("load")
        view.loadUrl("$playerUrl#$fragment")
        // tearDown removes this timeout if it has not fired yet.
        val timeout = PlayerTimeoutTask(this, 1)
        loadTimeout = timeout
        mainHandler.postDelayed(timeout, 10000L)
    }

    /** Recomputes [playerBoot] from the phase timestamps recorded so far. */
    fun updatePlayerBoot() {
        // Offsets are measured from loadStartMs; for example, load at 1000, page start at 1150 and
        // handshake at 1400 give phase "handshake" with offsets 150 and 400.
        val phase = if (handshakeMs != 0L) "handshake" else if (pageStartedMs != 0L) "page_started" else "load"
        val pageStarted = pageStartedMs.takeIf { it != 0L }?.let { it - loadStartMs }
        val handshake = handshakeMs.takeIf { it != 0L }?.let { it - loadStartMs }
        val reported = reportedBoot
        playerBoot = PlayerBoot(phase, pageStarted, handshake, reported?.responseEndMs, reported?.handshakeMs)
    }

    /**
     * Rearming replaces any armed watchdog, and while the player is held none is armed.
     */
    fun scheduleResumeWatchdog() {
        val watchdog = resumeWatchdog
        if (watchdog != null) {
            mainHandler.removeCallbacks(watchdog)
        }
        resumeWatchdog = null
        if (playerHeld) return
        val next = PlayerTimeoutTask(this, 0)
        resumeWatchdog = next
        mainHandler.postDelayed(next, 30000L)
    }

    /**
     * Safe only to call once in effect: later calls return at the destroyed check.
     */
    fun tearDown() {
        if (destroyed) return
        sendCommand("destroy", null)
        destroyed = true

        val tracker = viewActivityTracker
        if (tracker.listening) {
            tracker.listening = false
            tracker.view.removeOnAttachStateChangeListener(tracker.attachListener)
        }
        tracker.application?.unregisterActivityLifecycleCallbacks(tracker.lifecycleCallbacks)
        tracker.application = null
        tracker.activity = null
        tracker.handler.removeCallbacks(tracker.dropCheck)
        tracker.reset()

        val load = loadTimeout
        if (load != null) {
            mainHandler.removeCallbacks(load)
        }
        loadTimeout = null
        val ready = readyTimeout
        if (ready != null) {
            mainHandler.removeCallbacks(ready)
        }
        readyTimeout = null
        cancelResumeWatchdog()

        onHandshake = null
        onSemanticEvent = null
        onPlayerHoldChanged = null
        onOpenClickThrough = null
        onRequestDismiss = null
        onNotifyReward = null
        onFatalFailure = null
        onCompanionExternalNavigation = null
        onDroppedWithoutTeardown = null
        pendingRequests.clear()
        creativeDocKeys.clear()
        // Wake any thread still waiting for a creative document.
        synchronized(creativeDocLock) {
            creativeDocLock.notifyAll()
        }

        val view = webView
        webView = null
        if (view != null) {
            view.stopLoading()
            // A plain WebViewClient replaces the player client so late page callbacks no longer
            // reach this view.
            view.webViewClient = WebViewClient()
            view.webChromeClient = null
            view.removeJavascriptInterface("vlcPlayerHost")
            removeView(view)
        }
        // view is null when load never ran.
        omidSessionManager.release { view?.destroy() }
        val spare = spareWebView
        if (spare != null) {
            spareWebView = null
            spare.destroy()
        }
        VelocityLogger.debug("AdPlayerWebView", "torn down")
    }

    /**
     * Handles one message from the player page on the main thread: the handshake, then events,
     * reward, click-through, dismiss requests, logs, metrics and creative documents.
     */
    internal fun handleBridgeEvent(event: AdEvent) {
        // Once destroyed, every message is ignored.
        if (destroyed) return
        // While the bridge is ready and playback has not ended, the watchdog is re-armed before each message is handled.
        if (bridgeReady && !playbackEnded) scheduleResumeWatchdog()
        when (event.name) {
            "handshake" -> {
                // A repeated handshake, or one arriving after a timeout was reported, is ignored.
                if (bridgeReady || timeoutReported) return
                bridgeReady = true
                handshakeMs = SystemClock.uptimeMillis()
                // Timing values are kept only when both are present and not negative.
                val timing = event.payload["timing"] as? Map<*, *>
                // Any Number is accepted and truncated by toLong. For example, 120.7
                // becomes 120.
                val responseEnd = (timing?.get("responseEnd") as? Number)?.toLong()
                val handshakeAt = (timing?.get("handshake") as? Number)?.toLong()
                // With responseEnd = 120 and handshake = 450, reportedBoot = PlayerTiming(120, 450). With
                // responseEnd = -1, or if either value is missing, reportedBoot is null.
                reportedBoot = if (responseEnd != null && handshakeAt != null &&
                    responseEnd >= 0L && handshakeAt >= 0L
                ) {
                    PlayerBoot.PlayerTiming(responseEnd, handshakeAt)
                } else {
                    null
                }
                updatePlayerBoot()
                // Both pending callbacks are removed from the main handler and their fields
                // cleared, so neither can run after the handshake.
                readyTimeout?.let { mainHandler.removeCallbacks(it) }
                readyTimeout = null
                loadTimeout?.let { mainHandler.removeCallbacks(it) }
                loadTimeout = null
                scheduleResumeWatchdog()
                // Inject the OMID service script once, if an OMID session exists.
                webView?.let { omidSessionManager.injectServiceScript(it) }
                // Flush anything that slipped in before handshake.
                if (webView != null) {
                    // Queued scripts run in the order they were added.
                    for (pending in pendingCommands) {
                        webView?.evaluateJavascript(pending, null)
                    }
                }
                // The queue is cleared even when there is no web view, so queued scripts are
                // dropped in that case.
                pendingCommands.clear()
                // Version handshake: a bridge version other than 1 is reported and stops here.
                val adPlayerVersion = event.payload["adPlayerVersion"] as? String
                val bridgeVersion = event.payload["bridgeVersion"]
                VelocityLogger.debug("AdPlayerWebView", "handshake: adPlayerVersion=${adPlayerVersion ?: "?"} bridgeVersion=${bridgeVersion ?: "?"}")
                // The value must be a Number that truncates to 1. For example, 1.0 passes,
                // while the string "1" fails because the `as? Number` cast yields null. By
                // this point bridgeReady is already set and the queue has been cleared.
                if ((bridgeVersion as? Number)?.toInt() != 1) {
                    VelocityLogger.logError("AdPlayerWebView", "player bridge version mismatch: expected=1 got=${bridgeVersion ?: "missing"}", 91)
                    onFatalFailure?.invoke("Player bridge version mismatch: expected 1, got ${bridgeVersion ?: "missing"}")
                    return
                }
                // The player version is recorded, and onHandshake is called, only when the bridge
                // version check passes.
                PlayerBundleManager.loadedVersion = adPlayerVersion
                onHandshake?.invoke(event.payload)
            }
            "heartbeat" -> {}
            "notifyReward" -> {
                // Takes no payload and calls onNotifyReward if it is set.
                onNotifyReward?.invoke()
            }
            "reportEvent" -> {
                // If the event name is missing or not a String, no callback runs.
                val semantic = event.payload["event"] as? String ?: return

                // The callback receives the whole payload, not just the event name.
                onSemanticEvent?.invoke(semantic, event.payload)
                if (semantic == "videoComplete") {
                    playbackEnded = true
                    cancelResumeWatchdog()
                }
            }
            "openClickThrough" -> {
                val rawDestination = event.payload["destination"] as? Map<*, *>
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
                        val clickThrough = AdEvent.ClickDestination(
                            kind,
                            url,
                            (appStore?.get("trackId") as? String)
                                ?.takeIf { it.isNotEmpty() },
                            (playStore?.get("packageId") as? String)
                                ?.takeIf { it.isNotEmpty() },
                        )
                        // When source is missing, it defaults to "video".
                        val source = event.payload["source"] as? String ?: "video"
                        clickThrough to source
                    }
                }
                if (parsedClickThrough == null) {
                    VelocityLogger.warn("AdPlayerWebView", "openClickThrough without a usable destination ignored", 86)
                    return
                }
                // Passes the built destination and the source as two arguments.
                onOpenClickThrough?.invoke(parsedClickThrough.first, parsedClickThrough.second)
            }
            "log" -> {
                val level = event.payload["level"] as? String ?: "debug"
                val message = event.payload["message"] as? String ?: ""
                // Only "error" and "warn" are logged as warnings. Every other level,
                // including the default "debug", is logged at debug.
                if (level == "error" || level == "warn") {
                    VelocityLogger.warn("AdPlayerWebView", "player log [$level]: $message", 87)
                } else {
                    VelocityLogger.debug("AdPlayerWebView", "player log [$level]: $message")
                }
            }
            "requestDismiss" -> onRequestDismiss
                ?.invoke(event.payload["reason"] as? String ?: "close", event.payload["errorMessage"] as? String)
            "storeMetric" -> {
                // A missing key or value is shown as "?".
                val key = event.payload["key"] ?: "?"
                val value = event.payload["value"] ?: "?"
                VelocityLogger.debug("AdPlayerWebView", "player metric: $key=$value")
            }
            // Stash the creative HTML under its id and wake any waiting reader.
            "hostCreativeDocument" -> {
                val docId = event.payload["docId"] as? String
                val html = event.payload["html"] as? String
                // An empty docId is rejected the same way as a missing one. An empty html
                // string is still accepted.
                if (docId.isNullOrEmpty() || html == null) {
                    VelocityLogger.warn("AdPlayerWebView", "hostCreativeDocument dropped: missing docId/html", 93)
                    return
                }
                // A later document with the same id replaces the earlier one.
                pendingRequests[docId] = html
                // notifyAll must be called while holding g's monitor, otherwise it throws
                // IllegalMonitorStateException.
                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                synchronized(creativeDocLock) { creativeDocLock.notifyAll() }
            }
            else -> VelocityLogger.debug("AdPlayerWebView", "unknown bridge message ignored: ${event.name}")
        }
    }

    /**
     * Runs when the view was dropped before its own teardown: releases the OMID service, then
     * tells the owner through onDroppedWithoutTeardown.
     */
    private fun onDropped() {
        if (!destroyed) {
            VelocityLogger.info("AdPlayerWebView", "view dropped without teardown \u2014 releasing OMID service")
            omidSessionManager.release { }
            onDroppedWithoutTeardown?.invoke()
        }
    }

    fun setBootFormatHint(hint: String) {
        bootFormatHint = hint
    }

    /**
     * Stored for a later load and applied now to both the WebView and this container.
     */
    fun setWebViewBackgroundColor(color: Int) {
        webViewBackgroundColor = color
        webView?.setBackgroundColor(color)
        setBackgroundColor(color)
    }

    /** JavaScript interface the player page posts its messages to. */
    inner class HostBridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            val event = try {
                val json = JSONObject(message)
                // Messages without a matching token are rejected with the same warning as
                // malformed JSON.
                if (json.optString("_t") == bridgeToken) {
                    AdEvent.fromJson(json)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            if (event == null) {
                VelocityLogger.warn(
                    "AdPlayerWebView",
                    "Bridge: message rejected \u2014 capability token mismatch or malformed JSON",
                    88,
                )
                return
            }
            mainHandler.post { handleBridgeEvent(event) }
        }
    }

    /**
     * requiresUserGesture is copied into WebSettings.mediaPlaybackRequiresUserGesture by load.
     */
    enum class MediaAutoplayPolicy(val requiresUserGesture: Boolean) {
        UNRESTRICTED(false),
        MUTED_AUTOPLAY_ONLY(true),
    }

    companion object {
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes; checked against the declared Content-Length and
         * enforced on the proxied stream.
         */
        private const val MAX_PROXIED_MEDIA_BYTES = 52428800L

        /** Document-start script that removes the tap highlight from the player page. */
        val TAP_HIGHLIGHT_SCRIPT = "(function () {\n  function stamp() {\n    try {\n      var el = document.documentElement;\n      if (el && el.style) el.style.setProperty('-webkit-tap-highlight-color', 'transparent');\n    } catch (_) {}\n  }\n  stamp();\n  document.addEventListener('DOMContentLoaded', stamp);\n})();"

        /**
         * Matches ids such as b12-abc1 or d3-: a b or d, then digits, a hyphen and any run of
         * lowercase letters or digits.
         */
        val MESSAGE_ID_REGEX = Regex("^[bd]\\d+-[a-z0-9]*$")
    }
}

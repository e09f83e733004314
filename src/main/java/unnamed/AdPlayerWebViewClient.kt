/*
 * Routes a player WebView's page starts, renderer loss, resource loads and subframe navigations
 * through the owning AdPlayerWebView, keeping no state of its own. A page start of the player URL
 * arms a 5 s handshake timeout and starts the boot. Renderer death destroys the player and reports
 * through its fatal-failure callback. Interception serves scripts, the player document, creative
 * documents and media from assets, PlayerBundleManager's cache and the player's registrations,
 * without network access. Interception and navigation gating share player.lastActivityMs, so a
 * redirect soon after a subframe POST loses its gesture.
 */
package unnamed

import android.graphics.Bitmap
import android.os.SystemClock
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.meltavan.sdk.fullscreen.AdPlayerWebView
import io.meltavan.sdk.fullscreen.PlayerTimeoutTask
import java.io.ByteArrayInputStream
import java.io.File
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every flag, timestamp, timeout task and registration used here belongs to player, which is how
 * the separate WebView callbacks coordinate.
 */
class AdPlayerWebViewClient(val player: AdPlayerWebView) : WebViewClient() {

    /**
     * Runs for every page start; the guards below let only the first start of the player document
     * in a boot arm the clock.
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Only a page start of the player document itself (fragment ignored) starts the
        // boot clock, and only while no boot is already in flight.
        val playerUrl = player.playerUrl ?: return
        // Dropping the fragment makes player.html#a match player.html; a null URL returns with no
        // effect.
        val loadingUrl = url?.substringBefore('#') ?: return
        if (loadingUrl != playerUrl) return
        // A destroyed player, or one whose bridge has already answered, is never rebooted from
        // here.
        if (player.destroyed || player.bridgeReady) return
        // A nonzero pageStartedMs or a pending handshake means a boot is already running, so a
        // second start neither resets the clock nor posts a second timeout.
        if (player.pageStartedMs != 0L || player.readyTimeout != null) return
        player.pageStartedMs = SystemClock.uptimeMillis()
        // Once the page has started, the page-load timeout is superseded by the handshake timeout
        // posted next, so it is cancelled first.
        player.loadTimeout?.let { player.mainHandler.removeCallbacks(it) }
        player.loadTimeout = null
        // Backstop for a boot that never completes its handshake.
        player.readyTimeout =
            PlayerTimeoutTask(player, 2).also {
                // Runs on the main handler 5,000 ms after page start unless handshakeTimeoutTask
                // is removed before then.
                player.mainHandler.postDelayed(it, 5_000L)
            }
        // Called only after pageStartedMs and the timeout are in place.
        player.updatePlayerBoot()
    }

    /**
     * The WebView renderer process died. Tear down the player and report a fatal
     * failure; returning true tells the system the loss was handled.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        val didCrash = detail.didCrash()
        VelocityLogger.logWarning("AdPlayerWebView", "WebView render process gone (crash=$didCrash)", 90)
        // Read the callback before the player is torn down.
        val sink = player.onFatalFailure
        // destroy runs before the sink is invoked, so the callback sees a player that is already
        // torn down.
        player.tearDown()
        sink?.invoke("WebView render process gone (crash=$didCrash)")
        return true
    }

    /**
     * Serves, without network access:
     *
     * 1. `mraid.js`, `omid.js` and `omid_probe.js` script requests.
     * 2. `appassets.androidplatform.net/player/...` → the cached player bundle, or the
     *    bundled `velocity_player.html` asset when no cached copy is readable.
     * 3. `creative.androidplatform.net/<creativeId>.html` → the registered creative document.
     * 4. `appassets.androidplatform.net/media/...` → cached media files.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // Returning null lets WebView load the request normally.
        val url = request.url ?: return null
        // lastPathSegment ignores host and directory, so the three script names below are
        // intercepted from any origin; an empty path gives "" and matches none of them.
        val path = url.lastPathSegment ?: ""
        // A subframe POST is recorded as creative activity; shouldOverrideUrlLoading uses
        // its time to decide whether a redirect still carries the user's gesture.
        val isMainFrame = request.isForMainFrame
        val isPost = request.method.equals("POST", ignoreCase = true)
        val now = SystemClock.uptimeMillis()
        // Only subframe POSTs are recorded; main-frame POSTs and all GETs leave lastActivityMs
        // unchanged.
        if (isPost && !isMainFrame) {
            player.lastActivityMs = now
        }

        // omid_probe.js — OMID API probe module.
        if (path == "omid_probe.js") {
            // Any failure opening the asset returns null and hands the request back to WebView.
            return try {
                val stream = player.context.assets.open("omid_probe.js")
                WebResourceResponse(
                    "text/javascript",
                    "UTF-8",
                    200,
                    "OK",
                    mapOf(
                        "Content-Type" to "text/javascript; charset=UTF-8",
                        "Cache-Control" to "no-cache",
                    ),
                    stream,
                )
            } catch (e: Exception) {
                null
            }
        }

        // omid.js — OMID JS API module.
        if (path == "omid.js") {
            try {
                val stream = player.context.assets.open("omid.js")
                return WebResourceResponse(
                    "text/javascript",
                    "UTF-8",
                    200,
                    "OK",
                    mapOf(
                        "Content-Type" to "text/javascript; charset=UTF-8",
                        "Cache-Control" to "no-cache",
                    ),
                    stream,
                )
            } catch (e: Exception) {
                VelocityLogger.logDefault("AdPlayerWebView", "omid.js asset not found — companion OMID service unavailable", 83)
                return null
            }
        }

        // mraid.js — the companion MRAID shim, extracted from the cached player bundle or,
        // failing that, from the bundled player asset. The extracted bytes are memoized per
        // source file.
        if (path == "mraid.js") {
            val context = player.context
            val cached = PlayerBundleManager.cachedFile
            // The memo key is the cached file's absolute path, or "bundled" when there is no
            // cached file, so switching cached files misses the memo and extracts again.
            val cacheKey = cached?.absolutePath ?: "bundled"
            // cachedMeta pairs a key with extracted bytes, and only a matching key is reused, so
            // bytes from one cached file are never served for another.
            val shim: ByteArray? = PlayerBundleManager.cachedMeta?.takeIf { it.first == cacheKey }?.second as? ByteArray
                ?: run {
                    if (cached != null) {
                        val cachedHtml = try {
                            // A read failure becomes null here; if extraction then yields null,
                            // control falls through to the bundled asset.
                            cached.readText()
                        } catch (e: Exception) {
                            null
                        }
                        val fromCache = MraidShimExtractor.extractShimScript(cachedHtml)
                        if (fromCache != null) {
                            return@run fromCache.toByteArray(Charsets.UTF_8)
                                .also { PlayerBundleManager.cachedMeta = cacheKey to it }
                        }
                        // Reached when the cached file was unreadable or lacked the shim block.
                        VelocityLogger.logDefault(
                            "PlayerBundleManager",
                            "mraid shim block missing from cached player — extracting from bundled asset",
                            94,
                        )
                    }
                    val bundledHtml = try {
                        context.assets.open("velocity_player.html")
                            .bufferedReader(Charsets.UTF_8)
                            .use { it.readText() }
                    } catch (e: Exception) {
                        null
                    }
                    val fromBundle = MraidShimExtractor.extractShimScript(bundledHtml)
                    if (fromBundle == null) {
                        VelocityLogger.logWarning(
                            "PlayerBundleManager",
                            "mraid shim block missing from bundled player — companion MRAID will not work",
                            94,
                        )
                        // Nothing is memoized on failure, so the next mraid.js request tries both
                        // sources again.
                        null
                    } else {
                        // The bundled shim is memoized under the cache key too; with a shim-less
                        // cached file, later requests reuse the bundled bytes until the cached
                        // file changes.
                        fromBundle.toByteArray(Charsets.UTF_8)
                            .also { PlayerBundleManager.cachedMeta = cacheKey to it }
                    }
                }
            if (shim == null) {
                VelocityLogger.logWarning("AdPlayerWebView", "mraid shim unavailable — companion MRAID will not work", 83)
                return null
            }
            // Each response gets a fresh stream over the memoized array, because the same array
            // can be served many times.
            return WebResourceResponse(
                "text/javascript",
                "UTF-8",
                200,
                "OK",
                mapOf(
                    "Content-Type" to "text/javascript; charset=UTF-8",
                    "Cache-Control" to "no-cache",
                ),
                ByteArrayInputStream(shim),
            )
        }

        // player/velocity_player.html — SDK main document, served from the cached bundle.
        if (url.host == "appassets.androidplatform.net" && (url.path?.startsWith("/player/") == true)) {
            val cached = PlayerBundleManager.cachedFile
            val cachedBytes: ByteArray? = if (cached != null) {
                try {
                    // The whole file is read up front so that a failure surfaces here, before a
                    // response exists, and can still fall back.
                    cached.readBytes()
                } catch (e: Exception) {
                    VelocityLogger.logError(
                        "PlayerBundleManager",
                        131,
                        "failed to read cached player bytes — falling back to bundled asset " +
                            "(${e.javaClass.simpleName}: ${e.message}; exists=${cached.exists()}; ${cached.path})",
                        e,
                    )
                    // Stop trusting the unreadable file.
                    if (PlayerBundleManager.cachedFile == cached) {
                        PlayerBundleManager.cachedFile = null
                        PlayerBundleManager.cachedMeta = null
                    }
                    // Drop every verified-key entry recorded for this file.
                    val keyPrefix = "${cached.absolutePath}:"
                    // Keys are "<absolutePath>:…", and the trailing colon keeps /a/p.html from
                    // matching entries for /a/p.html2.
                    PlayerBundleCache.verifiedKeys.removeAll { it.startsWith(keyPrefix) }
                    val cfg = PlayerBundleManager.playerConfig
                    val ctx = PlayerBundleManager.appContext
                    if (cfg != null && ctx != null) {
                        // Fire-and-forget on IO; this response does not wait for it and still
                        // falls back to the asset.
                        CoroutineScope(Dispatchers.IO).launch { ReResolveUserAgent(cfg, ctx)() }
                    }
                    null
                }
            } else {
                null
            }
            val webResponse: WebResourceResponse = if (cachedBytes != null) {
                WebResourceResponse(
                    "text/html",
                    "UTF-8",
                    200,
                    "OK",
                    mapOf(
                        "Content-Type" to "text/html; charset=UTF-8",
                        "Cache-Control" to "no-store",
                    ),
                    ByteArrayInputStream(cachedBytes),
                )
            } else {
                // No readable cache — use the bundled asset.
                try {
                    val stream = player.context.assets.open("velocity_player.html")
                    WebResourceResponse(
                        "text/html",
                        "UTF-8",
                        200,
                        "OK",
                        mapOf(
                            "Content-Type" to "text/html; charset=UTF-8",
                            "Cache-Control" to "no-store",
                        ),
                        stream,
                    )
                } catch (e: Exception) {
                    VelocityLogger.logWarningWithCause("AdPlayerWebView", 83, "velocity_player.html missing from assets", e)
                    // A 404 response rather than null keeps WebView from requesting the player URL
                    // itself.
                    WebResourceResponse("text/html", null, 404, "Not Found", emptyMap(), null)
                }
            }
            return webResponse
        }

        // creative.androidplatform.net/<creativeId>.html resolves to the creative registered
        // under that ID. For a well-formed creative ID the lookup waits, bounded by
        // creativeDocWaitMs, for a registration that has not arrived yet.
        if (url.host == "creative.androidplatform.net") {
            // Shadows the outer last-segment path with the full path for this host.
            val path = url.path ?: ""
            // "/abc.html" gives "abc"; "/a/b.html", "/abc.js", "/.html" and "" all give null.
            val creativeId = path.takeIf { it.isNotEmpty() && it[0] == '/' }
                ?.substring(1)
                ?.takeIf { !it.contains('/') && it.endsWith(".html") }
                ?.removeSuffix(".html")
                ?.takeIf { it.isNotEmpty() }
            // Only IDs matching ID_PATTERN get the waiting lookup; other IDs get one immediate
            // lookup.
            val creativeBase = creativeId?.takeIf { AdPlayerWebView.MESSAGE_ID_REGEX.matches(it) }
            val content = if (creativeId == null) {
                null
            } else if (creativeBase == null) {
                player.pendingRequests[creativeId]
            } else {
                // This lookup runs without the lock; the locked wait loop runs only on a miss.
                player.pendingRequests[creativeBase] ?: run {
                    // Uses nanoTime so wall-clock changes cannot stretch or shorten the wait;
                    // creativeDocWaitMs 500 gives a deadline of now plus 500,000,000 ns.
                    val deadline = System.nanoTime() +
                        player.creativeDocWaitMs * 1_000_000L
                    // Each wakeup, whether notified, timed out or spurious, rechecks the map, the
                    // destroyed flag and the deadline before waiting again.
                    synchronized(player.creativeDocLock) {
                        var found: String? = null
                        while (true) {
                            val entry = player.pendingRequests[creativeBase]
                            if (entry != null) {
                                found = entry
                                break
                            }
                            if (player.destroyed) break
                            // Integer division floors, so less than 1 ms left counts as 0 and ends
                            // the loop instead of calling wait(0), which would block with no
                            // timeout.
                            val remainingMs = (deadline - System.nanoTime()) / 1_000_000L
                            if (remainingMs <= 0L) break
                            try {
                                (player.creativeDocLock as java.lang.Object).wait(remainingMs)
                            } catch (e: InterruptedException) {
                                // Restores the interrupt flag so the calling thread still sees it,
                                // then abandons the wait.
                                Thread.currentThread().interrupt()
                                break
                            }
                        }
                        found
                    }
                }
            }
            if (content == null) {
                // Misses for pattern IDs are logged every time.
                if (creativeBase != null) {
                    VelocityLogger.logDefault("AdPlayerWebView", "creative-document intercept: no registration for $path", 92)
                } else if (player.creativeDocKeys.size < 32 && player.creativeDocKeys.add(path)) {
                    VelocityLogger.logDefault("AdPlayerWebView", "creative-origin subresource not servable: $path", 136)
                }
            }
            return if (content != null) {
                WebResourceResponse(
                    "text/html",
                    "UTF-8",
                    200,
                    "OK",
                    mapOf(
                        "Content-Type" to "text/html; charset=UTF-8",
                        "Cache-Control" to "no-store",
                    ),
                    ByteArrayInputStream(content.toByteArray(Charsets.UTF_8)),
                )
            } else {
                // A 404 keeps unmatched creative-origin requests off the network.
                WebResourceResponse("text/html", "UTF-8", 404, "Not Found", emptyMap(), null)
            }
        }

        // Cached media files. Anything not in the intercept cache is handed to interceptMedia.
        if (url.host == "appassets.androidplatform.net" && (url.path?.startsWith("/media/") == true)) {
            // The Range header only reaches interceptMedia; the cached-file branch ignores it.
            val requestedRange = request.requestHeaders?.get("Range")
            val filename = url.lastPathSegment.orEmpty()
            // Lookup is by last segment, so /media/x/y.mp4 and /media/y.mp4 resolve to the same
            // entry.
            val cachedFile = player.interceptCache[filename]
            if (cachedFile != null && cachedFile.isFile) {
                // Served whole with HTTP 200 and Accept-Ranges: none, whatever Range was asked.
                // Path traversal guard: the canonical path must lie inside the media cache dir.
                val mediaDir = File(File(player.context.cacheDir, "io.meltavan.sdk"), "media")
                val canonicalMediaDir = mediaDir.canonicalPath
                val canonicalFile = cachedFile.canonicalPath
                // The trailing slash stops a sibling directory such as media2 from passing the
                // prefix test.
                if (!canonicalFile.startsWith("$canonicalMediaDir/")) {
                    VelocityLogger.logWarning("AdPlayerWebView", "media intercept: path escapes cache dir — rejecting", 83)
                    return WebResourceResponse("video/mp4", null, 403, "Forbidden", emptyMap(), null)
                }
                VelocityLogger.logDebug(
                    "AdPlayerWebView",
                    "media intercept: serving ${cachedFile.name} (${cachedFile.length()}B) as 200 OK",
                )
                val stream = try {
                    cachedFile.inputStream()
                } catch (e: Exception) {
                    // The file can vanish between the isFile check and the open.
                    return player.interceptMedia(filename, url.path, requestedRange, "file disappeared between check and open")
                }
                // Always labelled video/mp4, whatever the file holds.
                return WebResourceResponse(
                    "video/mp4",
                    null,
                    200,
                    "OK",
                    mapOf(
                        "Content-Type" to "video/mp4",
                        "Content-Length" to cachedFile.length().toString(),
                        "Accept-Ranges" to "none",
                    ),
                    stream,
                )
            }
            // Taken when there is no entry or the entry is not a regular file.
            return player.interceptMedia(filename, url.path, requestedRange, "no cached file")
        }

        // Any other request loads normally.
        return null
    }

    /**
     * Gate WebView navigations launched from inside the player document.
     *
     * Main-frame navigations load unless they target `about:blank`. For subframes, in order:
     *   1. data:, blob:, file:, about: URLs — allowed.
     *   2. creative.androidplatform.net — allowed.
     *   3. http(s) POSTs with a host — allowed.
     *   4. No host — opened externally with a user gesture, blocked otherwise.
     *   5. Otherwise the first host seen is remembered and allowed; that host stays
     *      allowed, and another host is opened externally only with a user gesture.
     *
     * A redirect within 15 s of the last subframe POST loses its gesture.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Main-frame navigations skip every subframe rule.
        if (!request.isForMainFrame) {
            val url = request.url ?: return false
            val isPost = request.method.equals("POST", ignoreCase = true)
            val scheme = url.scheme?.lowercase().orEmpty()
            val host = url.host
            val isInlineScheme = scheme == "data" || scheme == "blob" ||
                scheme == "file" || scheme == "about"
            var hasGesture = request.hasGesture()
            val isRedirect = request.isRedirect
            val now = SystemClock.uptimeMillis()
            // A fresh non-redirect navigation clears the POST time, so only a redirect chain that
            // follows the POST is affected.
            if (!isRedirect) {
                player.lastActivityMs = 0L
            } else {
                val lastActivityMs = player.lastActivityMs
                // With a POST at 10,000 ms, a redirect at 24,999 gives 14,999 < 15,000 and the
                // gesture is dropped; at 25,000 it is kept. A value of 0 means no POST has been
                // recorded.
                if (lastActivityMs != 0L && now - lastActivityMs < 15_000L) {
                    hasGesture = false
                }
            }
            val policy = when {
                isInlineScheme -> UrlOpenPolicy.ALLOW
                host == "creative.androidplatform.net" -> UrlOpenPolicy.ALLOW
                // An http(s) POST with a host loads in place, gesture or not.
                isPost && host != null && (scheme == "http" || scheme == "https") ->
                    UrlOpenPolicy.ALLOW
                host == null -> {
                    if (hasGesture) UrlOpenPolicy.OPEN_EXTERNALLY else UrlOpenPolicy.BLOCK
                }
                else -> {
                    // The first host navigated to is learned and allowed from then on.
                    val underHostRedirect = player.companionSrc
                    // The first subframe host reaching this branch is stored in companionSrcdoc
                    // and allowed without a gesture.
                    if (underHostRedirect == null) {
                        player.companionSrc = host
                        UrlOpenPolicy.ALLOW
                    } else if (host == underHostRedirect) {
                        UrlOpenPolicy.ALLOW
                    } else if (hasGesture) {
                        UrlOpenPolicy.OPEN_EXTERNALLY
                    } else {
                        UrlOpenPolicy.BLOCK
                    }
                }
            }
            // Returning false lets WebView load the URL; returning true cancels it.
            when (policy) {
                UrlOpenPolicy.ALLOW -> return false
                UrlOpenPolicy.BLOCK -> return true
                UrlOpenPolicy.OPEN_EXTERNALLY -> {
                    // The URL is passed to the callback if one is set, and the in-WebView load is
                    // cancelled either way.
                    player.onCompanionExternalNavigation?.invoke(url.toString())
                    return true
                }
            }
        }
        // For the main frame, only about:blank is cancelled.
        return request.url.toString() == "about:blank"
    }
}

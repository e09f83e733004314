/*
 * Checks creative HTML against a strict allowlist and drives a fullscreen ad creative, sending
 * lifecycle, inset, pause/resume and close commands through jsBridgeSender.sendCommand. Pause and
 * resume share the flags isPauseRequested and isResumePending, so each pause tracking ping is
 * matched by at most one resume ping, and a repeated pause or resume call does nothing. setVisible
 * is held back until the pending flag, user visibility and an unpaused state all line up.
 * onBackPressed releases everything once, and after that isReleased turns most later calls into
 * no-ops.
 */
package io.meltavan.sdk.fullscreen

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt
import unnamed.AdConfigHolder.VideoCreative
import unnamed.AdEventType
import unnamed.DeviceAudioMonitor
import unnamed.ErrorTracker
import unnamed.EventFactory
import unnamed.EventReporter
import unnamed.FullscreenAdController
import unnamed.HtmlContentView
import unnamed.LoadConfig
import unnamed.OmidVideoSession
import unnamed.Orientation
import unnamed.PendingIndex
import unnamed.VelocityLogger

/**
 * Fullscreen ad content controller: forwards lifecycle, inset and visibility changes to the
 * creative's JS bridge and handles pause/resume, playback failure and release.
 */
internal class FullscreenAdView(
    val context: Context,
    val adConfig: VideoCreative,
    val adSlotConfig: LoadConfig,
    val adId: String,
    startAutoplay: Boolean = false,
    startAutoClose: Boolean = false,
    creativeId: Int = 0,
    startMuted: Boolean = false,
    startPlayable: Boolean = false,
    val sdkSession: OmidVideoSession = OmidVideoSession(context, "0.11.0")

) : FullscreenAdController {
companion object {
    // --- Creative HTML validator ---
    // Accepts markup with exactly one `<iframe src="http(s)://...">`, outside of which only
    // external scripts with empty bodies, 1x1 or hidden images, doctype, html/head/body,
    // meta and title tags (plus comments and <style> blocks) may appear.
    private val iframeOpenTagRegex = Regex("""<iframe\b[^>]*>""", RegexOption.IGNORE_CASE)
    /**
     * Applied only to the single iframe opening tag, so the iframe's src must be a quoted http or
     * https URL.
     */
    private val iframeSrcUrlRegex = Regex("""\bsrc\s*=\s*["'](https?://[^"']+)["']""", RegexOption.IGNORE_CASE)
    /**
     * The lazy body stops at the first closing iframe tag after the opening one.
     */
    private val iframeBlockRegex = Regex("""<iframe\b[^>]*>[\s\S]*?</iframe\s*>""", RegexOption.IGNORE_CASE)
    // HTML comments and <style> bodies are inert — stripped before the executable scan.
    private val htmlCommentRegex = Regex("""<!--[\s\S]*?-->""")
    private val styleBlockRegex = Regex("""<style\b[^>]*>[\s\S]*?</style\s*>""", RegexOption.IGNORE_CASE)
    /**
     * Group 1 holds the opening tag's attributes and group 2 the script body, which the loop below
     * checks separately.
     */
    private val scriptBlockRegex = Regex("""<script\b([^>]*)>([\s\S]*?)</script\s*>""", RegexOption.IGNORE_CASE)
    /**
     * Counts every script opening, closed or not, so that an unclosed script shows up as a count
     * mismatch against scriptBlockRegex.
     */
    private val scriptOpenTagRegex = Regex("""<script\b""", RegexOption.IGNORE_CASE)
    private val scriptSrcRegex = Regex("""\bsrc\s*=\s*["'](https?://[^"']+)["']""", RegexOption.IGNORE_CASE)
    private val eventHandlerAttributeRegex = Regex("""<[^>]*[\s/"']on[a-z]+\s*=""", RegexOption.IGNORE_CASE)
    private val imgTagRegex = Regex("""<img\b[^>]*/?>""", RegexOption.IGNORE_CASE)
    private val doctypeRegex = Regex("""<!doctype\b[^>]*>""", RegexOption.IGNORE_CASE)
    private val htmlBodyTagRegex = Regex("""</?(?:html|head|body)\b[^>]*>""", RegexOption.IGNORE_CASE)
    private val metaTagRegex = Regex("""<meta\b[^>]*/?>""", RegexOption.IGNORE_CASE)
    private val titleBlockRegex = Regex("""<title\b[^>]*>[\s\S]*?</title\s*>""", RegexOption.IGNORE_CASE)
    /**
     * Reads only the leading digits, with the quote optional, so width="1px" and width=1 both
     * parse as 1.
     */
    private val widthAttributeRegex = Regex("""\bwidth\s*=\s*["']?(\d+)""", RegexOption.IGNORE_CASE)
    private val heightAttributeRegex = Regex("""\bheight\s*=\s*["']?(\d+)""", RegexOption.IGNORE_CASE)
    private val hiddenStyleRegex = Regex("""\bstyle\s*=\s*["'][^"']*display\s*:\s*none""", RegexOption.IGNORE_CASE)

    /**
     * Returns true only when removing the iframe, inert blocks, src-only scripts, tracker images
     * and allowed structural tags leaves nothing but whitespace. For example, an html/body wrapper
     * around one https iframe and a width="1" height="1" img passes, while any visible text or a
     * div fails.
     */
    fun isValidAd(html: String): Boolean {
        val iframeTags = iframeOpenTagRegex.findAll(html).toList()
        // Zero or two iframe opening tags are rejected, and so is a single tag whose src is
        // missing or not http(s).
        if (iframeTags.size != 1 || iframeTags[0].value.let { !iframeSrcUrlRegex.containsMatchIn(it) }) return false

        // With a closing tag the whole iframe block, content included, is cut out; without one
        // only the opening tag is removed.
        val iframeBlock = iframeBlockRegex.find(html)
        val outsideIframe = if (iframeBlock != null) {
            html.substring(0, iframeBlock.range.first) +
                html.substring(iframeBlock.range.last + 1)
        } else {
            html.substring(0, iframeTags[0].range.first) +
                html.substring(iframeTags[0].range.last + 1)
        }
        // Comments are removed before style blocks, so scripts or images that appear only inside
        // comments are never checked or counted.
        val withoutInert = styleBlockRegex.replace(htmlCommentRegex.replace(outsideIframe, ""), "")

        val scriptBlocks = scriptBlockRegex.findAll(withoutInert).toList()
        val scriptOpenTagCount = scriptOpenTagRegex.findAll(withoutInert).count()
        // A script without a matching closing tag is counted as an opening but not as a block, and
        // is rejected here.
        if (scriptOpenTagCount != scriptBlocks.size) return false
        for (script in scriptBlocks) {
            val openTag = script.groupValues[1]
            val body = script.groupValues[2]
            // Every script must load from a src and have a blank body, so any inline code rejects
            // the whole creative.
            if (!(scriptSrcRegex.containsMatchIn(openTag) && body.isBlank())) {
                return false
            }
        }

        if (eventHandlerAttributeRegex.containsMatchIn(withoutInert)) return false

        // An image counts as a tracker only when both width and height parse to 1 or less.
        // Otherwise it needs an inline display:none style, so width="2" height="1" without that
        // style is rejected, and so is an image missing height.
        for (image in imgTagRegex.findAll(withoutInert)) {
            val tag = image.value
            val width = widthAttributeRegex.find(tag)?.groupValues?.get(1)?.toIntOrNull()
            val height = heightAttributeRegex.find(tag)?.groupValues?.get(1)?.toIntOrNull()
            val isTracker =
                width != null && height != null && width <= 1 && height <= 1
            if (!isTracker && !hiddenStyleRegex.containsMatchIn(tag)) {
                return false
            }
        }

        // By this point every remaining script and image has been checked, so they are stripped
        // along with the allowed structural tags. Anything else still present keeps the residue
        // non-blank.
        val nonExecutableResidue = scriptBlockRegex.replace(withoutInert, "")
        val withoutImages = imgTagRegex.replace(nonExecutableResidue, "")
        val decorativeResidue = doctypeRegex.replace(withoutImages, "")
        val structuralResidue = htmlBodyTagRegex.replace(decorativeResidue, "")
        val metaResidue = metaTagRegex.replace(structuralResidue, "")
        val withoutTitle = titleBlockRegex.replace(metaResidue, "")

        return withoutTitle.isBlank()
    }
}
    var webViewHolder: HtmlContentView? = null
    var onDismissListener: (() -> Unit)? = null
    var isPaused = false

    // Set once the player's init went out; keyboard and safe-area changes go to the creative only
    // after it.
    var initialized = false
    var isPlayerReady = false
    var initStarted = false
    var isVisibleToUser = false
    /**
     * notifyVisibleIfReady sends setVisible only while this is true and clears it once sent;
     * onBackPressed also clears it.
     */
    var isVisibilityPending = false
    /**
     * Makes onPlaybackFailed act once, however many failures are reported.
     */
    var isFailed = false
    /**
     * True from pauseWithReason until resumeIfPaused. It blocks repeated pauses and holds back
     * setVisible.
     */
    var isPauseRequested = false
    /**
     * Set only when pause tracking URLs were fired, so resume URLs fire only to match an earlier
     * pause ping.
     */
    var isResumePending = false
    /**
     * While true, pauseWithReason skips pause tracking; onHostResumed resets it.
     */
    var isKeyboardVisible = false
    val viewportTracker = SafeAreaTracker()
    // Last keyboard height reported to the creative, in dp.
    val keyboardState = PendingIndex()
    /**
     * Owns the close button and the show timeout that onShow arms.
     */
    val videoSurfaceContent =
        CloseButtonController(context, adSlotConfig, adId, "VideoSurfaceContent")
    /**
     * Removed from mainHandler by cancelPendingCallback, which onBackPressed calls.
     */
    var pendingRunnable: Runnable? = null

    // Callbacks and listeners
    var onVisibilityChanged: (() -> Unit)? = null
    var onPlaybackEnded: (() -> Unit)? = null
    var onPlaybackError: ((String) -> Unit)? = null
    var onSizeChanged: (() -> Unit)? = null
    var onCompleteCallback: (() -> Unit)? = null
    var onErrorCallback: ((String) -> Unit)? = null
    var onClicked: (() -> Unit)? = null
    var isClickThrough = false
    var onStateChanged: AdStateListener? = null
    var primaryListener: FitVerdict? = null
    var secondaryListener: FitVerdict? = null
    @JvmField var dismissOrigin: DismissOrigin? = null
    var isAutoplay: Boolean = startAutoplay
    var isAutoClose: Boolean = startAutoClose
    var isMuted: Boolean = startMuted
    /**
     * Starts as the opposite of startMuted and gates both pause and resume tracking URLs.
     */
    var isClosable: Boolean = !startMuted
    var isPlayable: Boolean = startPlayable
    var isPausedByUser: Boolean = startPlayable
    // Bridge component wiring
    val jsBridgeSender = AdPlayerWebView(context)
    // Error tracking client
    val jsBridge =
        ErrorTracker(adConfig.trackers, adSlotConfig, adId, creativeId)
    // Audio monitor
    val audioMonitor = DeviceAudioMonitor(context)
    // Handler for delayed callbacks on the UI thread
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set once by onBackPressed; pause, resume, visibility and keyboard updates check it and return
     * early.
     */
    var isReleased = false

    // ---- FullscreenAdController interface -------------------------------------------------

    override fun getConfig(): Orientation = adConfig.orientation

    override fun isReady(): Boolean = isAutoClose

    override fun isVisible(): Boolean = isAutoplay

    /**
     * Adds the player and the close button to the activity's container, wires the player's
     * messages to this view's handlers, starts the audio monitor and loads the player.
     */
    fun attachTo(container: android.widget.FrameLayout, onDismiss: () -> Unit) {
        onDismissListener = onDismiss
        container.addView(jsBridgeSender, android.widget.FrameLayout.LayoutParams(-1, -1))
        videoSurfaceContent.attach(container) { SurfaceAction(this, 1).invoke() }
        jsBridgeSender.onHandshake = { isPlayerReady = true; SurfaceEventHandler(this, 3).invoke(null) }
        jsBridgeSender.onSemanticEvent = PlayerEventHandler2(this, 0)
        jsBridgeSender.onOpenClickThrough = PlayerEventHandler2(this, 1)
        jsBridgeSender.onRequestDismiss = PlayerEventHandler2(this, 2)
        jsBridgeSender.onPlayerHoldChanged = { SurfaceEventHandler(this, 2).invoke(it) }
        jsBridgeSender.onFatalFailure = { SurfaceEventHandler(this, 4).invoke(it) }
        jsBridgeSender.onCompanionExternalNavigation = { SurfaceEventHandler(this, 0).invoke(it) }
        audioMonitor.audioStateListener = SurfaceEventHandler(this, 1)
        audioMonitor.context.registerReceiver(
            audioMonitor.receiver, android.content.IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        audioMonitor.registered = true
        jsBridgeSender.load()
    }

    override fun onBackPressed() {
        // Idempotent. Flags are cleared first so that pause, resume and visibility calls made
        // during teardown do nothing.
        if (isReleased) return
        isReleased = true
        isPauseRequested = false
        isResumePending = false
        isVisibilityPending = false
        videoSurfaceContent.hide()
        videoSurfaceContent.container = null
        cancelPendingCallback()
        if (audioMonitor.registered) {
            // The flag is cleared before unregistering, so a failed unregister is not retried.
            // unregisterReceiver throws IllegalArgumentException for a receiver it does not hold.
            audioMonitor.registered = false
            try {
                audioMonitor.context.unregisterReceiver(audioMonitor.receiver)
            } catch (_: IllegalArgumentException) {
                // receiver was not registered or already unregistered
            }
            VelocityLogger.logDebug("DeviceAudioMonitor", "stopped")
        }
        sdkSession.finishSession()
        jsBridgeSender.tearDown()
        (jsBridgeSender.parent as? android.view.ViewGroup)?.removeView(jsBridgeSender)
        webViewHolder?.apply {
            webView?.destroy()
            webView = null
        }
        webViewHolder = null
        onDismissListener = null
    }

    override fun onShow() {
        isVisibleToUser = true
        notifyVisibleIfReady()
        val durationSeconds = adConfig.durationSeconds.toLong()
        // Timeout: creative duration plus 30 s, or 90 s when no duration is known
        val timeoutSeconds = if (durationSeconds > 0L) durationSeconds + 30L else 90L
        val onTimeout = SurfaceAction(this, 0)
        val controller = videoSurfaceContent
        // The timeout is armed only on the first show; if the controller is held, it is stored but
        // not scheduled here.
        if (!controller.shown) {
            controller.shown = true
            controller.remainingMs = timeoutSeconds * 1000L
            controller.onTimeout = { onTimeout.invoke() as Boolean }
            if (!controller.paused) {
                controller.resume()
            }
        }
    }

    override fun applyWindowInsets(insets: WindowInsetsCompat) {
        val dp = context.resources.displayMetrics.density

        if (initialized && !isReleased) {
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // Converts the keyboard inset from px to dp, clamping negatives to 0; for example, 840
            // px at density 2.625 becomes 320. It is sent only when it differs from the last value
            // in keyboardState.
            val imeDp = ((if (ime.bottom < 0) 0 else ime.bottom) / dp).roundToInt()
            (if (imeDp != keyboardState.index) imeDp.also { keyboardState.index = it } else null)
                ?.let { mapOf("height" to it) }
                ?.also { jsBridgeSender.sendCommand("keyboardChanged", it) }
        }

        // The close button margins are updated in px on every change, even before the creative is
        // ready; the dp values go to the creative only once initialized is true.
        viewportTracker.computeChange(insets, dp)?.also { change ->
            videoSurfaceContent.setCloseMargins(change.topPx, change.rightPx)
            if (initialized) {
                mapOf(
                    "top" to change.topDp,
                    "right" to change.rightDp,
                    "bottom" to change.bottomDp,
                    "left" to change.leftDp
                ).also { jsBridgeSender.sendCommand("safeAreaChanged", it) }
            }
        }
    }

    override fun onPause() {
        // Sends the pause command directly, without setting isPauseRequested or firing tracking,
        // so resumeIfPaused will not undo it.
        jsBridgeSender.sendCommand("pause", mapOf("reason" to "host"))
    }

    override fun onHostConfigurationChanged() {
        jsBridgeSender.sendCommand("containerResized", null)
    }

    override fun onHostResumed() {
        // Marks the user as viewing and resets keyboard state before resuming, so that
        // notifyVisibleIfReady can then send setVisible.
        isVisibleToUser = true
        isKeyboardVisible = false
        resumeIfPaused()
        notifyVisibleIfReady()
    }

    override fun getState(): FitVerdict? = secondaryListener

    override fun getDismissOrigin(): DismissOrigin? = dismissOrigin

    override fun setSoundEnabled(enabled: Boolean) {
        if (!enabled) isVisibleToUser = false
        // Calling this with false also marks the ad hidden and passes fireMetrics as false, which
        // is the only way pause tracking URLs can fire; calling it with true pauses without them.
        pauseWithReason("background", fireMetrics = enabled)
    }

    override fun setCloseVisible(visible: Boolean) {
        if (visible) resumeIfPaused()
        else pauseWithReason("inactive", fireMetrics = false)
    }

    override fun dismiss() {
        jsBridgeSender.sendCommand("requestClose", null)
    }

    // ---- Internal helpers -----------------------------------------------------------------

    fun pauseWithReason(reason: String, fireMetrics: Boolean) {
        // A second pause before a resume, or any pause after release, is ignored.
        if (isPauseRequested || isReleased) return
        isPauseRequested = true
        // Pause URLs fire only when the creative is ready, fireMetrics is false, isClosable is
        // true and no keyboard is shown; isResumePending records that they fired.
        if (initialized && !fireMetrics && isClosable && !isKeyboardVisible) {
            isResumePending = true
            ErrorTracker.fireUrls(jsBridge.config.pauseUrls)
        }
        jsBridgeSender.sendCommand("pause", mapOf("reason" to reason))
        sdkSession.pause()
    }

    fun onPlaybackFailed(
        reason: String,
        notifyBackend: Boolean,
        fallbackOrigin: DismissOrigin?
    ) {
        // Only the first failure is handled; notifyBackend decides whether error URLs fire with
        // code 405.
        if (isFailed) return
        isFailed = true
        if (notifyBackend) jsBridge.fireErrorUrls(405)
        VelocityLogger.logWarning(
            "VideoSurfaceContent",
            "playback failed: $reason",
            81
        )
        onErrorCallback?.invoke(reason)
        // An origin set earlier is kept, so fallbackOrigin applies only when none was recorded.
        if (dismissOrigin == null) dismissOrigin = fallbackOrigin
        onDismissListener?.invoke()
    }

    fun notifyVisibleIfReady() {
        if (isVisibilityPending && isVisibleToUser && !isPauseRequested && !isReleased) {
            isVisibilityPending = false
            jsBridgeSender.sendCommand("setVisible", mapOf("visible" to true))
        }
    }

    /**
     * The stall watchdog: runs when the player stayed stalled for stallSeconds, reports a
     * VideoStalled event and fails playback with the fatal origin.
     */
    fun onStallTimeout(stallSeconds: Long) {
        // Cleared first, so the field no longer points at this finished runnable.
        pendingRunnable = null
        VelocityLogger.logDefault("VideoSurfaceContent", "stall watchdog fired after ${stallSeconds}s — dismissing ad", 70)
        // createEvent may return null; then no stall event is reported, but the ad is still
        // dismissed.
        EventFactory.createEvent(AdEventType.VideoStalled, adSlotConfig, adId)?.let { EventReporter.report(it) }
        onPlaybackFailed("video stalled for ${stallSeconds}s without recovery", false, DismissOrigin.fatal)
    }

    fun cancelPendingCallback() {
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
    }

    fun resumeIfPaused() {
        // Does nothing unless a pause is outstanding and the view is not released.
        if (!isPauseRequested || isReleased) return
        isPauseRequested = false
        if (isResumePending) {
            isResumePending = false
            // Resume URLs fire only if the matching pause URLs fired, and only while isClosable
            // holds.
            if (isClosable) ErrorTracker.fireUrls(jsBridge.config.resumeUrls)
        }
        jsBridgeSender.sendCommand("resume", null)
        sdkSession.resume()
        // Retries setVisible, which isPauseRequested may have held back during the pause.
        notifyVisibleIfReady()
    }
}

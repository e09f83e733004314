/*
 * Tears down one OMID JavaScript session service, gathering callbacks so that each runs once after
 * the teardown ends or times out. State is held in plain fields with no locking, and callbacks
 * always run through a main-looper Handler except when no teardown is pending. A call that finds
 * no service while an earlier teardown is still pending joins that teardown's callback list.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.iab.omid.library.velocity.adsession.JavaScriptSessionService

/**
 * Manages the lifecycle of a single OMID JavaScript session service.
 */
internal class OmidSessionManager(val context: Context, val partnerVersion: String) {

    var sessionService: JavaScriptSessionService? = null
    var initialized = false
    /** Set once the OMID service script ran in the player page of the current service. */
    var serviceScriptInjected = false
    private var isTearingDown = false
    /**
     * Non-null only while a teardown's callbacks have not yet run; later calls without a service
     * append to it.
     */
    private var pendingCallbacks: MutableList<() -> Any?>? = null

    /**
     * Tears down the current session service and invokes [onDestroyed] once it has
     * finished, or after [TEARDOWN_TIMEOUT_MS] at the latest. Without a service the
     * callback joins a teardown still in flight, or runs right away.
     */
    fun release(onDestroyed: () -> Any?) {
        val svc = sessionService
        // Cleared first, so a second release finds no service and joins the pending list.
        sessionService = null
        initialized = false
        serviceScriptInjected = false
        isTearingDown = false

        if (svc == null) {
            // A teardown is still in flight: run together with it.
            val pending = pendingCallbacks
            if (pending != null) {
                pending += onDestroyed
            } else {
                onDestroyed()
            }
            return
        }

        val callbacks = mutableListOf(onDestroyed)
        pendingCallbacks = callbacks

        // Run the callbacks exactly once, whether via the listener or the timeout fallback.
        val handler = Handler(Looper.getMainLooper())
        var fired = false
        // fire can be posted twice, by the listener and by the timeout; the fired flag lets only
        // the first one run the list.
        val fire = {
            if (!fired) {
                fired = true
                // Clears the shared list only if no newer teardown has replaced it.
                if (pendingCallbacks === callbacks) {
                    pendingCallbacks = null
                }
                callbacks.forEach { it() }
            }
        }
        try {
            svc.tearDown { handler.post(fire) }
        } catch (e: Exception) {
            // Do not strand the callbacks.
            VelocityLogger.w(TAG, "OMID JS session service teardown failed: ${e.message}", 117)
            // Posting keeps the callbacks on the main thread; no timeout is scheduled on this
            // path.
            handler.post(fire)
            return
        }
        // Fallback: if the listener never reports, the callbacks run after 1.5 s.
        handler.postDelayed(fire, TEARDOWN_TIMEOUT_MS)
    }

    /**
     * Injects the OMID service script into the player page once, if a session service exists.
     * Called on the player's handshake.
     */
    fun injectServiceScript(webView: WebView) {
        // The flag is stored on the session, so the script is evaluated at
        // most once for it.
        if (sessionService != null && !serviceScriptInjected) {
            val serviceScript = OmidScriptLoader.loadServiceScript(context)
            if (serviceScript == null) {
                VelocityLogger.warn(
                    "OmidSessionManager",
                    "OMID service JS unavailable \u2014 injection skipped",
                    115)
            } else {
                try {
                    webView.evaluateJavascript(serviceScript, null)
                    // The flag is set only after evaluateJavascript returns
                    // without an exception. If the script cannot be loaded, or
                    // evaluation fails, the flag stays false.
                    serviceScriptInjected = true
                } catch (e: Exception) {
                    VelocityLogger.warn(
                        "OmidSessionManager",
                        "OMID service JS injection failed: ${e.message}",
                        115)
                }
            }
        }
    }

    companion object {
        private const val TAG = "OmidSessionManager"

        /** Max time to wait for [JavaScriptSessionService.tearDown] before
         * invoking the callbacks anyway. */
        private const val TEARDOWN_TIMEOUT_MS = 1_500L
    }
}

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
import com.iab.omid.library.velocity.adsession.JavaScriptSessionService

/**
 * Manages the lifecycle of a single OMID JavaScript session service.
 */
internal class OmidSessionManager(private val context: Context, private val sessionKey: String) {

    private var sessionService: JavaScriptSessionService? = null
    private var isReady = false
    private var isTearingDown = false
    /**
     * Non-null only while a teardown's callbacks have not yet run; later calls without a service
     * append to it.
     */
    private var pendingCallbacks: MutableList<() -> Unit>? = null

    /**
     * Tears down the current session service and invokes [onDestroyed] once it has
     * finished, or after [TEARDOWN_TIMEOUT_MS] at the latest. Without a service the
     * callback joins a teardown still in flight, or runs right away.
     */
    fun tearDown(onDestroyed: () -> Unit) {
        val svc = sessionService
        // Cleared first, so a second tearDown finds no service and joins the pending list.
        sessionService = null
        isReady = false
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

    companion object {
        private const val TAG = "OmidSessionManager"

        /** Max time to wait for [JavaScriptSessionService.tearDown] before
         * invoking the callbacks anyway. */
        private const val TEARDOWN_TIMEOUT_MS = 1_500L
    }
}

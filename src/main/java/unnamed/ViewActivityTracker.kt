/*
 * Notices when a view is dropped without its owner tearing it down: once the view is detached
 * while its activity is destroyed, onDropped runs once. AdPlayerWebView arms it in load and
 * disarms it in tearDown.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.os.Bundle
import android.os.Handler
import android.view.View

class ViewActivityTracker(
    val view: View,
    val handler: Handler,
    private val onDropped: () -> Any?,
) {
    var listening = false
    var dropReported = false
    var application: Application? = null
    var activity: Activity? = null

    /** Reports the drop when the view is off the window and its activity is gone. */
    val dropCheck = Runnable {
        val host = activity ?: findActivity()
        if (!dropReported && !view.isAttachedToWindow && host != null && host.isDestroyed) {
            dropReported = true
            onDropped()
        }
    }

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityDestroyed(destroyed: Activity) {
            if (destroyed === activity) {
                handler.removeCallbacks(dropCheck)
                handler.post(dropCheck)
            }
        }
        override fun onActivityCreated(a: Activity, state: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
    }

    val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            val host = findActivity() ?: return
            if (activity == null) {
                activity = host
                application = host.application
                application?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            handler.removeCallbacks(dropCheck)
            handler.post(dropCheck)
        }
    }

    /** The activity behind the view's context, or null. */
    fun findActivity(): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    fun reset() {
        dropReported = false
    }
}

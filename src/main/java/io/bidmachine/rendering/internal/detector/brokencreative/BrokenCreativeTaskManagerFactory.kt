/*
 * Each call starts a new HandlerThread and returns a HandlerTaskManager whose Handler posts its
 * work onto that thread's looper.
 */
package io.bidmachine.rendering.internal.detector.brokencreative

import android.os.Handler
import android.os.HandlerThread
import io.bidmachine.util.taskmanager.handler.HandlerTaskManager

internal object BrokenCreativeTaskManagerFactory : () -> HandlerTaskManager {

    override fun invoke(): HandlerTaskManager {
        val thread = HandlerThread("BrokenCreativeDetectorTaskManager")
        // The thread is started before its looper is read, because the looper exists only once the
        // thread runs.
        thread.start()
        val handler = Handler(thread.looper)
        return HandlerTaskManager(handler)
    }
}

/*
 * A task that extracts a background color from a view under a timeout. It releases any extracted
 * bitmap and then reports the color, or signals completion, on the callback dispatcher.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.view.View
import io.bidmachine.rendering.internal.AppDispatchers
import io.bidmachine.util.taskmanager.Task
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.BitmapUtils

internal class MeanBackgroundTask(
    view: View,
    private val timeoutMs: Long,
    private val resolver: ColorExtractor,
    private val logger: LogHelper,
    private val onComplete: Function0<Unit>,
    private val onResult: Function1<Int, Unit>,
) : Task() {

    /**
     * A weak reference keeps the task from holding the view alive, and a collected view skips
     * extraction.
     */
    private val viewRef = WeakReference(view)

    override suspend fun execute(context: CoroutineContext) {
        val result = logger.measure("Mean background extraction") {
            // Either a timeout or a collected view leaves a null here, so neither callback runs.
            withTimeoutOrNull(timeoutMs.milliseconds) {
                viewRef.get()?.let {
                    resolver.extract(context, it)
                }
            }
        }
        // The bitmap is released before any callback, so callbacks never receive it.
        result?.let { (bkg, extracted) ->
            extracted?.let { BitmapUtils.release(it) }
            // onResult runs when a color was found; otherwise onComplete runs.
            withContext(context + AppDispatchers.instance.callbackDispatcher) {
                bkg?.let {
                    onResult(it)
                } ?: onComplete()
            }
        }
        // Every path that does not throw reaches this line, including a timeout.
        finish(true)
    }
}

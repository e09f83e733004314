/*
 * Loads a resource for an ad renderer in one of two ways: as a blocking Runnable, or through the
 * suspending execute on the default dispatcher. The Runnable path launches the load on the main
 * dispatcher and waits on a latch until that coroutine completes.
 */
package io.bidmachine.nativead.tasks

import android.content.Context
import io.bidmachine.rendering.AdContent
import io.bidmachine.util.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

internal class ResourceLoadTask(
    context: Context,
    val owner: Any,
    val renderer: AdContent,
    val callback: LoadCallback,
    val url: String,
    val dispatchers: CoroutineDispatchers = CoroutineDispatchers.DEFAULT
) : Runnable {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later runs can still
     * start.
     */
    val scope = CoroutineScope(dispatchers.mainDispatcher + SupervisorJob())
    /**
     * The context is held weakly so the task does not keep it alive.
     */
    val contextRef = WeakReference(context)

    override fun run() {
        val latch = CountDownLatch(1)
        val job = scope.launch {
            loadResource()
        }
        // The latch is released on any completion, whether normal, failed or cancelled.
        job.invokeOnCompletion { latch.countDown() }

        // Block the calling thread until loading has finished
        try {
            latch.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    // Public suspending entrypoint
    suspend fun execute() = withContext(dispatchers.defaultDispatcher) {
        loadContent()
    }
}

/*
 * Preloads an http resource as a file through the renderer's bitmap repository and reports the
 * outcome to a listener. run launches the work on the main-dispatcher scope. The load itself runs
 * on the default dispatcher, and the callback is made back on the main dispatcher. The caller is
 * blocked on a latch until the coroutine completes.
 */
package io.bidmachine.nativead.tasks

import android.net.Uri
import io.bidmachine.core.UrlValidator
import io.bidmachine.rendering.AdContent
import io.bidmachine.rendering.internal.repository.BitmapRepository
import io.bidmachine.rendering.model.FileSource
import io.bidmachine.rendering.model.ImageSource
import io.bidmachine.util.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch

internal class PreloadTask(
    val owner: Any,
    val renderer: AdContent,
    val listener: PreloadListener,
    val url: String,
    val dispatchers: CoroutineDispatchers = CoroutineDispatchers.DEFAULT
) : Runnable {

    val scope = CoroutineScope(dispatchers.mainDispatcher + SupervisorJob())

    suspend fun preload(): Result<Uri?> {
        // A non-http url fails at once without touching the repository, so run then calls
        // onFailure.
        if (!UrlValidator.isHttpUrl(url)) {
            val exception = Exception("Invalid http url: $url")
            return Result.failure(exception)
        }
        val mediaData = FileSource(
            url = url,
            preloadMode = ImageSource.PreloadMode.PRELOAD
        )
        // The renderer must also be a BitmapRepository, or this cast throws ClassCastException.
        return (renderer as BitmapRepository).load(mediaData, owner)
    }

    override fun run() {
        val latch = CountDownLatch(1)
        scope.launch {
            val result = withContext(dispatchers.defaultDispatcher) { preload() }
            // A success with a null Uri is handled like a failed Result, so exactly one of
            // onSuccess or onFailure is called.
            result.getOrNull()?.let {
                withContext(dispatchers.mainDispatcher) {
                    listener.onSuccess(this@PreloadTask, it)
                }
            } ?: run {
                withContext(dispatchers.mainDispatcher) {
                    listener.onFailure(this@PreloadTask)
                }
            }
        }.invokeOnCompletion { latch.countDown() }

        // Block the calling thread until preloading has finished
        try {
            latch.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}

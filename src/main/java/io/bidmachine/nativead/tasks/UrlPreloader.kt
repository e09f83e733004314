/*
 * Loads an image url through the bitmap repository as a blocking Runnable. run launches a
 * coroutine that fetches on the default dispatcher. On the main dispatcher it then passes a loaded
 * Uri to the native ad context and reports the task finished in both outcomes. The calling thread
 * waits on a latch until that coroutine completes.
 */
package io.bidmachine.nativead.tasks

import android.net.Uri
import io.bidmachine.core.UrlValidator
import io.bidmachine.nativead.NativeAdContext
import io.bidmachine.nativead.NativeAdNotifier
import io.bidmachine.rendering.AdContent
import io.bidmachine.rendering.internal.repository.BitmapRepository
import io.bidmachine.rendering.model.FileSource
import io.bidmachine.rendering.model.ImageSource
import io.bidmachine.util.CoroutineDispatchers
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlPreloader (
    private val context: Any,
    private val repository: AdContent,
    private val callback: UriCallback,
    private val url: String,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers.DEFAULT
) : Runnable {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the shared scope.
     */
    private val scope = CoroutineScope(dispatchers.mainDispatcher + SupervisorJob())

    suspend fun fetch(): Result<Uri?> {
        val isValid = UrlValidator.isValidUrl(url)
        if (!isValid) {
            // An invalid url is reported as a failed result, not thrown
            return Result.failure(Exception("Invalid http url: $url"))
        }
        val source = FileSource(url, ImageSource.PreloadMode.PRELOAD)
        // The repository must be a BitmapRepository at runtime, or this cast throws.
        return (repository as BitmapRepository).load(source, context)
    }

    override fun run() {
        // LatchReleaseSignal counts this down when the launched job completes for any reason, so
        // run returns only after the callbacks.
        val latch = CountDownLatch(1)

        scope.launch {
            val value = withContext(dispatchers.defaultDispatcher) {
                fetch().getOrNull()
            }

            // A failed or null result skips onUriLoaded but still notifies that the task finished.
            if (value != null) {
                withContext(dispatchers.mainDispatcher) {
                    val target = callback as NativeAdContext
                    target.onUriLoaded.invoke(value)
                    NativeAdNotifier.onTaskFinished(target.owner, this@UrlPreloader)
                }
            } else {
                withContext(dispatchers.mainDispatcher) {
                    val target = callback as NativeAdContext
                    NativeAdNotifier.onTaskFinished(target.owner, this@UrlPreloader)
                }
            }
        }.invokeOnCompletion(LatchReleaseSignal(latch))

        // An interruption ends the wait early and the thread's interrupt status is restored.
        try {
            latch.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}

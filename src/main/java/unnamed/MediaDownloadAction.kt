/*
 * Downloads one media URL into the given file for a MediaCache, using the cache's timeout and
 * media directory. A non-success HTTP code, a declared or actual size over the limit, or a missing
 * body each ends in an exception, and cancellation is checked between chunk reads.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.Request

class MediaDownloadAction(
    private val cache: MediaCache,
    private val url: String,
    private val file: File
) {
    suspend operator fun invoke() {
        val timeout = cache.timeoutMillis

        // The directory is created only when it does not exist yet, and a failure stops before any
        // network call.
        if (!cache.mediaDir.isDirectory && !cache.mediaDir.mkdirs()) {
            throw MediaDownloadException.InvalidMedia("Cannot create media cache directory")
        }

        val request = Request.Builder().url(url).get().build()
        // Builds a client from the shared standard client so the cache timeout applies to this
        // download without changing the shared client.
        val client = HttpClientCache.getStandardClient()
            .newBuilder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw MediaDownloadException.HttpError(response.code)
            }

            // Media larger than 50 MiB is rejected
            val declaredSize = response.header("Content-Length")?.toLongOrNull() ?: -1L
            // A missing or unparsable Content-Length becomes -1 and passes this check, so the
            // running total below is what enforces the limit then.
            if (declaredSize > 52428800L) {
                throw MediaDownloadException.SizeLimitExceeded()
            }

            response.body?.byteStream()?.use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(65536)
                    var totalRead = 0L
                    var bytesRead: Int
                    while (true) {
                        // Checking before each read lets cancellation stop a long download between
                        // 64 KiB chunks.
                        currentCoroutineContext().ensureActive()
                        bytesRead = input.read(buffer)
                        if (bytesRead < 0) break
                        totalRead += bytesRead
                        if (totalRead > 52428800L) {
                            throw MediaDownloadException.SizeLimitExceeded()
                        }
                        output.write(buffer, 0, bytesRead)
                    }
                }
            } ?: throw IOException("Empty response body")
        }
    }
}

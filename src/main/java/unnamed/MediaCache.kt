/*
 * Downloads media from http or https URLs into an app cache directory and returns the local file,
 * so each URL is fetched once and later calls reuse the stored copy. fetchMedia checks the
 * cancelled flag and the URL, then returns a cached file if one exists. Otherwise it runs the
 * download on a private scope limited to four parallel IO tasks. The body goes to a .tmp file that
 * is moved into place only after it is fully copied. CacheKeys.buildFileName names files for both
 * lookup and write, so the two always agree.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class MediaCache(context: Context, private val timeoutMillis: Long = 30_000L) {
    /**
     * SupervisorJob keeps one failed download from cancelling the others on this scope, and
     * limitedParallelism(4) caps concurrent downloads at four IO threads.
     */
    internal val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(4) + SupervisorJob())
    private val mediaDir = File(File(context.cacheDir, "io.meltavan.sdk"), "media")
    /**
     * Checked only when fetchMedia starts, so setting it does not stop downloads already running.
     */
    @Volatile var cancelled = false

    suspend fun fetchMedia(videoUrl: String): File {
        if (cancelled) throw MediaDownloadException.Cancelled()
        // toHttpUrlOrNull returns null for any scheme other than http or https, so such URLs never
        // reach the network.
        if (videoUrl.toHttpUrlOrNull() == null) throw MediaDownloadException.MediaError("Unsupported media URL: $videoUrl")

        val cached = File(mediaDir, CacheKeys.buildFileName(videoUrl)).takeIf { it.isFile }
        if (cached != null) return cached

        val deferred = scope.async {
            suspendCancellableCoroutine { continuation ->
                val url = videoUrl
                val destination = File(mediaDir, CacheKeys.buildFileName(url))
                // Checked again inside the task because another fetch of the same URL may have
                // finished after the fast-path check.
                if (destination.isFile) {
                    continuation.resume(destination)
                    return@suspendCancellableCoroutine
                }

                // Lookups test only the final name, so a partly written .tmp file is never
                // returned as cached.
                val tempFile = File(destination.apply { parentFile?.mkdirs() }.absolutePath + "." + UUID.randomUUID() + ".tmp")
                var tempStream: FileOutputStream? = null
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connectTimeout = timeoutMillis.toInt()
                    connection.readTimeout = timeoutMillis.toInt()
                    connection.instanceFollowRedirects = true
                    connection.setRequestProperty("Accept", "video/mp4,video/*;q=0.9,*/*;q=0.8")
                    connection.setRequestProperty("User-Agent", "MeltaVanSDK/0.1.0")

                    val status = connection.responseCode
                    // Any 2xx status counts as success except 204, which has no body. For example,
                    // 206 passes, while 304 or 404 fail.
                    val ok = status in HttpURLConnection.HTTP_OK..299
                    val noContent = status == HttpURLConnection.HTTP_NO_CONTENT
                    if (noContent || !ok) {
                        connection.disconnect()
                        val err = MediaDownloadException.HttpError(status)
                        if (noContent) VelocityLogger.e("AdCoreLibrary_VASTParser_VideoDownloadService", "VideoDownloadService::No content error:", err)
                        continuation.resumeWithException(err)
                        return@suspendCancellableCoroutine
                    }

                    connection.inputStream.use { input ->
                        tempStream = tempFile.outputStream()
                        tempStream!!.use { output ->
                            input.copyTo(output)
                            output.flush()
                        }
                    }
                    connection.disconnect()

                    // renameTo can fail, for example across file systems, so the temp file is
                    // copied over the destination instead.
                    if (!tempFile.renameTo(destination)) {
                        tempFile.copyTo(destination, overwrite = true)
                    }
                    continuation.resume(destination)
                } catch (error: Throwable) {
                    tempStream?.close()
                    tempFile.delete()
                    destination.delete()
                    if (!continuation.isCancelled) {
                        continuation.resumeWithException(MediaDownloadException.MediaError(error.message ?: "Media download failed"))
                    }
                }
            }
        }

        // A cancellation during await also cancels the download task. ensureActive rethrows if the
        // calling coroutine itself was cancelled. Otherwise the cancellation came from the task
        // and is reported as Cancelled.
        return try {
            deferred.await()
        } catch (e: CancellationException) {
            deferred.cancel()
            coroutineContext.ensureActive()
            throw MediaDownloadException.Cancelled()
        }
    }

    companion object CacheKeys {
        @JvmStatic
        fun buildFileName(videoUrl: String): String {
            // The hash covers the whole URL, query included, while the extension comes from the
            // last path segment without query or fragment. Example: .../clip.webm?t=1 gives <64
            // hex chars>.webm. With no dot in the segment, as in .../video, the name ends in .mp4.
            val digest = MessageDigest.getInstance("SHA-256").digest(videoUrl.toByteArray(Charsets.UTF_8))
            val hash = digest.joinToString("") { b -> "%02x".format(b) }
            val pathOnly = videoUrl.substringBefore('?').substringBefore('#')
            val extension = pathOnly.substringAfterLast('/').substringAfterLast('.', "")
            val resolvedExtension = extension.ifEmpty { "mp4" }
            return "$hash.$resolvedExtension"
        }
    }
}

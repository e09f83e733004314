/*
 * Downloads one media URL into the cache directory under the name from MediaCache.buildFileName.
 * It writes first to a .part temp file, and only after MediaDownloadAction finishes within
 * cache.timeoutMillis does it rename that file into place. Any failure deletes the temp file, is
 * reduced to a MediaDownloadException subtype, logged and thrown, while caller cancellation passes
 * through untouched.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownServiceException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class CacheFileDownloadJob(
    private val cache: MediaCache,
    private val mediaUrl: String
) {
    suspend fun execute(): File {
        val targetFile = File(cache.mediaDir, MediaCache.buildFileName(mediaUrl))
        val directory = cache.mediaDir
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw MediaDownloadException.InvalidMedia("Cannot create media cache directory")
        }

        // The temp file lives in the cache directory itself, so the finished file can be renamed
        // rather than copied into place.
        val temporary = File.createTempFile(targetFile.name, ".part", directory)
        try {
            withTimeout(cache.timeoutMillis) {
                MediaDownloadAction(
                    cache = cache,
                    mediaUrl = mediaUrl,
                    temporary = temporary
                )()
            }
            // A false return is thrown inside the try, so the catch below deletes the temp file
            // and passes this exception on unchanged.
            if (!temporary.renameTo(targetFile)) {
                throw MediaDownloadException.InvalidMedia("Failed to move download into place")
            }
            return targetFile
        } catch (e: Exception) {
            temporary.delete()
            // Plain cancellation is rethrown as is so the caller's coroutine stops; only the
            // withTimeout expiry becomes a Timeout.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e

            // Up to eight nested causes are inspected when classifying the failure.
            val causeChain = generateSequence(e.cause) { it.cause }.take(8)
            // Branch order matters because SocketTimeoutException and SSLPeerUnverifiedException
            // are IOExceptions and must match before the generic IOException branch; e.g. an
            // IOException wrapping a CertificateException yields MediaFailure with the outer
            // message.
            val mapped = when {
                e is MediaDownloadException -> e
                e is TimeoutCancellationException -> MediaDownloadException.Timeout()
                e is SocketTimeoutException || causeChain.any {
                    it is SocketTimeoutException
                } -> MediaDownloadException.Timeout()
                e is SSLPeerUnverifiedException ||
                    e is UnknownServiceException ||
                    causeChain.any {
                        it is CertificateException || it is CertPathValidatorException ||
                            it is SSLPeerUnverifiedException
                    } -> MediaDownloadException.MediaFailure(e.message ?: "TLS handshake failed")
                e is MalformedURLException -> {
                    MediaDownloadException.MediaError(e.message ?: "Unsupported media URL")
                }
                e is IOException -> {
                    MediaDownloadException.InvalidMedia(e.message ?: "I/O error")
                }
                else -> MediaDownloadException.InvalidMedia(e.message ?: "Unexpected error")
            }
            // The original exception is attached only when it was wrapped, so a
            // MediaDownloadException passed through is not logged as its own cause.
            VelocityLogger.logError(
                "MediaFileCache",
                101,
                "pre-cache failed for $mediaUrl: ${mapped.message}",
                e.takeIf { mapped !== e }
            )
            throw mapped
        }
    }
}

/*
 * Why a player bundle download or cache write failed.
 */
package unnamed

/**
 * Sealed, so a when over a caught DownloadException can cover all six kinds without an else
 * branch. Only the cache, network and download-failed kinds take a cause and pass it on to
 * Exception.
 */
internal sealed class DownloadException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class IntegrityCheckException(message: String) : DownloadException(message)
    class CacheFailedException(message: String, cause: Throwable?) : DownloadException(message, cause)
    class NetworkException(message: String, cause: Throwable?) : DownloadException(message, cause)
    class SizeLimitException(message: String) : DownloadException(message)
    class DownloadFailedException(message: String, cause: Throwable?) : DownloadException(message, cause)
    class HashMismatchException(message: String) : DownloadException(message)
}

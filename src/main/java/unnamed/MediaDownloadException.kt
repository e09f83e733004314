/*
 * A sealed set of media download failures, so a when over them can be exhaustive. HttpError also
 * keeps its status code.
 */
package unnamed

sealed class MediaDownloadException(message: String) : Exception(message) {

    /**
     * MediaError, MediaFailure and InvalidMedia carry the caller's message as is; the other cases
     * use fixed text.
     */
    class MediaError(message: String) : MediaDownloadException(message)

    /** Download request timed out. */
    class Timeout : MediaDownloadException("Media download timed out")

    /** Download failed with the given HTTP status. */
    class HttpError(val statusCode: Int) : MediaDownloadException("Media download failed with HTTP $statusCode")

    class MediaFailure(message: String) : MediaDownloadException(message)

    /** Media file exceeds the 50 MB cap. */
    class SizeLimitExceeded : MediaDownloadException("Media file exceeds 50 MB cap")

    /** Download was cancelled. */
    class Cancelled : MediaDownloadException("Media download cancelled")

    class InvalidMedia(message: String) : MediaDownloadException(message)

    companion object
}

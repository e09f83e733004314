/*
 * Describes one media variant; copyWithLocalPath returns a copy pointing at a local file, leaving
 * this one unchanged.
 */
package unnamed

data class MediaRendition(
    val url: String,
    val width: Int?,
    val height: Int?,
    val bitrateKbps: Int?,
    val fps: Int?,
    val codec: String?,
    val localPath: String? = null
) {
    fun copyWithLocalPath(localPath: String): MediaRendition {
        return this.copy(localPath = localPath)
    }
}

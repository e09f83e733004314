/*
 * Makes one pass over the media cache directory, and a failed delete is logged without stopping
 * the pass.
 */
package unnamed

import android.content.Context
import java.io.File

/** Deletes files in the SDK's media cache directory that are older than [STALE_AGE_MS].
 */
internal class StaleMediaSweeper(private val context: Context) {
    fun sweep() {
        val now = System.currentTimeMillis()
        // listFiles returns null when the directory is missing or unreadable, which ends the
        // sweep.
        val files = File(File(context.cacheDir, "io.meltavan.sdk"), "media").listFiles() ?: return
        for (file in files) {
            // Files exactly 24 hours old are kept; only a strictly greater age is deleted.
            if (now - file.lastModified() <= STALE_AGE_MS) continue
            val deleted = file.delete()
            if (!deleted) {
                VelocityLogger.w("MediaFileCache", "stale sweep failed for ${file.name}", 102)
            }
        }
    }

    companion object {
        private const val STALE_AGE_MS = (3600000 * 24).toLong()
    }
}

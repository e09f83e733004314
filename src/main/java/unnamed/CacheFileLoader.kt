/*
 * Resolves a key to a media file, returning the cached copy from disk when present and downloading
 * it otherwise.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.coroutineScope

/**
 * Utility to load cached media from disk
 */
class CacheFileLoader(
    private val cache: MediaCache,
    private val key: String
) {
    /** Load the cached file or download it if missing. */
    suspend fun load(): File? {
        // Only an existing regular file counts as cached
        val cachedFile = File(cache.cacheDir, MediaCache.cacheFileName(key)).takeIf { it.isFile }
        return if (cachedFile != null) {
            cachedFile
        } else {
            // coroutineScope returns only after every child coroutine started inside it has
            // finished.
            coroutineScope { downloadCacheFile(cache, key) }
        }
    }
}

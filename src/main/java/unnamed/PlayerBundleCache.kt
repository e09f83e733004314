/*
 * Keeps downloaded player HTML bundles on disk, one directory per player version under the app
 * cache, each holding velocity_player.html and a meta.json that records its SHA-256 and bridge API
 * version. downloadPlayerBundle streams the file to a .tmp name with a size cap, checks its hash,
 * moves it into place and writes meta.json last. getCachedPlayerFile treats a version as present
 * only when both files exist and both the recorded and the actual hash match the expected one.
 * Content hashes already confirmed are remembered for the whole process in verifiedKeys, so repeat
 * lookups skip rereading the file, and evictOldVersions removes every other version directory.
 */
package unnamed

import android.content.Context
import android.system.ErrnoException
import android.system.OsConstants
import com.google.gson.annotations.SerializedName
import io.meltavan.sdk.tools.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

internal class PlayerBundleCache(context: Context) {

    /**
     * Root of the cache, <app cache dir>/io.meltavan.sdk/player; evictOldVersions treats every
     * direct subdirectory of it as a version entry.
     */
    private val cacheDir = File(File(context.cacheDir, "io.meltavan.sdk"), "player")

    /**
     * Returns the player file only if it passes both hash checks, otherwise null; an unreadable or
     * malformed meta.json, or any I/O error while hashing, is caught and also yields null.
     */
    fun getCachedPlayerFile(playerVersion: String, expectedSha256: String): File? {
        val versionDir = File(cacheDir, playerVersion)
        val playerFile = File(versionDir, "velocity_player.html")
        val metaFile = File(versionDir, "meta.json")

        if (!playerFile.isFile || !metaFile.isFile) return null

        return try {
            val meta = GsonProvider.gson().fromJson(metaFile.readText(), PlayerMeta::class.java)
            // The recorded hash is compared first because it needs only one small read; a mismatch
            // here leaves the directory in place and just reports a miss.
            if (meta.sha256 != expectedSha256) {
                VelocityLogger.logDefault(
                    "PlayerBundleCache",
                    "cached player meta sha256 mismatch for version $playerVersion — cache miss",
                    96,
                )
                return null
            }
            // Content check. On mismatch verifyCachedFile deletes the whole version directory, so
            // the next lookup for this version fails at the isFile check.
            if (!verifyCachedFile(playerFile, expectedSha256, playerVersion, versionDir)) return null
            playerFile
        } catch (e: Exception) {
            VelocityLogger.logDefault(
                "PlayerBundleCache",
                "failed to read player cache meta for version $playerVersion",
                98,
            )
            null
        }
    }

    /**
     * Must be called from a coroutine; the work runs on Dispatchers.IO. It throws
     * IntegrityCheckException on a hash mismatch, SizeLimitException over the cap,
     * NetworkException on a read failure and CacheFailedException on local file errors, and errors
     * from parsing or opening the URL propagate as they are.
     */
    suspend fun downloadPlayerBundle(
        playerVersion: String,
        url: String,
        expectedSha256: String,
        bridgeApiVersion: Int,
    ) {
        val versionDir = File(cacheDir, playerVersion)
        val tmpFile = File(versionDir, "velocity_player.html.tmp")

        try {
            withContext(Dispatchers.IO) {
                versionDir.mkdirs()
                val finalFile = File(versionDir, "velocity_player.html")

                writeStreamToFile(URL(url).openStream(), tmpFile, url, playerVersion)

                val actualSha256 = sha256Of(tmpFile)
                if (actualSha256 != expectedSha256) {
                    throw DownloadException.IntegrityCheckException(
                        "player bundle sha256 mismatch for version $playerVersion " +
                            "(expected=$expectedSha256 got=$actualSha256)"
                    )
                }

                // Any existing final file is replaced by the verified download; a failed rename
                // becomes a CacheFailedException with no cause.
                finalFile.delete()
                if (!tmpFile.renameTo(finalFile)) {
                    throw cacheFailure(
                        playerVersion,
                        "could not move ${tmpFile.name} into the cache at ${finalFile.path}",
                        null,
                    )
                }

                // meta.json is written only after the player file is in place, because
                // getCachedPlayerFile counts an entry only when both files exist.
                File(versionDir, "meta.json").writeText(
                    GsonProvider.gson().toJson(PlayerMeta(actualSha256, bridgeApiVersion))
                )
            }
        } catch (e: Exception) {
            // Drops the partial or rejected download before rethrowing, and the caller still
            // receives the original exception.
            tmpFile.delete()
            throw e
        }
    }

    /**
     * Deletes every subdirectory of the cache root except keepVersion. Loose files are left alone,
     * a missing root does nothing because listFiles returns null, and any error is logged and
     * swallowed.
     */
    fun evictOldVersions(keepVersion: String) {
        try {
            cacheDir.listFiles()?.forEach { dir ->
                if (dir.isDirectory && dir.name != keepVersion) {
                    dir.deleteRecursively()
                }
            }
        } catch (_: Exception) {
            VelocityLogger.logDefault("PlayerBundleCache", "failed to evict old player versions", 99)
        }
    }

    data class PlayerMeta(
        @SerializedName("sha256") val sha256: String,
        @SerializedName("bridgeApiVersion") val bridgeApiVersion: Int,
    ) {
        override fun toString(): String =
            "Meta(sha256=$sha256, bridgeApiVersion=$bridgeApiVersion)"
    }

    companion object {

        // Files whose content hash was already checked, keyed by "path:sha256".
        val verifiedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /**
         * Streams the file through SHA-256 in 8192-byte chunks, so the whole file is never held in
         * memory, and returns 64 lowercase hex characters, two per byte; for example, a byte of -1
         * formats as ff.
         */
        fun sha256Of(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { stream ->
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (stream.read(buffer).also { bytesRead = it } != -1) {
                    digest.update(buffer, 0, bytesRead)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /**
         * Builds and logs the exception and returns it without throwing, so callers write throw
         * cacheFailure(...). If any throwable in the cause chain is an ErrnoException with ENOSPC,
         * or mentions ENOSPC in its message, it logs an out-of-storage error; otherwise it logs
         * the given message. A null cause always takes the second branch.
         */
        fun cacheFailure(
            playerVersion: String,
            message: String,
            cause: IOException?,
        ): DownloadException.CacheFailedException {
            val outOfSpace = cause?.causeChain()?.any { throwable ->
                (throwable is ErrnoException && throwable.errno == OsConstants.ENOSPC) ||
                    throwable.message?.contains("ENOSPC") == true
            } ?: false
            // outOfSpace can be true only when cause is non-null, and the cause!! below relies on
            // that.
            if (outOfSpace) {
                VelocityLogger.logError(
                    "PlayerBundleCache",
                    129,
                    "player bundle v$playerVersion could not be cached: device out of storage",
                    cause!!,
                )
            } else {
                VelocityLogger.logWithLevel(
                    "PlayerBundleCache",
                    128,
                    "player bundle v$playerVersion $message",
                    cause,
                )
            }
            return DownloadException.CacheFailedException(message, cause)
        }

        private fun Throwable.causeChain(): Sequence<Throwable> =
            generateSequence(this) { it.cause }

        fun verifyCachedFile(
            file: File,
            expectedSha256: String,
            playerVersion: String,
            versionDir: File,
        ): Boolean {
            // The key combines the absolute path and the expected hash, so the same file checked
            // against a different hash is read and hashed again.
            val cacheKey = "${file.absolutePath}:$expectedSha256"
            if (cacheKey in verifiedKeys) return true
            val actualSha256 = sha256Of(file)
            if (actualSha256 != expectedSha256) {
                VelocityLogger.logDefault(
                    "PlayerBundleCache",
                    "cached ${file.name} content sha256 mismatch for version $playerVersion " +
                        "(expected=$expectedSha256 got=$actualSha256) — invalidating cache entry",
                    96,
                )
                versionDir.deleteRecursively()
                return false
            }
            verifiedKeys.add(cacheKey)
            return true
        }

        fun writeStreamToFile(
            stream: InputStream,
            file: File,
            url: String,
            playerVersion: String,
        ) {
            val outputStream = try {
                FileOutputStream(file)
            } catch (e: IOException) {
                stream.close()
                throw cacheFailure(
                    playerVersion,
                    "could not open ${file.name} for writing: ${e.message}",
                    e,
                )
            }
            // use closes both streams whether the loop ends normally or throws.
            stream.use { `in` ->
                outputStream.use { out ->
                    val buffer = ByteArray(8192)
                    var totalBytesRead = 0L
                    while (true) {
                        // A read failure is reported as a network error and a write failure below
                        // as a cache failure, so callers can tell the two sources apart.
                        val bytesRead = try {
                            `in`.read(buffer)
                        } catch (e: IOException) {
                            val readFailureMessage =
                                "player bundle download from $url failed mid-stream: ${e.message}"
                            VelocityLogger.logWithLevel("PlayerBundleCache", 95, readFailureMessage, e)
                            throw DownloadException.NetworkException(readFailureMessage, e)
                        }
                        if (bytesRead == -1) break
                        totalBytesRead += bytesRead
                        // The cap is checked before the chunk that crosses it is written, so the
                        // file never holds more than 5242880 bytes (5 × 1024 × 1024). For example,
                        // if 5242000 bytes are already written and the next read returns 8192, the
                        // total of 5250192 exceeds the cap and that chunk is discarded.
                        if (totalBytesRead > 5242880L) {
                            val sizeLimitMessage = "player bundle from $url exceeds the 5242880-byte cap"
                            VelocityLogger.logDefault("PlayerBundleCache", sizeLimitMessage, 130)
                            throw DownloadException.SizeLimitException(sizeLimitMessage)
                        }
                        try {
                            out.write(buffer, 0, bytesRead)
                        } catch (e: IOException) {
                            throw cacheFailure(
                                playerVersion,
                                "could not write ${file.name}: ${e.message}",
                                e,
                            )
                        }
                    }
                }
            }
        }
    }
}

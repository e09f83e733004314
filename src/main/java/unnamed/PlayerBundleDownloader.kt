/*
 * Fetches a player bundle over HttpURLConnection into a temp file through PlayerBundleCache and
 * hashes it. Only when the hash matches does it move the file to velocity_player.html and write
 * meta.json beside it. Network, status and hash problems surface as DownloadException, and
 * filesystem problems surface as whatever bundleStore.cacheFailure builds. The caller supplies the
 * temp file, cache directory and expected hash, and downloadAndCache blocks for the whole
 * transfer.
 */
package unnamed

import io.meltavan.sdk.tools.VelocityJson
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads, hash-verifies and installs one player bundle.
 *
 * - The cache directory is created if missing; if that fails a cache failure is thrown.
 * - The bundle is fetched with 30s timeouts in one streamed request; a non-200 response fails the download.
 * - SHA-256 is verified before the bundle is installed; a mismatch deletes the temp file and throws,
 *   leaving any previously installed bundle in place.
 * - The verified temp file is moved onto velocity_player.html and meta.json is written.
 */
internal class PlayerBundleDownloader(
    private val cacheDir: File,
    private val bundleStore: PlayerBundleCache,
    private val version: String,
    private val url: String,
    private val tempFile: File,
    private val expectedSha256: String,
    private val bundleVersion: Int,
) {
    fun downloadAndCache() {
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists.
        if (!cacheDir.isDirectory && !cacheDir.mkdirs()) {
            throw bundleStore.cacheFailure(
                version, "could not create cache directory ${cacheDir.path}", null
            )
        }
        val connection: HttpURLConnection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            val msg = "could not open connection for player bundle $url: ${e.message}"
            VelocityLogger.logWithLevel("PlayerBundleCache", 95, msg, e)
            throw DownloadException.DownloadFailedException(msg, e)
        }
        try {
            connection.connectTimeout = 30_000
            connection.readTimeout = 30_000
            // The inner try maps connect and read errors to DownloadFailedException, and the
            // DownloadException catch keeps the non-200 exception from being wrapped a second
            // time.
            val body: InputStream = try {
                connection.connect()
                val responseCode = connection.responseCode
                if (responseCode != 200) {
                    val msg = "HTTP $responseCode downloading player bundle from $url"
                    VelocityLogger.logWithLevel("PlayerBundleCache", 95, msg, null)
                    throw DownloadException.DownloadFailedException(msg, null)
                }
                connection.inputStream
            } catch (e: DownloadException) {
                throw e
            } catch (e: Exception) {
                val msg = "player bundle download from $url failed: ${e.message}"
                VelocityLogger.logWithLevel("PlayerBundleCache", 95, msg, e)
                throw DownloadException.DownloadFailedException(msg, e)
            }
            // The write happens inside the outer try, so finally disconnects only after the body
            // has been consumed or the write has failed.
            bundleStore.writeStreamToFile(body, tempFile, url, version)
        } finally {
            connection.disconnect()
        }

        val hash = try {
            bundleStore.sha256Of(tempFile)
        } catch (e: IOException) {
            throw bundleStore.cacheFailure(
                version, "could not read back ${tempFile.name} for verification: ${e.message}", e
            )
        }
        // This is plain string equality, so expectedSha256 must use the same hex format and letter
        // case that sha256Of returns.
        if (hash != expectedSha256) {
            tempFile.delete()
            val msg = "velocity_player.html SHA-256 mismatch for version $version: " +
                "expected=$expectedSha256 got=$hash"
            VelocityLogger.logWarning("PlayerBundleCache", msg, 96)
            throw DownloadException.HashMismatchException(msg)
        }

        try {
            val target = File(cacheDir, "velocity_player.html")
            // renameTo can return false, for example across filesystems; copying with overwrite
            // and then deleting leaves the same files in place.
            if (!tempFile.renameTo(target)) {
                tempFile.copyTo(target, overwrite = true)
                tempFile.delete()
            }
            // meta.json records expectedSha256, which equals the verified hash at this point, and
            // bundleVersion rather than the version string.
            val meta = PlayerBundleCache.PlayerMeta(expectedSha256, bundleVersion)
            File(cacheDir, "meta.json")
                .writeText(VelocityJson.gson().toJson(meta))
        } catch (e: IOException) {
            throw bundleStore.cacheFailure(
                version, "could not persist player bundle: ${e.message}", e
            )
        }
        VelocityLogger.logDebug("PlayerBundleCache", "player bundle v$version cached successfully")
    }
}

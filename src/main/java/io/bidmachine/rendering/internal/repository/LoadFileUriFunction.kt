/*
 * Resolves a file source to a file Uri and caches the loaded file under the caller's key. No
 * decoding happens, so any loaded file succeeds.
 */
package io.bidmachine.rendering.internal.repository

import android.net.Uri
import io.bidmachine.rendering.model.FileSource

internal suspend fun BitmapRepository.loadFileUri(
    source: FileSource,
    options: Any,
): Result<Uri> {
    val fileResult = loadFile(source)
    val file = fileResult.getOrNull()
    return if (file != null) {
        cache.value?.put(file = file, key = options)
        Result.success(Uri.fromFile(file))
    } else {
        Result.failure(fileResult.exceptionOrNull() ?: defaultError())
    }
}

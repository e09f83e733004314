/*
 * Loads the file for a file source through the repository, then decodes it on the IO dispatcher.
 * The file is written to the repository cache under the caller's key only after a successful
 * decode.
 */
package io.bidmachine.rendering.internal.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.bidmachine.rendering.model.FileSource
import kotlinx.coroutines.withContext

internal suspend fun BitmapRepository.loadBitmap(
    source: FileSource,
    options: Any,
    decodeOptions: BitmapFactory.Options,
): Result<Bitmap> {
    val fileResult = loadFile(source)
    val file = fileResult.getOrNull()
    val bitmap = withContext(dispatcherProvider.io()) {
        decodeFileBitmap(file, decodeOptions)
    }
    // A file that loads but fails to decode still produces a failure and is not cached.
    return if (file != null && bitmap != null) {
        cache.value?.put(file = file, key = options)
        Result.success(bitmap)
    } else {
        // Prefer the file load failure, otherwise report the repository's default error
        Result.failure(fileResult.exceptionOrNull() ?: defaultError())
    }
}

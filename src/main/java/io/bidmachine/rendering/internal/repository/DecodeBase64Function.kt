/*
 * Turns base64 image data into a bitmap and wraps the outcome in a Result.
 */
package io.bidmachine.rendering.internal.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.bidmachine.rendering.model.Base64Source
import io.bidmachine.util.Base64Utils

internal suspend fun BitmapRepository.decodeBase64Image(
    image: Base64Source,
    options: BitmapFactory.Options,
): Result<Bitmap> {
    // Any failure becomes a null bitmap and then the same generic error. That covers the decoder
    // returning null, BitmapFactory returning null, and BitmapFactory throwing.
    val bitmap = Base64Utils.decode(2, image.data)?.let { byteArray ->
        runCatching {
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
        }.getOrNull()
    }
    return if (bitmap != null) {
        Result.success(bitmap)
    } else {
        Result.failure(Exception("Can't decode image from base64"))
    }
}

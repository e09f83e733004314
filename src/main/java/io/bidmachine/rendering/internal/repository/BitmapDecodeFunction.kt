/*
 * Chooses how an image source becomes a bitmap. File sources go to the repository's file decoder
 * along with the caller's key, base64 sources go to its base64 decoder, and both share one set of
 * full-decode options.
 */
package io.bidmachine.rendering.internal.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.bidmachine.rendering.model.Base64Source
import io.bidmachine.rendering.model.FileSource
import io.bidmachine.rendering.model.ImageSource

internal suspend fun decodeBitmap(
    source: ImageSource,
    decoder: BitmapRepository,
    options: Any,
) = BitmapFactory.Options().apply {
    // RGB_565 stores two bytes per pixel and has no alpha channel, which halves memory compared
    // with ARGB_8888.
    inPreferredConfig = Bitmap.Config.RGB_565
    inJustDecodeBounds = false
}.let { bitmapOptions ->
    when (source) {
        is FileSource -> decoder.decodeFile(file = source, key = options, options = bitmapOptions)
        is Base64Source -> decoder.decodeBase64(image = source, options = bitmapOptions)
        else -> throw NoWhenBranchMatchedException()
    }
}

/*
 * Decodes a bitmap from a file on disk and returns null instead of throwing.
 */
package io.bidmachine.rendering.internal.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import unnamed.FileUtils

internal suspend fun decodeFileBitmap(file: File?, options: BitmapFactory.Options): Bitmap? {
    return file?.takeIf {
        // A null, invalid or zero-length file is rejected before any decode is tried.
        FileUtils.isValidFile(it) && it.length() > 0
    }?.runCatching {
        BitmapFactory.decodeFile(path, options)
    }?.getOrNull()
}

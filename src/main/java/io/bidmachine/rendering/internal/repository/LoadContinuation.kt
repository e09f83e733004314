/*
 * Defers a bitmap load on the repository with no source and no input.
 */
package io.bidmachine.rendering.internal.repository

import android.graphics.Bitmap

internal class LoadContinuation<Input>(
    private val repository: BitmapRepository<Input>,
) {

    suspend operator fun invoke(): Result<Bitmap> = repository.loadSource(source = null, input = null)
}

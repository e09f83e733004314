/*
 * Loads a bitmap for an image source and input, then sends it to the provider as either a success
 * or a failure.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.DispatcherProvider
import io.bidmachine.rendering.model.ImageSource
import io.bidmachine.util.ErrorMessage

internal class LoadAndRenderLambda<Input>(
    private val repository: BitmapRepository<Input>,
    private val model: ImageSource,
    private val input: Input,
    private val renderer: DispatcherProvider,
) {

    suspend operator fun invoke() {
        val result = repository.loadSource(model, input)
        val bitmap = result.getOrNull()
        // getOrNull yields null when the load failed, so that case takes the failure branch below.
        if (bitmap != null) {
            repository.deliverResult(renderer, bitmap)
        } else {
            // Falls back to the repository's default failure when the result carries no exception
            repository.deliverFailure(renderer, ErrorMessage(result.exceptionOrNull() ?: repository.defaultFailure()))
        }
    }
}

/*
 * Runs loadImage for a source on the repository's dispatcher and suspends until it finishes,
 * passing along the repository and the caller's provider.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.DispatcherProvider
import io.bidmachine.rendering.model.ImageSource
import kotlinx.coroutines.withContext

internal suspend fun BitmapRepository.launchLoad(source: ImageSource, options: DispatcherProvider) {
    withContext(dispatcherProvider.dispatcher()) {
        loadImage(source, this@launchLoad, options)
    }
}

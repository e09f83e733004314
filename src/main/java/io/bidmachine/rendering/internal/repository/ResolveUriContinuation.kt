/*
 * Resolves an image source and its input into a URI through the repository, then either fetches
 * the bitmap on the given dispatchers or reports an error.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.DispatcherProvider
import io.bidmachine.rendering.model.ImageSource
import io.bidmachine.util.ErrorMessage

internal suspend fun resolveUri(
    repository: BitmapRepository,
    request: ImageSource,
    input: Any?,
    target: DispatcherProvider,
) {
    val result = repository.resolve(request, input)
    val uri = result.getOrNull()
    if (uri != null) {
        repository.fetchBitmap(
            dispatchers = target,
            uri = uri,
        )
    } else {
        // A null URI, whether from a failure or a successful null, is reported; when no exception
        // is attached, the repository's default error is used.
        repository.reportError(
            dispatchers = target,
            error = ErrorMessage(result.exceptionOrNull() ?: repository.defaultError()),
        )
    }
}

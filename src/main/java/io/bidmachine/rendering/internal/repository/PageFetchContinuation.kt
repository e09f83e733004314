/*
 * Defers a page fetch on the repository, passing null for both arguments.
 */
package io.bidmachine.rendering.internal.repository

internal class PageFetchContinuation<Input>(
    private val repository: BitmapRepository<Input>,
) {

    suspend operator fun invoke(): Result<Any?> = repository.fetchPage(null, null)
}

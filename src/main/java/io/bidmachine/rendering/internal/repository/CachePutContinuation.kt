/*
 * Puts a captured value into the owner's current cache, or does nothing when no cache is set.
 */
package io.bidmachine.rendering.internal.repository

internal class CachePutContinuation<Input>(
    private val owner: BitmapRepository<Input>,
    private val value: Any?,
) {

    suspend operator fun invoke() {
        owner.cacheState.value?.put(value)
    }
}

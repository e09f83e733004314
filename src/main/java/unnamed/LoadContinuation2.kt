/*
 * Calls fetchMedia with a null argument on the held MediaCache and returns its result.
 */
package unnamed

class LoadContinuation2(private val this_: MediaCache) {
    suspend operator fun invoke(): Any? {
        return this_.fetchMedia(null)
    }
}

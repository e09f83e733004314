/*
 * Records impressionTime only once, because compareAndSet succeeds only while the value is still
 * zero.
 */
package unnamed

class StartTimeLambda(private val processor: AdInteractionTracker) {
    operator fun invoke() {
        processor.impressionTime.compareAndSet(0L, System.currentTimeMillis())
    }
}

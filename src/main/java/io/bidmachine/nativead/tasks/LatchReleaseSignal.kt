/*
 * Completion handler that counts down its latch after success, failure or cancellation.
 */
package io.bidmachine.nativead.tasks

import java.util.concurrent.CountDownLatch

internal class LatchReleaseSignal(private val latch: CountDownLatch) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        latch.countDown()
    }
}

/*
 * Turns a callback-style EventTask into a suspend call by handing task.start a
 * ContinuationListener built over the suspended coroutine.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.EventTask
import kotlinx.coroutines.suspendCancellableCoroutine

internal class TaskAwaitJob(
    private val task: EventTask,
) {

    // Suspends until the task reports completion; any failure yields null.
    suspend fun run(): Unit? =
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                task.start(ContinuationListener(cont))
            }
        } catch (e: Throwable) {
            null
        }
}

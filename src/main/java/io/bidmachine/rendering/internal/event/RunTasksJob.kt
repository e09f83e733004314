/*
 * Runs a list of EventTasks on the owner's scope and dispatcher, either all together or one after
 * another, then calls onComplete.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.EventTask
import io.bidmachine.rendering.model.ExecutionMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class RunTasksJob(
    private val tasks: List<EventTask>,
    private val mode: ExecutionMode,
    private val onComplete: () -> Unit,
    private val owner: EventDispatcher,
) {

    suspend fun run() {
        // Every deferred is LAZY, so none starts until awaited; awaitAll starts them all, while
        // Sequence starts each only after the previous one ends.
        val deferreds = tasks.map { task ->
            owner.scope.async(owner.dispatcher.context(), CoroutineStart.LAZY) {
                TaskAwaitJob(task).run()
            }
        }
        try {
            runCatching {
                when (mode) {
                    ExecutionMode.Parallel -> deferreds.awaitAll()
                    // A failed task does not stop the ones after it.
                    ExecutionMode.Sequence -> deferreds.forEach { runCatching { it.await() } }
                }
            }
            currentCoroutineContext().ensureActive()
        } catch (e: CancellationException) {
            deferreds.forEach { it.cancel() }
            throw e
        }
        // Reached even when a task fails, because failures are caught above.
        onComplete()
    }
}

/*
 * Schedules and cancels tasks on the shared handler io.bidmachine.core.j.b, keeping each task's a
 * flag in step: false when posted and true when cancelled.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

public final class HandlerTaskScheduler implements ExpirationHandler.TaskScheduler {

    @Override
    public final void cancelTask(@NonNull io.bidmachine.utils.task.b task) {
        // mark the task cancelled and drop its pending post
        task.a.set(true);
        io.bidmachine.core.j.b.removeCallbacks(task);
    }

    @Override
    public final void scheduleTask(@NonNull io.bidmachine.utils.task.b task, long delay) {
        // The flag is cleared before posting, so a task cancelled earlier can be scheduled again.
        task.a.set(false);
        io.bidmachine.core.j.b.postDelayed(task, delay);
    }
}

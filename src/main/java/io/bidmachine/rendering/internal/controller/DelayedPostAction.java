/*
 * Builds a fresh DelayedRunnable on the target AdAdapter and stamps it with its delay and
 * wall-clock due time. It then schedules it on the UI thread.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.AdAdapter;
import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.utils.UiThreadRunner;
import io.bidmachine.rendering.utils.taskmanager.TaskManager;
import io.bidmachine.rendering.utils.taskmanager.Tasks;
import kotlinx.coroutines.i0;

public final class DelayedPostAction implements ProgressCallback {
    public final long $millis;
    public final Object $target;

    public DelayedPostAction(Object target, i0 scope, long millis) {
        this.$target = target;
        this.$millis = millis;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        // A new inner runnable is made on every run, so each call schedules its own instance.
        AdAdapter.DelayedRunnable runnable = ((AdAdapter) this.$target).new DelayedRunnable();
        long millis = this.$millis;
        runnable.delay = millis;
        // With millis 500 at wall-clock time T, targetTime becomes T + 500.
        runnable.targetTime = System.currentTimeMillis() + millis;
        // Read back from the runnable, so it equals millis. A value of 500 posts on the UI task
        // manager's handler after 500 ms; 0 or a negative value takes the runOnUiThread branch.
        long delay = runnable.delay;
        // Posted with a delay on the UI handler, or run right away when there is none
        if (delay > 0) {
            TaskManager taskManager = UiThreadRunner.taskManager;
            Tasks.prepare(runnable, false);
            taskManager.getHandler().postDelayed(runnable, delay);
        } else {
            UiThreadRunner.runOnUiThread(runnable);
        }
    }
}

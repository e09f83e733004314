/*
 * Runs a Runnable on the thread of the shared MainThreadTaskManager's handler, directly when the
 * caller is already on it and by posting otherwise.
 */
package io.bidmachine.rendering.utils;

import android.os.Looper;

import io.bidmachine.rendering.utils.taskmanager.MainThreadTaskManager;
import io.bidmachine.rendering.utils.taskmanager.TaskManager;
import io.bidmachine.rendering.utils.taskmanager.TaskQueue;

public class UiThreadRunner {

    public static final MainThreadTaskManager taskManager = new MainThreadTaskManager();

    public static void runOnUiThread(Runnable task) {
        TaskManager tm = taskManager;
        tm.getClass();
        TaskQueue.checkTask(task, false);

        // Runs right away when already on the handler's thread
        if (Looper.myLooper() == tm.getHandler().getLooper()) {
            task.run();
        } else {
            // A posted task runs later, so the caller returns before the task has run.
            tm.getHandler().post(task);
        }
    }

}

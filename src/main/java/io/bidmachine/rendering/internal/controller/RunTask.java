/*
 * Task that calls perform on a RenderController when the task runs.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.Logger2;
import io.bidmachine.rendering.internal.RenderController;
import io.bidmachine.rendering.utils.taskmanager.Task;

public final class RunTask extends Task {

    @NonNull
    public final RenderController controller;

    public RunTask(@NonNull RenderController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Any Throwable from perform, errors included, is logged and swallowed, so run itself
        // never throws.
        try {
            controller.perform();
        } catch (Throwable e) {
            Logger2.log(e);
        }
    }

}

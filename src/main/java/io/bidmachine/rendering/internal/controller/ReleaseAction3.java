/*
 * Releases the RenderController held in $controller each time this ProgressCallback runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.RenderController;

public final class ReleaseAction3 implements ProgressCallback {
    /**
     * Kept as Object and cast on every run; running the action twice calls release twice.
     */
    public final Object $controller;

    public ReleaseAction3(Object controller) {
        this.$controller = controller;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((RenderController) this.$controller).release();
    }
}

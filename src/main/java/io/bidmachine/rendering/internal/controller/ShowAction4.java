/*
 * Calls show on the RenderController held in $controller each time this ProgressCallback runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.RenderController;

public final class ShowAction4 implements ProgressCallback {
    /**
     * Kept as Object and cast on each run, so a wrong type fails only when run is called.
     */
    public final Object $controller;

    public ShowAction4(Object controller) {
        this.$controller = controller;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((RenderController) this.$controller).show();
    }
}

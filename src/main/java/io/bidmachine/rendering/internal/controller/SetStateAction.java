/*
 * Applies a fixed AnchorPoint to a RenderController by passing it to setState when run.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.iab.utils.AnchorPoint;
import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.RenderController;
import kotlinx.coroutines.i0;

public final class SetStateAction implements ProgressCallback {
    public final Object $controller;
    /**
     * Captured at construction and passed unchanged, so repeated runs hand setState the same
     * AnchorPoint again.
     */
    public final AnchorPoint $state;

    public SetStateAction(Object controller, i0 scope, AnchorPoint anchorPoint) {
        this.$controller = controller;
        this.$state = anchorPoint;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((RenderController) this.$controller).setState(this.$state);
    }
}

/*
 * Calls finish on the FinishHandler held in $target each time this ProgressCallback runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.FinishHandler;
import io.bidmachine.rendering.internal.ProgressCallback;

public final class FinishAction3 implements ProgressCallback {
    /**
     * Stored as Object and cast in run, so a wrong type fails with ClassCastException only then.
     */
    public final Object $target;

    public FinishAction3(Object target) {
        this.$target = target;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((FinishHandler) this.$target).finish();
    }
}

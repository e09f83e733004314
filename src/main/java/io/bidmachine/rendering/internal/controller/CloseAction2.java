/*
 * Calls close on the CloseHandler held in $target each time this ProgressCallback runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.CloseHandler;
import io.bidmachine.rendering.internal.ProgressCallback;

public final class CloseAction2 implements ProgressCallback {
    /**
     * Stored as Object and cast in run, so a wrong type fails with ClassCastException only then.
     */
    public final Object $target;

    public CloseAction2(Object target) {
        this.$target = target;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((CloseHandler) this.$target).close();
    }
}

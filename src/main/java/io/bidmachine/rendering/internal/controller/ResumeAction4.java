/*
 * Calls resume on the AdAdapter held in $target each time this ProgressCallback runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.AdAdapter;
import io.bidmachine.rendering.internal.ProgressCallback;

public final class ResumeAction4 implements ProgressCallback {
    /**
     * Stored as Object and cast in run, so a wrong type fails with ClassCastException only then.
     */
    public final Object $target;

    public ResumeAction4(Object target) {
        this.$target = target;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((AdAdapter) this.$target).resume();
    }
}

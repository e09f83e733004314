/*
 * Forwards a fixed time, end and time scale to a ProgressReceiver's applyValues each time run is
 * called.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.ProgressReceiver;
import kotlinx.coroutines.i0;

public final class ApplyValuesAction implements ProgressCallback {
    /**
     * All three values are final primitives copied at construction, so every run passes the same
     * numbers. For example, time 200, end 1000 and scale 1.5f reach applyValues unchanged on each
     * call.
     */
    public final long $end;
    public final Object $target;
    public final float $timeScale;
    public final long $time;

    public ApplyValuesAction(Object target, i0 scope, long time, long end, float timeScale) {
        this.$target = target;
        this.$time = time;
        this.$end = end;
        this.$timeScale = timeScale;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((ProgressReceiver) this.$target).applyValues(this.$time, this.$end, this.$timeScale);
    }
}

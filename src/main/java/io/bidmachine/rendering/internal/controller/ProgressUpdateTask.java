/*
 * Deferred call that reports a playback progress snapshot (duration, current position, speed) to a
 * seek target when the task runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.SeekTarget;

import kotlinx.coroutines.c0;

public final class ProgressUpdateTask implements Action {

    public final float speed;
    public final c0 coroutineContext;

    // io.bidmachine.rendering.internal.SeekTarget
    public final Object target;

    public final long currentPosition;

    public final long duration;


    /**
     * The values are captured at construction, so the report shows the state at that moment and
     * not at run time.
     */
    public ProgressUpdateTask(Object target, c0 coroutineContext, long duration, long currentPosition, float speed) {
        this.target = target;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.speed = speed;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        ((SeekTarget) this.target).onProgress(this.duration, this.currentPosition, this.speed);
    }
}

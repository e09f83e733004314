/*
 * Schedules a delayed action for a render host. When run, it builds a `DelayedAction` around the
 * host and records its delay and due time. A positive delay posts it to the main handler; a zero
 * or negative one hands it to the UI executor at once.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.DelayedAction;
import io.bidmachine.rendering.internal.RenderHost;
import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.utils.UiExecutor;
import io.bidmachine.rendering.utils.taskmanager.MainHandler;
import io.bidmachine.util.Cancelable;

import kotlinx.coroutines.c0;

public final class ScheduleDelayedTask implements Action {

    public final c0 coroutineContext;

    // io.bidmachine.rendering.internal.RenderHost
    public final Object target;

    public final long delay;


    public ScheduleDelayedTask(Object target, c0 coroutineContext, long delay) {
        this.target = target;
        this.delay = delay;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        // The host is cast on to `RenderState`, so it must be both types.
        DelayedAction delayedAction = new DelayedAction((RenderState) ((RenderHost) this.target));
        delayedAction.delay = this.delay;
        // Due time is wall-clock now plus the delay, for example a delay of 500 at time 1000 gives
        // 1500.
        delayedAction.runAt = System.currentTimeMillis() + delayedAction.delay;
        long delay = delayedAction.delay;
        // Zero or negative delays skip the main-handler queue and the cancel reset.
        if (delay > 0) {
            try {
                // If the action is cancelable, its canceled flag is cleared before it is posted,
                // and any error from this step is ignored.
                if ((Object) delayedAction instanceof Cancelable) {
                    ((Cancelable) (Object) delayedAction).setCanceled(false);
                }
            } catch (Throwable ignored) {
            }
            MainHandler.handler.postDelayed(delayedAction, delay);
        } else {
            UiExecutor.execute(delayedAction);
        }
    }
}

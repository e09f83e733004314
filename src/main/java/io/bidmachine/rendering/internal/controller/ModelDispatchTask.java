/*
 * Deferred step that hands the data of a finished load, together with its render model, to a
 * render state's `handleResult` when the task is run. All values are captured at construction and
 * not changed afterwards.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.model.RenderModel;
import io.bidmachine.util.LoadResult;

import kotlinx.coroutines.c0;

public final class ModelDispatchTask implements Action {

    public final RenderModel model;

    public final c0 coroutineContext;

    // io.bidmachine.rendering.internal.RenderState
    public final Object target;

    public final LoadResult loadResult;


    public ModelDispatchTask(Object target, c0 coroutineContext, LoadResult loadResult, RenderModel model) {
        this.target = target;
        this.loadResult = loadResult;
        this.model = model;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        ((RenderState) target).handleResult(loadResult.data, model);
    }
}

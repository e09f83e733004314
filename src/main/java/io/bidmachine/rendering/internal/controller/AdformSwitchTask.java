/*
 * Runs one of two transitions on an ad form and reports a failure through a callback before
 * letting the error propagate. The task holds its target and callbacks in final fields, and
 * `variant` picks the flag passed to `runTransition`: 0 passes false, any other value passes true.
 * The same `onEnd` and `onComplete` callbacks go to the transition in both cases.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.media3.exoplayer.hls.playlist.d;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.rendering.internal.event.CompletionAction;

import kotlinx.coroutines.c0;

public final class AdformSwitchTask implements Action {

    public final CompletionAction onComplete;

    public final c0 coroutineContext;

    // io.bidmachine.rendering.internal.adform.AdForm
    public final Object target;

    public final CompletionAction onError;

    public final d onEnd;

    /**
     * Only 0 is tested; every other value, negative ones included, takes the `true` branch.
     */
    public final int variant;

    public AdformSwitchTask
            // io.bidmachine.rendering.internal.adform.AdForm
    (Object target, c0 coroutineContext, CompletionAction onError, d onEnd, CompletionAction onComplete, int variant) {
        this.variant = variant;
        this.target = target;
        this.onError = onError;
        this.onEnd = onEnd;
        this.onComplete = onComplete;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        // Both branches are identical apart from the boolean handed to `runTransition`.
        switch (variant) {
            case 0:
                try {
                    ((AdForm) target).runTransition(false, onEnd, onComplete);
                } catch (Throwable th) {
                    CompletionAction onError = this.onError;
                    // Anything thrown by the error callback is discarded, so it cannot replace the
                    // original failure.
                    try {
                        onError.invoke();
                    } catch (Throwable ignored) {
                    }
                    // The original throwable is rethrown after `onError` has run, so callers still
                    // see the transition failure.
                    throw th;
                }
                break;
            default:
                try {
                    ((AdForm) target).runTransition(true, onEnd, onComplete);
                } catch (Throwable th2) {
                    CompletionAction onError2 = this.onError;
                    try {
                        onError2.invoke();
                    } catch (Throwable ignored2) {
                    }
                    throw th2;
                }
                break;
        }
    }
}

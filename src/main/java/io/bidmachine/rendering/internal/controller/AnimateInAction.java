/*
 * Runs an AdForm animation by calling animate with true, the given track and the end callback. Any
 * failure is reported through the failure callback before it propagates.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.rendering.model.animation.AnimationTrack;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.i0;

public final class AnimateInAction implements ProgressCallback {
    public final AnimationTrack $animation;
    public final Function0 $onEnd;
    public final Function0 $onFailure;
    /**
     * Cast to AdForm only inside the try block, so a target of the wrong type is routed to
     * onFailure like any other error.
     */
    public final Object $target;

    public AnimateInAction(Object target, i0 scope, Function0 onFailure, AnimationTrack animation, Function0 onEnd) {
        this.$target = target;
        this.$onFailure = onFailure;
        this.$animation = animation;
        this.$onEnd = onEnd;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        try {
            ((AdForm) this.$target).animate(true, this.$animation, this.$onEnd);
        } catch (Throwable error) {
            // Report the failure, then rethrow the original error
            try {
                // Any Throwable from onFailure is discarded, so the caller still receives the
                // animation's own error rather than the callback's.
                this.$onFailure.invoke();
            } catch (Throwable ignored) {
            }
            throw error;
        }
    }
}

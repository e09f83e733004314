/*
 * Applies a visibility value to one of two kinds of target, chosen by `variant`. Variant 0 updates
 * a render state and fires its callbacks. Any other value applies visibility to an ad form and
 * marks it as forced; `PlayerCommandTask`'s default branch clears that flag again.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.internal.adform.AdForm;

import kotlinx.coroutines.c0;

public final class StateToggleTask implements Action {

    public final c0 coroutineContext;

    public final boolean visible;

    // io.bidmachine.rendering.internal.RenderState
    // io.bidmachine.rendering.utils.AdformHolder
    public final Object target;
    public final int variant;


    public StateToggleTask(Object target, c0 coroutineContext, boolean isVisible, int variant) {
        this.variant = variant;
        this.target = target;
        this.visible = isVisible;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        int changed;
        boolean isVisible;
        Object context;
        switch (variant) {
            case 0:
                context = target;
                isVisible = visible;
                // The change check must happen before the assignment below, or it would always see
                // equal values.
                changed = ((RenderState) context).visible != isVisible ? 1 : 0;
                ((RenderState) context).visible = isVisible;
                // `onShown` or `onHidden` fires on every run, even when the value did not change.
                if (isVisible) {
                    ((RenderState) context).onShown();
                } else {
                    ((RenderState) context).onHidden();
                }
                // If the state was already true and true is applied again, `onShown` runs but
                // `onVisibilityChanged` does not.
                if (changed != 0) {
                    ((RenderState) context).onVisibilityChanged(isVisible);
                }
                break;
            default:
                context = target;
                isVisible = visible;
                ((AdForm) context).applyVisibility(isVisible);
                ((AdForm) context).visibilityForced = true;

                break;
        }
    }
}

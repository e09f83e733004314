/*
 * Single task type that carries one of four player or ad-form commands, chosen by `variant`, and
 * runs it against `target` when executed. The type `target` must have depends on the variant, so
 * the constructor caller must pair them correctly.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.MediaPlayer;
import io.bidmachine.rendering.internal.PlayerControl;
import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.rendering.utils.AdformHolder;

import kotlinx.coroutines.c0;

public final class PlayerCommandTask implements Action {

    // io.bidmachine.rendering.internal.MediaPlayer
    // io.bidmachine.rendering.internal.PlayerControl
    // io.bidmachine.rendering.utils.AdformHolder
    public final Object target;
    public final int variant;
    public final c0 coroutineContext;

    public PlayerCommandTask(Object target, c0 coroutineContext, int variant) {
        this.variant = variant;
        this.target = target;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final void run() {
        // 0 pauses and 1 plays a `MediaPlayer`, 2 refreshes a `PlayerControl`, and any other value
        // releases forced visibility on an ad form.
        switch (this.variant) {
            case 0:
                ((MediaPlayer) this.target).pause();
                break;
            case 1:
                ((MediaPlayer) this.target).play();
                break;
            case 2:
                ((PlayerControl) this.target).refresh();
                break;
            default:
                // Clears the flag that `StateToggleTask`'s non-zero variant sets, then reapplies
                // the visibility that was last requested.
                AdForm adForm = (AdForm) ((AdformHolder) this.target);
                adForm.visibilityForced = false;
                adForm.applyVisibility(adForm.requestedVisibility);

                break;
        }
    }
}

/*
 * Wraps a Player so that running this ProgressCallback calls its pause method.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Player;
import io.bidmachine.rendering.internal.ProgressCallback;
import kotlinx.coroutines.i0;

public final class PauseAction implements ProgressCallback {
    /**
     * Kept as Object and cast to Player only inside run, so a value of the wrong type fails when
     * run is called.
     */
    public final Object $player;

    public PauseAction(Object player, i0 scope) {
        this.$player = player;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((Player) this.$player).pause();
    }
}

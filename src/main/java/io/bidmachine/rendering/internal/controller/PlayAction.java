/*
 * Wraps a Player so that running this ProgressCallback calls its play method.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Player;
import io.bidmachine.rendering.internal.ProgressCallback;
import kotlinx.coroutines.i0;

public final class PlayAction implements ProgressCallback {
    /**
     * Kept as Object and cast to Player only in run, so a value of the wrong type fails only when
     * run is called.
     */
    public final Object $player;

    public PlayAction(Object player, i0 scope) {
        this.$player = player;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((Player) this.$player).play();
    }
}

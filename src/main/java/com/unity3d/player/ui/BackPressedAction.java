package com.unity3d.player.ui;

/**
 * Only holds the runnable to run on back press and does nothing by itself.
 */
public final class BackPressedAction {
    public final Runnable runnable;

    public BackPressedAction(Runnable runnable) {
        this.runnable = runnable;
    }
}

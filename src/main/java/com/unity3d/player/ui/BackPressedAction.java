package com.unity3d.player.ui;

import androidx.activity.OnBackPressedCallback;

/**
 * Runs the runnable when the dispatcher it is added to delivers a back press.
 */
public final class BackPressedAction extends OnBackPressedCallback {
    public final Runnable runnable;

    public BackPressedAction(Runnable runnable) {
        super(true);
        this.runnable = runnable;
    }

    @Override
    public void handleOnBackPressed() {
        this.runnable.run();
    }
}

package com.unity3d.player.ui;

public class BackPressedHandler {
    public BackPressedAction backPressedCallback = null;
    public final Runnable backPressedAction;
    public boolean enabled = true;

    public BackPressedHandler(Runnable runnable) {
        this.backPressedAction = runnable;
    }

    public void registerOnBackPressedCallback() {
        // Registering twice keeps the first wrapper. Unregistering only drops the reference and
        // leaves enabled unchanged.
        if (this.backPressedCallback != null) {
            return;
        }
        this.backPressedCallback = new BackPressedAction(this.backPressedAction);
    }

    public void unregisterOnBackPressedCallback() {
        this.backPressedCallback = null;
    }
}

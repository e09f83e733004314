/*
 * Wraps a stored Runnable in a BackPressedAction and adds it to an androidx
 * OnBackPressedDispatcher, then removes it again on request, so one handler can be attached,
 * detached and reattached.
 */
package com.unity3d.player.ui;

import androidx.activity.OnBackPressedDispatcher;

public class BackPressedHandler {
    /**
     * Non-null exactly while a wrapper is registered; this is the guard that makes registration
     * idempotent.
     */
    public BackPressedAction backPressedCallback = null;
    public final Runnable backPressedAction;
    public boolean enabled = true;

    public BackPressedHandler(Runnable runnable) {
        this.backPressedAction = runnable;
    }

    public void registerOnBackPressedCallback(OnBackPressedDispatcher dispatcher) {
        // Registering twice keeps the first wrapper. Unregistering removes it from the dispatcher
        // and leaves enabled unchanged.
        if (this.backPressedCallback != null) {
            return;
        }
        this.backPressedCallback = new BackPressedAction(this.backPressedAction);
        dispatcher.addCallback(this.backPressedCallback);
    }

    public void unregisterOnBackPressedCallback() {
        if (this.backPressedCallback != null) {
            this.backPressedCallback.remove();
        }
        // Clearing after remove lets a later register add a fresh wrapper; with nothing registered
        // the call does nothing.
        this.backPressedCallback = null;
    }
}

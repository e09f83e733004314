/*
 * A task that holds its ExpirationHandler.Listener only through a WeakReference, so the task alone
 * does not keep the listener reachable.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class WeakListenerTask extends io.bidmachine.utils.task.b {

    public final WeakReference<ExpirationHandler.Listener> listenerRef;

    public WeakListenerTask(@NonNull ExpirationHandler.Listener listener) {
        super();
        this.listenerRef = new WeakReference<>(listener);
    }
}

/*
 * Tracks one ad creative's lifecycle in separate atomic flags and reports each accepted change to
 * registered listeners as an integer event code. Transition methods rely on compareAndSet, so a
 * repeated call from any thread returns false and sends nothing. destroy clears every flag, sends
 * code 16 and then removes all listeners, including the StateLogger added by the constructor.
 */
package io.bidmachine.rendering.internal.state;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class AdState {

    public final AtomicBoolean visible = new AtomicBoolean(false);
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean loadFailed = new AtomicBoolean(false);
    public final AtomicBoolean appeared = new AtomicBoolean(false);
    public final AtomicBoolean commitVisible = new AtomicBoolean(false);
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean showInitiated = new AtomicBoolean(false);
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final AtomicBoolean clicked = new AtomicBoolean(false);
    public final AtomicBoolean expired = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public final AtomicBoolean expanded = new AtomicBoolean(false);
    public final AtomicBoolean collapsed = new AtomicBoolean(false);
    public final AtomicBoolean viewable = new AtomicBoolean(false);
    public final String log;
    /**
     * Insertion-ordered, so listeners hear events in the order they were added; every access locks
     * on this set.
     */
    public final LinkedHashSet listeners;

    public AdState(@NonNull String creativeId) {
        this.log = "AdStateImpl (" + creativeId + ")";
        this.listeners = new LinkedHashSet();
        StateLogger logger = new StateLogger(this);
        if (this.destroyed.get()) {
            return;
        }
        synchronized (this.listeners) {
            this.listeners.add(logger);
        }
    }

    public final void notifyEvent(int u) {
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((AdStateListener) it.next()).logEvent(this, u);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final boolean startLoading() {
        boolean zCompareAndSet = loading.compareAndSet(false, true);
        if (zCompareAndSet) {
            notifyEvent(1);
        }
        return zCompareAndSet;
    }

    public final boolean onLoadResult(boolean isSuccess) {
        boolean zCompareAndSet = false;
        // loading and visible change on every call, but only the first call sends an event and
        // returns true, with code 2 on success and 3 on failure. After destroy, loaded can be set
        // again, but the destroyed check blocks the event.
        loading.set(false);
        visible.set(isSuccess);
        if (loaded.compareAndSet(false, true) && !destroyed.get()) {
            zCompareAndSet = true;
        }
        if (zCompareAndSet) {
            notifyEvent(isSuccess ? 2 : 3);
        }
        return zCompareAndSet;
    }

    public final boolean setAppearance(boolean isVisible) {
        // The swap succeeds only when the flag actually flips. For example, setAppearance(true)
        // twice sends 10 once, and setAppearance(false) on a fresh state sends nothing and returns
        // false.
        boolean zCompareAndSet = appeared.compareAndSet(!isVisible, isVisible);
        if (zCompareAndSet) {
            notifyEvent(isVisible ? 10 : 11);
        }
        return zCompareAndSet;
    }

    public final boolean isVisible() {
        // onLoadResult can set visible again after destroy, so the destroyed check keeps a
        // destroyed state reporting false.
        boolean z = visible.get() && !destroyed.get();
        return z;
    }

    public final void destroy() {
        // destroyed is never reset, so onLoadResult sends no further events. Other transition
        // methods still flip flags afterwards, but no listener remains to hear them.
        destroyed.set(true);
        visible.set(false);
        loading.set(false);
        loadFailed.set(false);
        commitVisible.set(false);
        loaded.set(false);
        showInitiated.set(false);
        shown.set(false);
        clicked.set(false);
        expired.set(false);
        finished.set(false);
        appeared.set(false);
        expanded.set(false);
        collapsed.set(false);
        viewable.set(false);
        // Sent before the listeners are cleared so they still receive it.
        notifyEvent(16);
        synchronized (this.listeners) {
            this.listeners.clear();
            Unit unit2 = Unit.INSTANCE;
        }
    }

    public final boolean commitVisible() {
        boolean zCompareAndSet = commitVisible.compareAndSet(false, true);
        if (zCompareAndSet) {
            notifyEvent(5);
        }
        return zCompareAndSet;
    }

    public final boolean markShown() {
        boolean zCompareAndSet = shown.compareAndSet(false, true);
        if (zCompareAndSet) {
            notifyEvent(7);
        }
        return zCompareAndSet;
    }
}

/*
 * Sets the AdAdapter's paused flag to the given value and calls pause or resume to match. It calls
 * onPauseChanged only when the flag actually changed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.AdAdapter;
import io.bidmachine.rendering.internal.ProgressCallback;
import kotlinx.coroutines.i0;

public final class SetVisibilityAction implements ProgressCallback {
    public final boolean $value;
    public final Object $target;

    public SetVisibilityAction(Object target, i0 scope, boolean value) {
        this.$target = target;
        this.$value = value;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        boolean notify = true;
        // Must be read before paused is overwritten; read afterwards it would always be false.
        // Example: paused false and value true gives changed true, so pause runs and
        // onPauseChanged(true) fires. If paused is already true, pause is still called but the
        // callback is skipped.
        boolean changed = ((AdAdapter) this.$target).paused != this.$value;
        AdAdapter adapter = (AdAdapter) this.$target;
        boolean value = this.$value;
        adapter.paused = value;
        if (value) {
            adapter.pause();
        } else {
            adapter.resume();
        }
        // The change callback fires only when the state really changed
        if (!changed) {
            notify = false;
        }
        if (notify) {
            ((AdAdapter) this.$target).onPauseChanged(this.$value);
        }
    }
}

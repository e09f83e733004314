/*
 * Starts loading by calling load on the AdLoader held in $adapter each time it runs.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.AdLoader;
import io.bidmachine.rendering.internal.ProgressCallback;
import kotlinx.coroutines.i0;

public final class LoadAction implements ProgressCallback {
    /**
     * Kept as Object and cast to AdLoader only inside run, so a wrong type fails at that point.
     */
    public final Object $adapter;

    public LoadAction(Object adapter, i0 scope) {
        this.$adapter = adapter;
    }

    @Override // io.bidmachine.rendering.internal.ProgressCallback
    public final void run() {
        ((AdLoader) this.$adapter).load();
    }
}

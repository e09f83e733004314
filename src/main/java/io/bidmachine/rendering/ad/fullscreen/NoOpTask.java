/*
 * Implements ProgressCallback with an empty run, and the constructor ignores its FullscreenAd
 * argument.
 */
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.internal.ProgressCallback;

public final class NoOpTask implements ProgressCallback {

    public NoOpTask(FullscreenAd ad) {
    }

    @Override
    public final void run() {
    }
}

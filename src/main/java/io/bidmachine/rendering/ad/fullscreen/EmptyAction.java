/*
 * No-op Action whose constructor ignores its FullscreenAd and whose execute does nothing.
 */
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.rendering.internal.Action;

public final class EmptyAction implements Action {

    public EmptyAction(@SuppressWarnings("unused") FullscreenAd ignore) {
    }

    @Override
    public final void execute() {}
}

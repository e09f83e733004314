/*
 * Adapts a FullscreenAdView to a no-argument callback, choosing behaviour by kind. Kind 0 returns
 * a boxed Boolean for active and not released. Any other kind fires the error URLs at most once
 * unless muted, sets the emergency-close origin if none is set yet, and calls the dismiss
 * listener.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ErrorTracker;

/**
 * Parameterless callbacks of {@link FullscreenAdView}, selected by {@code kind}:
 * 0 reports whether the view is active and not released, any other value tears it down.
 */
public final class SurfaceAction implements Function0 {
    public final int kind;
    public final FullscreenAdView owner;

    public SurfaceAction(FullscreenAdView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        FullscreenAdView owner = this.owner;
        switch (kind) {
            case 0:
                // Returned boxed as a Boolean, because invoke returns Object.
                return !owner.isReleased() && owner.getInitialized();
            default:
                {
                    // Fire the error URLs at most once.
                    if (!owner.isMuted()) {
                        // The errorFired flag lives on the shared jsBridge, so other callers that
                        // check it also see that the URLs were already fired.
                        ErrorTracker jsBridge = owner.getJsBridge();
                        if (!jsBridge.getErrorFired()) {
                            jsBridge.setErrorFired(true);
                            ErrorTracker.Companion.fireUrls(jsBridge.getConfig().getErrorUrls());
                        }
                    }
                    // Keep an origin that was already set.
                    DismissOrigin origin = DismissOrigin.Companion.getEmergencyClose();
                    if (owner.dismissOrigin == null) {
                        owner.dismissOrigin = origin;
                    }
                    Function0<Unit> onDismiss = owner.getOnDismissListener();
                    // A null listener is skipped; the origin and error reporting still take
                    // effect.
                    if (onDismiss != null) {
                        onDismiss.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

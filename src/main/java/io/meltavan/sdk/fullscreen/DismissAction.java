/*
 * Small actions on fullscreen content, chosen by mode. Mode 0 returns a Boolean that is true only
 * while the content is neither dismissed nor an end card. Mode 1 handles a close requested by the
 * player. Any other mode only logs a reward notice.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.VelocityLogger;

import unnamed.Logger2;

public final class DismissAction implements Function0 {
    public final int mode;
    public final BaseFullscreenContent content;

    public DismissAction(BaseFullscreenContent baseFullscreenContent, int i) {
        this.mode = i;
        this.content = baseFullscreenContent;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        BaseFullscreenContent baseFullscreenContent = this.content;
        switch (i) {
            case 0:
                // Returns a boxed Boolean rather than Unit, so callers of this mode read the
                // result as a Boolean.
                return !baseFullscreenContent.isReleased && !baseFullscreenContent.isPreloaded;
            case 1: {
                DismissOrigin origin = new DismissOrigin(DismissOrigin.SOURCE_PLAYER, null);
                // Whichever origin is recorded first is kept, so a close after an earlier failure
                // does not overwrite the failure origin.
                if (baseFullscreenContent.dismissOrigin == null) {
                    baseFullscreenContent.dismissOrigin = origin;
                }
                Function0 onDismiss = baseFullscreenContent.onDismissCallback;
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
            default:
                // Only a log entry is written; no reward is granted by this path.
                VelocityLogger.info(baseFullscreenContent.placementId, "player notifyReward (informational)");
                return Unit.INSTANCE;
        }
    }
}

/*
 * Handles events from the fullscreen ad's player web view that carry one argument, with the mode
 * choosing the handler. The handlers deal with close-button blocking, sending the one-time init
 * message, fatal failures and companion link navigation. All of them work on the shared state of
 * BaseFullscreenContent: closeButton, safeArea, the init flags, dismissOrigin and the onError,
 * onDismiss and onClick callbacks.
 */
package io.meltavan.sdk.fullscreen;

import android.content.Context;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.AdFormat;
import unnamed.AdFormatResolver;
import unnamed.AdPings;
import unnamed.AdsConfig;
import unnamed.ClickUrlHandler;
import unnamed.LoadConfig;
import unnamed.Logger2;
import unnamed.VelocityLogger;

public final class PlayerEventHandler implements Function1 {
    public final int mode;
    public final BaseFullscreenContent state;

    public PlayerEventHandler(BaseFullscreenContent baseFullscreenContent, int i) {
        this.mode = i;
        this.state = baseFullscreenContent;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        BaseFullscreenContent content = this.state;
        switch (i) {
            case 0: {
                boolean blocked = (Boolean) obj;
                CloseButtonController closeButton = content.autoCloseTimer;
                // When blocked, the close button pauses. When unblocked, it resumes only if it was
                // paused, so repeated false events do nothing.
                if (blocked) {
                    closeButton.pause();
                } else if (closeButton.getPaused()) {
                    closeButton.setPaused(false);
                    // A new show is scheduled only if a container is attached and none is pending,
                    // so two shows are never queued.
                    if (closeButton.getContainer() != null) {
                        closeButton.resume();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                AdPlayerWebView playerView = content.surface;
                SafeAreaTracker safeArea = content.safeArea;
                // initSent is set first, so init goes out at most once and never after the content
                // was dismissed.
                if (!content.isActive && !content.isReleased) {
                    content.isActive = true;
                    float density = content.context.getResources().getDisplayMetrics().density;
                    if (safeArea.leftDp < 0) {
                        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(playerView);
                        if (insets != null) {
                            safeArea.computeChange(insets, density);
                        }
                    }
                    CloseButtonController closeButton = content.autoCloseTimer;
                    int closeTop = safeArea.maxTopPx;
                    // Negative inset values are clamped to 0 before use; for example closeTop -1
                    // gives a top margin of 0.
                    int marginTop = closeTop < 0 ? 0 : closeTop;
                    int closeEnd = safeArea.maxRightPx;
                    closeButton.setCloseMargins(marginTop, closeEnd < 0 ? 0 : closeEnd);
                    // Only RewardedVideo maps to "rewarded"; every other format is sent as
                    // "interstitial".
                    String format = content.adConfig.getAdFormat() == AdFormat.RewardedVideo ? "rewarded" : "interstitial";
                    int left = safeArea.leftDp;
                    int insetLeft = left < 0 ? 0 : left;
                    int top = safeArea.topDp;
                    int insetTop = top < 0 ? 0 : top;
                    int right = safeArea.rightDp;
                    int insetRight = right < 0 ? 0 : right;
                    int bottom = safeArea.bottomDp;
                    int insetBottom = bottom < 0 ? 0 : bottom;
                    // End-card content names the "endCardFrame" frame; other content passes null
                    // there.
                    playerView.sendCommand("init", content.buildConfig(format,
                            content.isPreloaded ? "endCardFrame" : null, insetLeft, insetTop, insetRight, insetBottom));
                    // initialized is set only after the message is sent, and then the subclass
                    // hook runs.
                    content.isActive = true;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String reason = (String) obj;
                // onError receives the prefixed message; for example reason "crash" is sent as
                // "fatal player failure: crash".
                String message = "fatal player failure: ".concat(reason);
                VelocityLogger.logError(content.placementId, message, 81);
                Function1 onError = content.onDismissRequest;
                if (onError != null) {
                    onError.invoke(message);
                }
                DismissOrigin origin = DismissOrigin.Companion.getFatal();
                // An origin that is already set wins, so a failure after a close keeps the close
                // origin.
                if (content.dismissOrigin == null) {
                    content.dismissOrigin = origin;
                }
                // The content is dismissed even if onError is null.
                Function0 onDismiss = content.onDismissCallback;
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                String url = (String) obj;
                VelocityLogger.info(content.placementId, "companion external navigation: ".concat(url));
                Context context = content.context;
                // Because of &&, registerClick runs only if the URL opened. Pings and onClick run
                // only when both calls return true, so a click the content does not register fires
                // neither.
                if (ClickUrlHandler.INSTANCE.openClickUrl(context, url, AdFormatResolver.resolveFormat(AdsConfig.Companion.getEMPTY()))) {
                    // Tracking pings are sent only when there are click-tracking URLs, using the
                    // content's config and placement.
                    if (!content.getPlacements().isEmpty()) {
                        List urls = content.getPlacements();
                        LoadConfig config = content.adConfig;
                        String placementId = content.adUnitId;
                        AdPings.launchNonBlank(urls, config, placementId);
                    }
                    // onClick runs even when there are no tracking URLs, as long as the click was
                    // registered.
                    Function0 onClick = content.onClick;
                    if (onClick != null) {
                        onClick.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}

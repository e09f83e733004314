/*
 * Adapts a FullscreenAdView to a one-argument callback whose argument type depends on kind: a URL
 * for companion navigation, an audio state, a hold flag, an unused value for player init, and a
 * reason string otherwise. Kind 3 builds the player's init payload from the safe area, audio
 * state, device signals, renditions and theme, sends it once and then flushes visibility. The
 * other kinds route into the same view's auto-close timer, click handling or fatal-failure path.
 */
package io.meltavan.sdk.fullscreen;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import unnamed.AdConfigHolder;
import unnamed.AdFormat;
import unnamed.AdFormatResolver;
import unnamed.AdPings;
import unnamed.AdsConfig;
import unnamed.ClickMode;
import unnamed.ClickUrlHandler;
import unnamed.DeviceAudioMonitor;
import unnamed.DeviceSignals;
import unnamed.CompanionCreative;
import unnamed.LoadConfig;
import unnamed.PlayerRenditionResolver;
import unnamed.RenditionConfig;
import unnamed.VelocityLogger;

/**
 * One-argument callbacks of {@link FullscreenAdView}, selected by {@code kind}: companion
 * navigation, audio state changes, auto-close timer hold, player init and fatal failure.
 */
public final class SurfaceEventHandler implements Function1 {
    private static final String TAG = "VideoSurfaceContent";

    public final int kind;
    public final FullscreenAdView owner;

    public SurfaceEventHandler(FullscreenAdView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        FullscreenAdView owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // The argument is cast directly, so a value of another type throws
                    // ClassCastException.
                    String url = (String) o;
                    // Navigation works only once the view is presented; during preload the URL is
                    // logged and dropped.
                    if (owner.isVisibleToUser()) {
                        VelocityLogger.logDebug(TAG, "companion external navigation: ".concat(url));
                        // The click mode is resolved from AdsConfig.EMPTY, not from this ad's
                        // config.
                        ClickMode mode = AdFormatResolver.resolveFormat(AdsConfig.Companion.getEMPTY());
                        // Click trackers and the navigation callback run only when openClickUrl
                        // returns true.
                        if (ClickUrlHandler.INSTANCE.openClickUrl(owner.getContext(), url, mode)) {
                            CompanionCreative html = owner.getAdConfig().getCompanion();
                            if (html != null) {
                                List clickTrackers = html.getClickTrackers();
                                // An empty tracker list sends no pings.
                                if (!clickTrackers.isEmpty()) {
                                    LoadConfig loadConfig = owner.getAdSlotConfig();
                                    String placementId = owner.getAdId();
                                    AdPings.launchNonBlank(clickTrackers, loadConfig, placementId);
                                }
                            }
                            Function0 onCompanionNavigation = owner.getOnClicked();
                            if (onCompanionNavigation != null) {
                                onCompanionNavigation.invoke();
                            }
                        }
                    } else {
                        VelocityLogger.logDebug(TAG, "companion navigation suppressed during preload: ".concat(url));
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    DeviceAudioMonitor.AudioState state = (DeviceAudioMonitor.AudioState) o;
                    // Changes are sent only after init has started, because the starting state
                    // goes out in init's audioState field.
                    if (owner.getInitStarted()) {
                        owner.getJsBridgeSender().sendCommand("audioStateChanged",
                                MapsKt.mapOf(TuplesKt.to("state",
                                        state == DeviceAudioMonitor.AudioState.SILENT ? "silent" : "audible")));
                        VelocityLogger.logDebug(TAG, "system audio state changed \u2192 " + state);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // Unboxing a null argument throws NullPointerException.
                    boolean held = (Boolean) o;
                    CloseButtonController autoCloseTimer = owner.getVideoSurfaceContent();
                    if (held) {
                        autoCloseTimer.pause();
                    } else if (autoCloseTimer.getPaused()) {
                        autoCloseTimer.setPaused(false);
                        // resume posts the remaining time only when a timeout was set.
                        autoCloseTimer.resume();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    AdPlayerWebView surface = owner.getJsBridgeSender();
                    SafeAreaTracker safeArea = owner.getViewportTracker();
                    // Init runs once: the player must be ready, init not yet started and the view
                    // not released, and initStarted is set before anything else so a repeated call
                    // does nothing.
                    if (owner.isPlayerReady() && !owner.getInitStarted() && !owner.isReleased()) {
                        owner.setInitStarted(true);
                        float density = owner.getContext().getResources().getDisplayMetrics().density;
                        // Safe area not measured yet: take it from the root window insets.
                        if (safeArea.topDp < 0) {
                            // A negative topDp means the tracker was never measured; the return
                            // value is ignored because computeChange stores the values in the
                            // tracker.
                            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(surface);
                            if (insets != null) {
                                safeArea.computeChange(insets, density);
                            }
                        }
                        CloseButtonController autoCloseTimer = owner.getVideoSurfaceContent();
                        int topPx = safeArea.maxTopPx;
                        int rightPx = safeArea.maxRightPx;
                        // Negative px values are clamped to 0 before use as margins.
                        autoCloseTimer.setCloseMargins(topPx < 0 ? 0 : topPx, rightPx < 0 ? 0 : rightPx);
                        String audioState = "audible";
                        if (owner.getAudioMonitor().state == DeviceAudioMonitor.AudioState.SILENT) {
                            audioState = "silent";
                        }
                        AdConfigHolder.VideoCreative adPayload = owner.getAdConfig();
                        List renditions = adPayload.getRenditions();
                        DeviceSignals signals = adPayload.getVideoSignals();
                        // Renditions are resolved against the surface before being put into the
                        // video map.
                        ArrayList resolvedRenditions =
                                PlayerRenditionResolver.resolveRenditions(PlayerRenditionResolver.INSTANCE, renditions, surface);
                        // RewardedVideo maps to rewarded and every other format to interstitial.
                        String format = owner.getAdSlotConfig().getAdFormat() == AdFormat.RewardedVideo ? "rewarded" : "interstitial";
                        int topDp = safeArea.topDp;
                        // Each edge still at the -1 sentinel, because no insets were available, is
                        // sent as 0.
                        if (topDp < 0) {
                            topDp = 0;
                        }
                        int rightDp = safeArea.rightDp;
                        if (rightDp < 0) {
                            rightDp = 0;
                        }
                        int bottomDp = safeArea.bottomDp;
                        if (bottomDp < 0) {
                            bottomDp = 0;
                        }
                        int leftDp = safeArea.leftDp;
                        if (leftDp < 0) {
                            leftDp = 0;
                        }
                        String restoreFrame;
                        // A muted view asks the player to restore endCardFrame; otherwise the key
                        // is left out of the config.
                        if (owner.isMuted()) {
                            restoreFrame = "endCardFrame";
                        } else {
                            restoreFrame = null;
                        }
                        // The video payload is copied into a new mutable map, so adding renditions
                        // leaves adPayload.videoPayload unchanged.
                        Map video = MapsKt.toMutableMap(adPayload.getVendorInfo());
                        video.put("renditions", resolvedRenditions);
                        // network.isConstrained is true when the connection is metered or the
                        // device has little RAM.
                        Map config = MapsKt.mutableMapOf(TuplesKt.to("format", format),
                                TuplesKt.to("platform", "android"),
                                TuplesKt.to("sdkVersion", "0.11.0"),
                                TuplesKt.to("safeArea",
                                        MapsKt.mapOf(TuplesKt.to("top", Integer.valueOf(topDp)),
                                                TuplesKt.to("right", Integer.valueOf(rightDp)),
                                                TuplesKt.to("bottom", Integer.valueOf(bottomDp)),
                                                TuplesKt.to("left", Integer.valueOf(leftDp)))),
                                TuplesKt.to("network",
                                        MapsKt.mapOf(TuplesKt.to("isConstrained",
                                                Boolean.valueOf(signals.isMetered() || signals.isLowRam())))),
                                TuplesKt.to("device",
                                        MapsKt.mapOf(TuplesKt.to("viewportHeight", Integer.valueOf(signals.getViewportHeightPx())))),
                                TuplesKt.to("renditionSelection", RenditionConfig.getBitrateLimits()),
                                TuplesKt.to("creativeBaseUrl", "https://creative.androidplatform.net/"));
                        config.put("audioState", audioState);
                        if (restoreFrame != null) {
                            config.put("restoreFrame", restoreFrame);
                        }
                        // An inline theme wins over a non-blank theme URL.
                        Map theme = adPayload.getMarkup();
                        // A non-null inline theme is sent and themeUrl is ignored; a blank or null
                        // themeUrl sends neither key.
                        if (theme != null) {
                            config.put("theme", theme);
                        } else {
                            String themeUrl = adPayload.getBaseUrl();
                            if (themeUrl != null) {
                                if (StringsKt.isBlank(themeUrl)) {
                                    themeUrl = null;
                                }
                                if (themeUrl != null) {
                                    config.put("themeUrl", themeUrl);
                                }
                            }
                        }
                        // The payload nests the creative, with type video and the copied video
                        // map, beside the config map.
                        surface.sendCommand("init",
                                MapsKt.mapOf(TuplesKt.to("creative",
                                        MapsKt.mapOf(TuplesKt.to("type", "video"), TuplesKt.to("video", video))),
                                        TuplesKt.to("config", config)));
                        // initialized is set before flushVisibility, so a pending setVisible
                        // reaches the player after init.
                        owner.setInitialized(true);
                        owner.notifyVisibleIfReady();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Every kind other than 0 to 3 lands here and treats the argument as a failure
                    // reason string.
                    String reason = (String) o;
                    owner.onPlaybackFailed(reason, false, DismissOrigin.Companion.getFatal());
                    return Unit.INSTANCE;
                }
        }
    }
}

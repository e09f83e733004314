/*
 * Handles player events for a fullscreen ad view, chosen by mode. Mode 0 starts the player through
 * the controller host, mode 1 reports that the player is ready, and any other mode records an
 * EndCardShown telemetry event. That event carries the view's creative data and the host's
 * placement.
 */
package io.meltavan.sdk.fullscreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AdContentHost;
import unnamed.AdEventType;
import unnamed.EventFactory;
import unnamed.EventReporter;
import unnamed.FullscreenAdController;
import unnamed.LoadConfig;
import unnamed.Telemetry;

public final class EndCardAction implements Function0 {
    public final int mode;
    public final AdContentHost bridge;
    public final FullscreenAdView state;

    public EndCardAction(AdContentHost adContentHost, FullscreenAdView fullscreenAdView, int i) {
        this.mode = i;
        this.bridge = adContentHost;
        this.state = fullscreenAdView;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                AdContentHost adContentHost = this.bridge;
                FullscreenAdView fullscreenAdView = this.state;
                PlayerHandle playerHandle = fullscreenAdView.playerHandle;
                AdCreative creative = fullscreenAdView.creative;
                PlayerBoot playerBoot = fullscreenAdView.playerView.getPlayerBoot();
                ((FullscreenAdController.Host) adContentHost).startPlayer(playerHandle, creative, playerBoot);
                return Unit.INSTANCE;
            }
            case 1: {
                AdContentHost adContentHost = this.bridge;
                FullscreenAdView fullscreenAdView = this.state;
                // Readiness only needs the player handle, so any AdContentHost type is accepted
                // here.
                adContentHost.onPlayerReady(fullscreenAdView.playerHandle);
                return Unit.INSTANCE;
            }
            default: {
                AdContentHost adContentHost = this.bridge;
                FullscreenAdView fullscreenAdView = this.state;
                AdCreative creative = fullscreenAdView.creative;
                FullscreenAdController.Host host = (FullscreenAdController.Host) adContentHost;
                FullscreenAdController controller = host.this$0;
                LoadConfig loadConfig = controller.loadConfig;
                // When the controller has no load configuration, its default one is used, so the
                // event always carries a configuration.
                LoadConfig config = loadConfig == null ? controller.defaultLoadConfig() : loadConfig;
                String placementId = host.placementId();
                // Unlike a click event, this one also attaches data built from the creative, so
                // reports can tell which creative's end card was shown.
                Telemetry.Event event = EventFactory.buildEvent$default(EventFactory.INSTANCE,
                        AdEventType.EndCardShown, config, placementId, null, null, null, null,
                        EventFactory.creativeData$default(EventFactory.INSTANCE, creative, null, null, null, 14), 120);
                // Only telemetry happens here; the player and host are not changed.
                EventReporter.report(event);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Reports a click and then passes it on to the fullscreen ad controller's host. Every mode runs
 * the same steps: choose the load configuration, build a Clicked telemetry event for the host's
 * placement, report it, then call dispatchClick. The host must be a FullscreenAdController.Host,
 * because the controller and placement are read from it.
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

public final class ClickTrackAction implements Function0 {
    public final int mode;
    public final AdContentHost bridge;

    public ClickTrackAction(AdContentHost adContentHost, int i) {
        this.mode = i;
        this.bridge = adContentHost;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        AdContentHost adContentHost = this.bridge;
        switch (i) {
            case 0: {
                FullscreenAdController.Host host = (FullscreenAdController.Host) adContentHost;
                FullscreenAdController controller = host.this$0;
                LoadConfig config = controller.loadConfig;
                // If the controller has no load configuration yet, its default one is used so the
                // event always has a configuration.
                if (config == null) {
                    config = controller.defaultLoadConfig();
                }
                String placementId = host.placementId();
                Telemetry.Event event = EventFactory.buildEvent$default(EventFactory.INSTANCE, AdEventType.Clicked,
                        config, placementId, null, null, null, null, null, 248);
                // The event is reported before the click is dispatched, so telemetry records the
                // click even if dispatching later fails.
                EventReporter.report(event);
                host.dispatchClick();
                return Unit.INSTANCE;
            }
            case 1: {
                FullscreenAdController.Host host = (FullscreenAdController.Host) adContentHost;
                FullscreenAdController controller = host.this$0;
                LoadConfig config = controller.loadConfig;
                // Same fallback as in mode 0: with no load configuration, the controller's default
                // is used.
                if (config == null) {
                    config = controller.defaultLoadConfig();
                }
                String placementId = host.placementId();
                Telemetry.Event event = EventFactory.buildEvent$default(EventFactory.INSTANCE, AdEventType.Clicked,
                        config, placementId, null, null, null, null, null, 248);
                EventReporter.report(event);
                host.dispatchClick();
                return Unit.INSTANCE;
            }
            default: {
                FullscreenAdController.Host host = (FullscreenAdController.Host) adContentHost;
                FullscreenAdController controller = host.this$0;
                LoadConfig config = controller.loadConfig;
                // The default mode repeats the same fallback and reporting order.
                if (config == null) {
                    config = controller.defaultLoadConfig();
                }
                String placementId = host.placementId();
                Telemetry.Event event = EventFactory.buildEvent$default(EventFactory.INSTANCE, AdEventType.Clicked,
                        config, placementId, null, null, null, null, null, 248);
                EventReporter.report(event);
                host.dispatchClick();
                return Unit.INSTANCE;
            }
        }
    }
}

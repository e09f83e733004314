package io.meltavan.sdk.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device and the ad player page, for tests: starts the activity a show asked for, records the
 * host's commands to the page and posts the page's messages through the player's host bridge
 * (Robolectric does not run the page's script).
 */
public final class FullscreenPage {
    public final Intent intent;
    public final ActivityController<FullscreenAdActivity> controller;
    public final FullscreenAdActivity activity;
    public final AdPlayerWebView player;
    public final List<String> commands = new ArrayList<>();
    private final AdPlayerWebView.HostBridge bridge;

    public FullscreenPage(Activity game) {
        this(Robolectric.buildActivity(FullscreenAdActivity.class, Shadows.shadowOf(game).getNextStartedActivity()).setup());
    }

    /** The page of the activity the controller holds now (after a recreation, say). */
    public FullscreenPage(ActivityController<FullscreenAdActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        intent = activity.getIntent();
        player = (AdPlayerWebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        player.setOnCommandSent$velocityadssdk_release((name, payload) -> { commands.add(name); return Unit.INSTANCE; });
        bridge = player.new HostBridge();
    }

    public FullscreenPage says(String name, String payload) {
        bridge.postMessage("{\"v\":1,\"type\":\"event\",\"name\":\"" + name + "\",\"payload\":" + payload
                + ",\"_t\":\"" + player.getBridgeToken$velocityadssdk_release() + "\"}");
        ShadowLooper.idleMainLooper();
        return this;
    }

    public FullscreenPage events(String... events) {
        for (String event : events) says("reportEvent", "{\"event\":\"" + event + "\"}");
        return this;
    }

    /** The device destroys the finished activity. */
    public void destroy() {
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}

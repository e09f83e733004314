/*
 * Exercises the message bridge between the ad player page and its host view under Robolectric,
 * with WebEngineStandIn shadowing the web engine. loadPlayer builds an activity and an
 * AdPlayerWebView, wires every host callback to append a tagged entry to seen, loads the player
 * and makes a HostBridge bound to it. post then hands the bridge a page message as the page's
 * script would, and idles the main looper so the host's handlers run before the assertions. The
 * tests cover the asset page and navigation rules, the handshake that releases queued commands,
 * the rejection rules and the handshake timeout.
 */
package io.meltavan.sdk.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import com.dralanix.uniwebview.WebEngineStandIn;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AdPlayerWebViewClient;

/** The player page and the host talk through HostBridge.postMessage and sendCommand. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngineStandIn.class)
public class AdPlayerBridgeTest {
    /**
     * Host callbacks in arrival order, such as "reward" or "fatal <reason>"; tests compare the
     * whole list.
     */
    private final List<String> seen = new ArrayList<>();
    private AdPlayerWebView player;
    private AdPlayerWebView.HostBridge bridge;

    private void loadPlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new AdPlayerWebView(activity);
        player.setOnHandshake(payload -> { seen.add("handshake " + payload.get("adPlayerVersion")); return Unit.INSTANCE; });
        player.setOnSemanticEvent((name, payload) -> { seen.add("event " + name); return Unit.INSTANCE; });
        player.setOnNotifyReward(() -> { seen.add("reward"); return Unit.INSTANCE; });
        player.setOnOpenClickThrough((dest, source) -> { seen.add("click " + dest.getUrl() + " " + source); return Unit.INSTANCE; });
        player.setOnRequestDismiss((reason, message) -> { seen.add("dismiss " + reason); return Unit.INSTANCE; });
        player.setOnFatalFailure(reason -> { seen.add("fatal " + reason); return Unit.INSTANCE; });
        player.load();
        // HostBridge is an inner class, so it is built through this player and delivers to it.
        bridge = player.new HostBridge();
    }

    private void post(String name, String payload, String token) {
        // Builds the envelope the bridge expects: version 1, type event, the name, a raw JSON
        // payload and the _t token.
        bridge.postMessage("{\"v\":1,\"type\":\"event\",\"name\":\"" + name + "\",\"payload\":" + payload + ",\"_t\":\"" + token + "\"}");
        ShadowLooper.idleMainLooper();
    }

    private void post(String name, String payload) {
        // Uses the player's own bridge token so the message passes the token check.
        post(name, payload, player.getBridgeToken$velocityadssdk_release());
    }

    @Test
    public void pageMessagesReachTheHostAndQueuedCommandsFlushOnHandshake() throws Exception {
        loadPlayer();
        // The player page is served from the bundled asset.
        WebResourceResponse page = new AdPlayerWebViewClient(player).shouldInterceptRequest(
            player.getWebViewForTesting$velocityadssdk_release(),
            WebEngineStandIn.request("https://appassets.androidplatform.net/player/velocity_player.html"));
        assertEquals(200, page.getStatusCode());
        assertTrue(new String(page.getData().readAllBytes()).contains("vlcPlayerHost.postMessage"));
        // The player document may navigate its main frame, except to about:blank.
        AdPlayerWebViewClient client = new AdPlayerWebViewClient(player);
        assertFalse(client.shouldOverrideUrlLoading(player.getWebViewForTesting$velocityadssdk_release(),
            WebEngineStandIn.request("https://appassets.androidplatform.net/player/velocity_player.html")));
        assertTrue(client.shouldOverrideUrlLoading(player.getWebViewForTesting$velocityadssdk_release(),
            WebEngineStandIn.request("about:blank")));

        player.sendCommand("setVisible", java.util.Collections.singletonMap("visible", true));
        // Before the handshake, a command is queued rather than sent.
        assertEquals(1, player.getPendingCommands$velocityadssdk_release().size());
        post("handshake", "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}");
        assertTrue(player.bridgeReady);
        // A valid handshake marks the bridge ready and empties the queue.
        assertTrue(player.getPendingCommands$velocityadssdk_release().isEmpty());

        post("reportEvent", "{\"event\":\"shown\"}");
        post("openClickThrough", "{\"destination\":{\"url\":\"https://advertiser.example/\"}}");
        post("notifyReward", "{}");
        post("requestDismiss", "{\"reason\":\"close\"}");
        // The click source is "video" even though the payload names only a destination.
        assertEquals(List.of("handshake 1.0.0", "event shown", "click https://advertiser.example/ video", "reward", "dismiss close"), seen);
        player.tearDown();
    }

    @Test
    public void bridgeRejectsForeignTokensWrongVersionsAndLateHandshakes() {
        loadPlayer();
        // A message with a foreign token is ignored: the bridge is not ready and nothing reaches
        // seen.
        post("handshake", "{\"bridgeVersion\":1}", "not-the-token");
        assertFalse(player.bridgeReady);
        post("handshake", "{\"bridgeVersion\":2}");
        // Bridge version 2 against the expected 1 is a fatal failure, and the foreign-token
        // message added nothing before it.
        assertEquals(List.of("fatal Player bridge version mismatch: expected 1, got 2"), seen);

        seen.clear();
        // Reloading replaces player and bridge while seen is shared, hence the clear above.
        loadPlayer();
        // Marks the timeout as already reported, so the late handshake below must not make the
        // bridge ready.
        player.timeoutReported = true;
        post("handshake", "{\"bridgeVersion\":1}");
        assertFalse(player.bridgeReady);
        // After teardown nothing reaches the host.
        player.tearDown();
        post("notifyReward", "{}");
        assertTrue(seen.isEmpty());
    }

    @Test
    public void pageThatNeverShakesHandsFailsAfterFiveSeconds() {
        loadPlayer();
        // Idling lets the page start run, which sets pageStartedMs.
        ShadowLooper.idleMainLooper();
        assertTrue(player.pageStartedMs > 0L);
        // 4,900 ms of simulated time stays under the 5 s handshake limit, so nothing has failed
        // yet. The next 200 ms passes it, which reports the timeout and destroys the player.
        ShadowLooper.idleMainLooper(4_900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(seen.isEmpty());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(List.of("fatal Ad player handshake timeout"), seen);
        assertTrue(player.destroyed);
    }
}

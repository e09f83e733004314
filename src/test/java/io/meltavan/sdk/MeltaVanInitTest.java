package io.meltavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;
import android.content.Context;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.MeltaVanInitRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AdFormat;
import unnamed.EventFactory;
import unnamed.EventReporter;
import unnamed.EventSender;
import unnamed.LoadConfig;
import unnamed.RemoteConfig;
import unnamed.SdkPreferences;
import unnamed.SessionParams;
import unnamed.MeltaVanSdkImpl;
import unnamed.SdkConfig;

@RunWith(RobolectricTestRunner.class)
public class MeltaVanInitTest {
    private AdServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callback log in arrival order, e.g. "main success"; assertions compare the whole list, so an
     * extra or missing callback fails them.
     */
    private final List<String> results = new ArrayList<>();

    private final MeltaVanInitListener listener = new MeltaVanInitListener() {
        @Override public void onInitSuccess() {
            results.add(thread() + "success");
        }
        @Override public void onInitFailed(MeltaVanError error) {
            results.add(thread() + "failed " + error.getCode());
        }
        // Tags each entry with "main " when the callback ran on the main looper, so tests can
        // assert that callbacks come back on the main thread.
        private String thread() {
            return Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ";
        }
    };

    @Before
    public void resetSdk() {
        // The init state lives on a singleton, so without this reset a test after a successful
        // init would have its own init refused.
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        EventReporter.reporter = null;
    }

    @After
    public void stopServer() {
        EventReporter.reporter = null;
        if (server != null) server.stop();
    }

    private void init(String appKey) {
        MeltaVan.INSTANCE.initSDK(context, new MeltaVanInitRequest.Builder(appKey).build(), listener);
    }

    /**
     * Waits at most 400 rounds of 25 ms, about 10 s, and then returns without failing, leaving the
     * callers' assertions to catch a timeout. Idling runs callbacks posted to the main looper, and
     * the sleep gives the background request time to finish.
     */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 400 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    private JsonObject initMetadata() {
        return server.received("/mobile/init").get(0).body.getAsJsonObject("metadata").getAsJsonObject("mobileMetadata");
    }

    @Test
    public void initSucceedsAgainstTheServerOnTheMainThread() throws Exception {
        server = AdServerStandIn.start();
        assertEquals("0.11.0", MeltaVan.INSTANCE.getSdkVersion());
        assertFalse(MeltaVan.INSTANCE.isInitialized());

        init("app-key-1");
        awaitResults(1);

        assertEquals(List.of("main success"), results);
        assertTrue(MeltaVan.INSTANCE.isInitialized());
        assertEquals("app-key-1", server.received("/mobile/init").get(0).body.get("appKey").getAsString());
        // The omVersion sent must equal the version the bundled OM library reports.
        assertEquals(com.iab.omid.library.velocity.Omid.getVersion(),
                server.received("/mobile/init").get(0).body.getAsJsonObject("metadata").get("omVersion").getAsString());
        // The response's remote config is applied and kept for the next start; its params are the session's.
        assertEquals(Boolean.FALSE, RemoteConfig.config.get("debugMode"));
        // The applied remote config is also stored as JSON text under this preferences key.
        assertEquals("{\"debugMode\":false}", SdkPreferences.getString("velocity_remote_config"));
        assertEquals(Map.of("server", "stand-in"), SessionParams.genericParams);
    }

    @Test
    public void secondInitWhileOneRunsIsRefusedAndFailureAllowsARetry() throws Exception {
        System.setProperty(AdServerStandIn.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        init("app-key-2");
        init("app-key-2");
        awaitResults(2);
        // The second init is refused at once while the first still runs, so its 2002 arrives
        // before the first call's own failure, 1001.
        assertEquals(List.of("main failed 2002", "main failed 1001"), results);
        assertFalse(MeltaVan.INSTANCE.isInitialized());

        // FAILED accepts a new init.
        server = AdServerStandIn.start();
        init("app-key-2");
        awaitResults(3);
        assertEquals("main success", results.get(2));
    }

    @Test
    public void consentDoNotSellAndUserIdReachTheInitRequest() throws Exception {
        server = AdServerStandIn.start();
        MeltaVan.INSTANCE.setConsent(true);
        MeltaVan.INSTANCE.setDoNotSell(false);
        MeltaVan.INSTANCE.setUserId("player-7");
        init("app-key-3");
        awaitResults(1);

        assertEquals("player-7", server.received("/mobile/init").get(0).body.get("publisherUserId").getAsString());
        // placementId carries a JSON document as a string, so it is parsed a second time to read
        // the consent flags.
        JsonObject token = JsonParser.parseString(initMetadata().get("placementId").getAsString()).getAsJsonObject();
        assertTrue(token.get("consent").getAsBoolean());
        assertFalse(token.get("do_not_sell").getAsBoolean());
        // The user id is held by the singleton; clearing it keeps it out of later tests' requests.
        MeltaVan.INSTANCE.setUserId(null);
    }

    @Test
    public void pluginAndMediationInfoReachSdkConfigAndTheInitRequest() throws Exception {
        server = AdServerStandIn.start();
        MeltaVanPluginBridge.setPluginInfo("unity", "2022.3");
        MeltaVanMediationBridge.setMediationInfo("max", "1.2.0", "13.1.0");
        init("app-key-4");
        awaitResults(1);

        // The cached SdkConfig combines the init's app key with the plugin and mediation values
        // set beforehand, in constructor order.
        assertEquals(new SdkConfig("app-key-4", "unity", "2022.3", "max", "1.2.0", "13.1.0"), SdkConfig.Companion.getCachedInstance());
        JsonObject app = initMetadata();
        assertEquals("unity", app.get("pluginType").getAsString());
        assertEquals("2022.3", app.get("pluginVersion").getAsString());
        assertEquals("max", app.get("mediationName").getAsString());
        assertEquals("1.2.0", app.get("mediationAdapterVersion").getAsString());
        assertEquals("13.1.0", app.get("mediationSdkVersion").getAsString());
    }

    @Test
    public void initEventsReachTheCollector() throws Exception {
        server = AdServerStandIn.start();
        // Outside Robolectric initSDK installs this sender itself.
        EventReporter.reporter = new EventSender(server.url());
        MeltaVan.INSTANCE.setConsent(true);
        init("app-key-5");
        awaitResults(1);
        // Events go out asynchronously, so this waits up to 200 × 25 ms, about 5 s, for the two
        // init events.
        for (int i = 0; i < 200 && server.received("/events").size() < 2; i++) Thread.sleep(25);

        List<AdServerStandIn.Received> events = server.received("/events");
        // Init produces exactly two events here: first event code 1, carrying the app key and the
        // consent set above, then event code 2.
        assertEquals(2, events.size());
        JsonObject first = events.get(0).body.getAsJsonObject("data");
        assertEquals(1, first.get("event_code").getAsInt());
        assertEquals("app-key-5", first.get("app_key").getAsString());
        assertTrue(first.get("consent").getAsBoolean());
        assertEquals(2, events.get(1).body.getAsJsonObject("data").get("event_code").getAsInt());
    }

    @Test
    public void adLoadFailureEventCarriesItsFormatAndError() throws Exception {
        server = AdServerStandIn.start();
        EventReporter.reporter = new EventSender(server.url());
        init("app-key-6");
        awaitResults(1);

        LoadConfig config = new LoadConfig(null, AdFormat.Interstitial, "unit-9", 2, null, null);
        // Reports a failed interstitial load with a 120 ms duration and error 1001. It follows the
        // two init events, so it is read at index 2.
        EventReporter.report(EventFactory.INSTANCE.loadCallbackFailedEvent(config, 120L, 1001, "no network"));
        for (int i = 0; i < 200 && server.received("/events").size() < 3; i++) Thread.sleep(25);

        JsonObject data = server.received("/events").get(2).body.getAsJsonObject("data");
        assertEquals(2002, data.get("event_code").getAsInt());
        // AdFormat.Interstitial is sent as the lower-case "interstitial".
        assertEquals("interstitial", data.get("ad_format").getAsString());
        assertEquals("unit-9", data.get("ad_unit_id").getAsString());
        assertEquals(120, data.get("duration").getAsInt());
        assertEquals(1001, data.get("error_code").getAsInt());
        assertEquals("no network", data.get("error_message").getAsString());
    }
}

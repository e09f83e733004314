/*
 * Runs a banner end to end. The SDK is initialised against the local server from AdServerStandIn,
 * and a VelocityBannerAdView is put in a visible activity. load() then fetches an auction result
 * and adds an AdPlayerWebView child. After that, the tests speak for the player page by posting
 * bridge messages carrying the player's token. They record both the listener callbacks and the
 * names of the commands the player sends back. The cases cover sizing, the one-second impression,
 * clicks, companion click tracking, pausing while hidden, a failed auction and teardown.
 */
package io.meltavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.view.View;
import com.dralanix.uniwebview.WebEngineStandIn;
import io.meltavan.sdk.ads.banner.VelocityBannerAdView;
import io.meltavan.sdk.fullscreen.AdPlayerWebView;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.MeltaVanInitRequest;
import io.meltavan.sdk.models.VelocityBannerAd;
import io.meltavan.sdk.models.VelocityBannerAdRequest;
import io.meltavan.sdk.models.VelocityBannerAdSize;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BannerAd;
import unnamed.EventReporter;
import unnamed.MeltaVanSdkImpl;

/** A banner loaded into its view through the auction, rendered by the ad player and driven by its page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngineStandIn.class)
public class BannerAdTest {
    /**
     * Started before each test and stopped after it; its received() log lets tests check the
     * requests the SDK made.
     */
    private AdServerStandIn server;
    private final List<String> calls = new ArrayList<>();
    /**
     * Names of the commands the player sends to its page, recorded once load() has found the
     * player.
     */
    private final List<String> commands = new ArrayList<>();
    private VelocityBannerAdView view;
    private AdPlayerWebView player;

    private final VelocityBannerAdListener listener = new VelocityBannerAdListener() {
        @Override public void onAdLoaded(VelocityBannerAd ad) { calls.add("loaded"); }
        @Override public void onAdFailedToLoad(VelocityBannerAd ad, MeltaVanError error) { calls.add("failed " + error.getCode()); }
        @Override public void onAdFailedToShow(VelocityBannerAd ad, MeltaVanError error) { calls.add("failed to show " + error.getMessage()); }
        @Override public void onAdImpression(VelocityBannerAd ad) { calls.add("impression"); }
        @Override public void onAdClicked(VelocityBannerAd ad) { calls.add("clicked"); }
    };

    @Before
    public void initSdk() throws Exception {
        // The SDK singleton outlives each test, so its init state and EventReporter are reset
        // before it is initialised again.
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        EventReporter.reporter = null;
        server = AdServerStandIn.start();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        Activity activity = screen.get();
        MeltaVan.INSTANCE.initSDK(activity, new MeltaVanInitRequest.Builder("app-key").build(), new MeltaVanInitListener() {
            @Override public void onInitSuccess() {}
            @Override public void onInitFailed(MeltaVanError error) {}
        });
        // Init completes asynchronously; this waits up to 400 rounds of 25 ms, 10 s in all, then
        // moves on regardless.
        for (int i = 0; i < 400 && !MeltaVan.INSTANCE.isInitialized(); i++) Thread.sleep(25);
        view = new VelocityBannerAdView(activity);
        activity.setContentView(view);
        screen.start().resume().visible();
        // The window manager's part: the activity's window is shown, and the first frame lays it out.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        // dispatchAppVisibility is not in the public API, so it is reached through reflection on
        // the ViewRootImpl.
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @After
    public void stopServer() {
        EventReporter.reporter = null;
        server.stop();
    }

    /**
     * Polls until count callbacks have arrived or about 10 s have passed, idling the main looper
     * each round so posted callbacks can run. A timeout shows up as a mismatch in the later
     * assertEquals.
     */
    private void awaitCalls(int count) throws InterruptedException {
        for (int i = 0; i < 400 && calls.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    private VelocityBannerAd load(String adUnitId) throws InterruptedException {
        // BANNER size: the first test expects an adWidth of 320 in the load request and a 320×50
        // dp measured view.
        VelocityBannerAd ad = new VelocityBannerAd(new VelocityBannerAdRequest.Builder(adUnitId, VelocityBannerAdSize.BANNER).build());
        ad.load(view, listener);
        awaitCalls(1);
        // No child means the load failed, as for the unsold unit, and player stays null.
        if (view.getChildCount() > 0) {
            player = (AdPlayerWebView) view.getChildAt(0);
            // Replaces the command hook so that each command's name is recorded; the lambda
            // returns Unit to fit the Kotlin function type.
            player.setOnCommandSent$velocityadssdk_release((name, payload) -> { commands.add(name); return Unit.INSTANCE; });
        }
        return ad;
    }

    /** The player page's message, as its script posts it through the host bridge. */
    private void page(String name, String payload) {
        // Builds the bridge envelope with version 1, type event, the name, the raw JSON payload,
        // and the player's own bridge token as _t, then idles so the message's effects are
        // visible.
        player.new HostBridge().postMessage("{\"v\":1,\"type\":\"event\",\"name\":\"" + name + "\",\"payload\":" + payload
                + ",\"_t\":\"" + player.getBridgeToken$velocityadssdk_release() + "\"}");
        ShadowLooper.idleMainLooper();
    }

    private BannerAd shownBanner(VelocityBannerAd ad) {
        // The controller's adState, read by the tests to check its muted flag.
        return ad.getController$velocityadssdk_release().adState;
    }

    @Test
    public void bannerLoadsRendersAtItsSizeAndReportsImpressionAndClick() throws Exception {
        VelocityBannerAd ad = load("banner-main");
        assertEquals(List.of("loaded"), calls);
        assertEquals(320, server.received("/v2/mobile/load").get(0).body.get("adWidth").getAsInt());
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        float density = view.getResources().getDisplayMetrics().density;
        // Measured with an AT_MOST limit of 1000 px, the view takes 320×50 dp converted by density
        // and rounded.
        assertEquals(Math.round(320 * density), view.getMeasuredWidth());
        assertEquals(Math.round(50 * density), view.getMeasuredHeight());

        page("handshake", "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}");
        // The handshake is answered with bannerInit and then setVisible, in that order.
        assertEquals(List.of("bannerInit", "setVisible"), commands);
        page("reportEvent", "{\"event\":\"shown\"}");
        assertEquals(View.VISIBLE, player.getVisibility());
        // The impression counts after a second in view.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // The click reaches the listener as clicked, after the impression.
        page("openClickThrough", "{\"destination\":{\"url\":\"https://advertiser.example/\"},\"source\":\"html\"}");
        assertEquals(List.of("loaded", "impression", "clicked"), calls);
        ad.destroy();
    }

    @Test
    public void videoBannerCompanionClickPingsTheCompanionsClickTrackers() throws Exception {
        load("banner-video");
        page("handshake", "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}");
        page("reportEvent", "{\"event\":\"shown\"}");
        // Companion impressions are counted before the click, so the check below shows the click
        // adds none.
        int impressions = server.received("/track/companion-impression").size();
        // The device's part: the companion's popup hands the URL it navigates to to the player.
        player.getOnCompanionExternalNavigation().invoke(server.url() + "/landing/companion");
        // The tracker ping arrives off the test thread; this waits up to 200 rounds of 25 ms, 5 s
        // in all.
        for (int i = 0; i < 200 && server.received("/track/companion-click").isEmpty(); i++) Thread.sleep(25);
        assertEquals(1, server.received("/track/companion-click").size());
        assertEquals(impressions, server.received("/track/companion-impression").size());
    }

    @Test
    public void hiddenBannerPausesItsPlayingVideoAndResumesWhenShown() throws Exception {
        VelocityBannerAd ad = load("banner-main");
        page("handshake", "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}");
        page("reportEvent", "{\"event\":\"shown\"}");
        page("reportEvent", "{\"event\":\"videoStart\"}");
        commands.clear();

        // Hiding the view mutes the banner and sends pause at once, since the checks follow
        // without idling.
        view.setVisibility(View.GONE);
        assertTrue(shownBanner(ad).muted);
        assertEquals(List.of("pause"), commands);
        // Hidden, the impression does not count.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(List.of("loaded"), calls);

        view.setVisibility(View.VISIBLE);
        assertFalse(shownBanner(ad).muted);
        // Showing the view again adds resume and then setVisible after the earlier pause.
        assertEquals(List.of("pause", "resume", "setVisible"), commands);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Another 1.1 s in view produces the impression that was held back while the banner was
        // hidden.
        assertEquals(List.of("loaded", "impression"), calls);
        ad.destroy();
    }

    @Test
    public void failedAuctionFailsTheLoadAndADestroyedBannerLoadsNoMore() throws Exception {
        VelocityBannerAd ad = load("banner-unsold");
        // The unsold unit fails with code 1006 and adds no player to the view.
        assertEquals(List.of("failed 1006"), calls);
        assertEquals(0, view.getChildCount());

        ad.destroy();
        // A load after destroy is refused through the same listener with AD_DESTROYED.
        ad.load(view, listener);
        awaitCalls(2);
        assertEquals(List.of("failed 1006", "failed " + io.meltavan.sdk.models.MeltaVanErrorCode.AD_DESTROYED), calls);
    }

    @Test
    public void destroyTearsThePlayerDownAndSilencesTheBanner() throws Exception {
        VelocityBannerAd ad = load("banner-main");
        page("handshake", "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}");
        page("reportEvent", "{\"event\":\"shown\"}");
        ad.destroy();
        // Idled so that teardown work posted by destroy has finished before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(0, view.getChildCount());
        assertTrue(player.destroyed);
        // destroy clears the view's lifecycle listener.
        assertNull(view.getLifecycleListener$velocityadssdk_release());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Neither the elapsed second nor a click from the page reaches the listener after destroy.
        page("openClickThrough", "{\"destination\":{\"url\":\"https://advertiser.example/\"}}");
        assertEquals(List.of("loaded"), calls);
    }
}

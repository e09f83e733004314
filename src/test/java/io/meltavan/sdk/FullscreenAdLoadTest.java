/*
 * Tests loading interstitial and rewarded ads against the local server from AdServerStandIn. A
 * successful auction makes the ad ready, and the load request carries the ad format. Rewarded
 * video media is fetched during the load. Failures come back through onAdFailedToLoad with a code
 * and a message. Both listeners write into the single results list as strings, and awaitResults
 * polls the main looper until enough entries arrive.
 */
package io.meltavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;
import android.content.Context;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.MeltaVanInitRequest;
import io.meltavan.sdk.models.VelocityFullscreenAd;
import io.meltavan.sdk.models.VelocityInterstitialAd;
import io.meltavan.sdk.models.VelocityInterstitialAdRequest;
import io.meltavan.sdk.models.VelocityRewardedAd;
import io.meltavan.sdk.models.VelocityRewardedAdRequest;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.EventReporter;
import unnamed.MeltaVanSdkImpl;

@RunWith(RobolectricTestRunner.class)
public class FullscreenAdLoadTest {
    private AdServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    /**
     * Failures are recorded as "failed <code> <message>" so tests can match both parts.
     */
    private final VelocityRewardedAdListener listener = new VelocityRewardedAdListener() {
        @Override public void onAdLoaded(VelocityFullscreenAd ad) {
            results.add("loaded");
        }
        @Override public void onAdFailedToLoad(VelocityFullscreenAd ad, MeltaVanError error) {
            results.add("failed " + error.getCode() + " " + error.getMessage());
        }
        @Override public void onUserRewarded(VelocityFullscreenAd ad) {
            results.add("rewarded");
        }
    };

    /**
     * Passes load callbacks on to listener so both formats fill the same list; only show failures
     * are recorded here directly.
     */
    private final VelocityInterstitialAdListener interstitialListener = new VelocityInterstitialAdListener() {
        @Override public void onAdLoaded(VelocityFullscreenAd ad) {
            listener.onAdLoaded(ad);
        }
        @Override public void onAdFailedToLoad(VelocityFullscreenAd ad, MeltaVanError error) {
            listener.onAdFailedToLoad(ad, error);
        }
        @Override public void onAdFailedToShow(VelocityFullscreenAd ad, MeltaVanError error) {
            results.add("failed to show " + error.getCode() + " " + error.getMessage());
        }
    };

    @Before
    public void resetSdk() {
        // The SDK singleton keeps its state across tests, so it is set back to NOT_STARTED before
        // each one.
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        EventReporter.reporter = null;
    }

    @After
    public void stopServer() {
        EventReporter.reporter = null;
        // server is set only inside initSdk, so a test that never reached it leaves nothing to
        // stop.
        if (server != null) server.stop();
    }

    private void initSdk() throws Exception {
        server = AdServerStandIn.start();
        MeltaVan.INSTANCE.initSDK(context, new MeltaVanInitRequest.Builder("app-key").build(), new MeltaVanInitListener() {
            @Override public void onInitSuccess() {}
            @Override public void onInitFailed(MeltaVanError error) {}
        });
        // Waits up to 400 rounds of 25 ms, 10 s in all, for init to finish.
        for (int i = 0; i < 400 && !MeltaVan.INSTANCE.isInitialized(); i++) Thread.sleep(25);
    }

    /**
     * Polls until count results have arrived or about 10 s have passed; a shortfall shows as a
     * failed check on the list.
     */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 400 && results.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    private static VelocityInterstitialAd interstitial(String adUnitId) {
        return new VelocityInterstitialAd(new VelocityInterstitialAdRequest.Builder(adUnitId).build());
    }

    @Test
    public void interstitialLoadsAnHtmlCreativeFromTheAuction() throws Exception {
        initSdk();
        VelocityInterstitialAd ad = interstitial("interstitial-main");
        assertFalse(ad.isReady());
        ad.load(interstitialListener);
        awaitResults(1);

        assertEquals(List.of("loaded"), results);
        assertTrue(ad.isReady());
        // The first load request names the format as interstitial.
        assertEquals("interstitial", server.received("/v2/mobile/load").get(0).body.get("adFormat").getAsString());
        ad.destroy();
        // Destroying a loaded ad clears its readiness.
        assertFalse(ad.isReady());
    }

    @Test
    public void rewardedLoadsAVideoAndCachesItsMedia() throws Exception {
        initSdk();
        VelocityRewardedAd ad = new VelocityRewardedAd(new VelocityRewardedAdRequest.Builder("rewarded-main").build());
        ad.load(listener);
        awaitResults(1);

        assertEquals(List.of("loaded"), results);
        assertTrue(ad.isReady());
        assertEquals("rewarded", server.received("/v2/mobile/load").get(0).body.get("adFormat").getAsString());
        // Exactly one fetch of the video file shows the media was downloaded during the load.
        assertEquals(1, server.received("/media/rewarded-main.mp4").size());
    }

    @Test
    public void unknownAdUnitAndServerErrorFailToLoad() throws Exception {
        initSdk();
        VelocityInterstitialAd unknown = interstitial("no-such-unit");
        unknown.load(interstitialListener);
        awaitResults(1);
        // From this point the server answers auctions with HTTP 500.
        server.failAuctions(500);
        VelocityInterstitialAd retried = interstitial("interstitial-main");
        retried.load(interstitialListener);
        awaitResults(2);
        // A failed load leaves the ad free to load again.
        server.failAuctions(0);
        retried.load(interstitialListener);
        awaitResults(3);

        assertEquals(3, results.size());
        assertEquals("loaded", results.get(2));
        // Both failures use code 2007 and are told apart by the HTTP status in the message: 400
        // for the unknown unit, and 500 from failAuctions.
        assertTrue(results.get(0), results.get(0).startsWith("failed 2007 ") && results.get(0).contains("HTTP 400"));
        assertTrue(results.get(1), results.get(1).startsWith("failed 2007 ") && results.get(1).contains("HTTP 500"));
        assertFalse(unknown.isReady());
    }

    @Test
    public void loadIsRefusedBeforeInitWhileLoadingAfterDestroyAndForABlankUnit() throws Exception {
        VelocityInterstitialAd early = interstitial("interstitial-main");
        // Called before initSDK, so it fails with 2001.
        early.load(interstitialListener);
        initSdk();
        VelocityInterstitialAd twice = interstitial("interstitial-main");
        twice.load(interstitialListener);
        // The second call, made while the first is in flight, is refused with 2003; the first goes
        // on and loads.
        twice.load(interstitialListener);
        VelocityInterstitialAd destroyed = interstitial("interstitial-main");
        destroyed.destroy();
        // This load is expected to add nothing, so the third entry is the blank unit's 2011.
        destroyed.load(interstitialListener);
        // A unit id of a single space counts as blank.
        interstitial(" ").load(interstitialListener);
        awaitResults(4);

        assertEquals("failed 2001 SDK not initialized. Call initSDK() first.", results.get(0));
        assertEquals("failed 2003 A load is already in progress for this ad instance.", results.get(1));
        assertEquals("failed 2011 adUnitId must not be empty or blank.", results.get(2));
        assertEquals("loaded", results.get(3));
        assertTrue(twice.isReady());
        // A destroyed ad's callbacks are dropped.
        assertEquals(4, results.size());
    }

    @Test
    public void showBeforeTheAdIsLoadedFailsToShow() throws Exception {
        initSdk();
        VelocityInterstitialAd ad = interstitial("interstitial-main");
        ad.load(interstitialListener);
        // Still loading: the show is refused and the load goes on.
        ad.show(context);
        awaitResults(2);

        // The refused show is reported first, and the load's success comes after it.
        assertEquals(List.of("failed to show 2007 Ad not ready", "loaded"), results);
        assertTrue(ad.isReady());
    }
}

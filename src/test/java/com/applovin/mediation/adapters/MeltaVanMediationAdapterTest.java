/*
 * Drives the MAX mediation adapter the way MAX does, against an AdServerStandIn server started
 * fresh for each test, and records every callback it makes as a short string in calls, so a whole
 * flow can be checked as one ordered list. setUp resets the SDK's init state and event reporter
 * and builds the adapter by class name, so each test runs its own init. Listener and
 * AdViewListener append to calls, await pumps the main looper until enough entries have arrived,
 * and error prints a MAX error as its code, the SDK code it carries and any message. Params
 * supplies the app key and placement that each adapter call reads.
 */
package com.applovin.mediation.adapters;

import static org.junit.Assert.assertEquals;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.google.gson.JsonObject;
import io.meltavan.sdk.fullscreen.FullscreenPage;
import io.meltavan.sdk.models.MeltaVanError;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.EventReporter;
import unnamed.MeltaVanSdkImpl;

/**
 * Runs under Robolectric, so the activity, the bundles and the main looper are simulated in the
 * JVM, and callbacks posted to the main looper run only when await idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaVanMediationAdapterTest {
    /**
     * The application context, which setUp hands to AppLovinSdk.getInstance.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An activity taken through setup, so it is created, started and resumed before any adapter
     * call is given it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * One ordered log shared by the init callbacks and both listeners; assertions check its order,
     * and await counts its entries to know when to stop waiting.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * A single listener serves both interstitial and rewarded calls, so one list holds both
     * formats in the order they happened.
     */
    private final Listener listener = new Listener();
    private AdServerStandIn server;
    private MaxAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // The SDK object lives for the whole process, so its state goes back to NOT_STARTED here
        // and each test's initialize runs a real init instead of finding one left by an earlier
        // test.
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        // Drops any event reporter left over from an earlier test.
        EventReporter.reporter = null;
        // Each test gets its own server; tearDown stops it, and received reads back the requests
        // it got.
        server = AdServerStandIn.start();
        // As MAX does: the class by name, built with MAX's SDK instance.
        adapter = (MaxAdapter) Class.forName("com.applovin.mediation.adapters.MeltaVanMediationAdapter")
                .getConstructor(AppLovinSdk.class).newInstance(AppLovinSdk.getInstance(context));
    }

    @After
    public void tearDown() {
        // Cleared again so no reporter outlives this test and its stopped server.
        EventReporter.reporter = null;
        server.stop();
    }

    /**
     * Player messages sent through FullscreenPage in place of the ad page: the handshake names
     * bridge version 1, the click opens a web destination, and the close asks for a dismiss with
     * reason close.
     */
    private static final String HANDSHAKE = "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}";
    private static final String CLICK = "{\"destination\":{\"kind\":\"web\",\"url\":\"https://advertiser.example/\"},\"source\":\"creative\"}";
    private static final String CLOSE = "{\"reason\":\"close\"}";

    @Test
    public void maxInitialisesLoadsAndShowsThroughTheAdapter() throws Exception {
        adapter.initialize(params("app-key", null), activity, (status, message) -> calls.add("init " + status));
        // Waits for the init callback before loading, unlike the other tests, which queue their
        // calls behind a pending init.
        await(1);
        ((MaxInterstitialAdapter) adapter).loadInterstitialAd(params("app-key", "interstitial-main"), activity, listener);
        // Two entries by now: the init status and interstitial loaded.
        await(2);
        ((MaxInterstitialAdapter) adapter).showInterstitialAd(params("app-key", "interstitial-main"), activity, listener);
        // The page goes through the handshake, the shown and impression events, a click-through
        // and a dismiss; the expected list below shows these reach MAX as interstitial displayed,
        // clicked and hidden.
        FullscreenPage page = new FullscreenPage(activity).says("handshake", HANDSHAKE).events("shown", "impression")
                .says("openClickThrough", CLICK).says("requestDismiss", CLOSE);
        page.destroy();
        // The reward MAX's network setup names goes to the user.
        Params rewardedParams = params("app-key", "rewarded-main");
        // The reward goes only into the server parameters given at load; show below gets fresh
        // params without it, yet the user is rewarded 50 gold, so the reward is fixed when the ad
        // loads.
        rewardedParams.server.putInt("amount", 50);
        rewardedParams.server.putString("currency", "gold");
        ((MaxRewardedAdapter) adapter).loadRewardedAd(rewardedParams, activity, listener);
        // Six entries: the five of the interstitial flow plus rewarded loaded.
        await(6);
        ((MaxRewardedAdapter) adapter).showRewardedAd(params("app-key", "rewarded-main"), activity, listener);
        // The rewarded page also reports videoComplete and endCardShown; in the expected list the
        // reward lands after displayed and before clicked.
        page = new FullscreenPage(activity).says("handshake", HANDSHAKE).events("shown", "impression", "videoComplete", "endCardShown")
                .says("openClickThrough", CLICK).says("requestDismiss", CLOSE);
        page.destroy();
        // Ten entries: rewarded displayed, the reward, clicked and hidden join the six before.
        await(10);

        assertEquals(List.of("init INITIALIZED_SUCCESS", "interstitial loaded",
                "interstitial displayed", "interstitial clicked", "interstitial hidden", "rewarded loaded",
                "rewarded displayed", "rewarded 50 gold", "rewarded clicked", "rewarded hidden"), calls);
        // The body of the first init request must carry the mediation metadata: the network name
        // max and the AppLovin SDK version the test runs with.
        JsonObject metadata = server.received("/mobile/init").get(0).body.getAsJsonObject("metadata").getAsJsonObject("mobileMetadata");
        assertEquals("max", metadata.get("mediationName").getAsString());
        assertEquals(AppLovinSdk.VERSION, metadata.get("mediationSdkVersion").getAsString());
    }

    @Test
    public void callsWaitingOnAFailedInitAndBadRequestsFail() throws Exception {
        // Both wait on the one init, which fails on the blank app key.
        adapter.initialize(params(" ", null), activity, (status, message) -> calls.add("init " + status + " " + message));
        ((MaxInterstitialAdapter) adapter).loadInterstitialAd(params(" ", "interstitial-main"), activity, listener);
        // The blank key fails the one init, and the load queued behind it fails with it; its
        // mediated code is 0, so no SDK error code comes with it.
        await(2);
        ((MaxInterstitialAdapter) adapter).loadInterstitialAd(params("app-key", ""), activity, listener);
        ((MaxRewardedAdapter) adapter).showRewardedAd(params("app-key", "rewarded-main"), activity, listener);
        ((MaxInterstitialAdapter) adapter).loadInterstitialAd(params("app-key", "no-such-unit"), activity, listener);
        // With a valid key, the empty placement and the show with no rewarded ad loaded fail at
        // once, in call order, while the unknown placement goes to the auction, so its failure
        // arrives last; five entries mean all have reported.
        await(5);

        assertEquals("init INITIALIZED_FAILURE appKey must not be empty or blank", calls.get(0));
        assertEquals("interstitial load failed -5204/0", calls.get(1));
        assertEquals("interstitial load failed -5202/0", calls.get(2));
        // The last check compares only the first 35 characters, "interstitial load failed
        // -5209/2007", leaving out the message that error appends after them.
        assertEquals("rewarded display failed -5205/0", calls.get(3));
        // The auction's HTTP 400 reaches MAX as the SDK's 2007, mapped.
        assertEquals("interstitial load failed -5209/2007", calls.get(4).substring(0, 35));
    }

    @Test
    public void maxLoadsABannerOfTheAdViewFormatIntoTheSdksView() throws Exception {
        // A separate listener for ad-view calls, logging into the same calls list.
        AdViewListener banners = new AdViewListener();
        // The loads below follow at once, without awaiting the init, so both start while the init
        // is still pending.
        adapter.initialize(params("app-key", null), activity, (status, message) -> calls.add("init " + status));
        ((MaxAdViewAdapter) adapter).loadAdViewAd(params("app-key", ""), MaxAdFormat.BANNER, activity, banners);
        ((MaxAdViewAdapter) adapter).loadAdViewAd(params("app-key", "banner-main"), MaxAdFormat.MREC, activity, banners);
        // Three entries: the empty-placement failure, the init success and the MREC load.
        await(3);

        // A load without a placement fails at once, before the init completes.
        assertEquals(List.of("ad view load failed -5202/0", "init INITIALIZED_SUCCESS", "ad view loaded VelocityBannerAdView"), calls);
        // The size in the first auction request follows the MAX format asked for: MREC gives 300
        // by 250.
        JsonObject auction = server.received("/v2/mobile/load").get(0).body;
        assertEquals(300, auction.get("adWidth").getAsInt());
        assertEquals(250, auction.get("adHeight").getAsInt());
        adapter.onDestroy();
    }

    /** MAX's ad-view listener: records each call. */
    final class AdViewListener implements MaxAdViewAdapterListener {
        /**
         * Logs the loaded view's simple class name, so the test checks which view the adapter
         * hands to MAX.
         */
        @Override public void onAdViewAdLoaded(View view) { calls.add("ad view loaded " + view.getClass().getSimpleName()); }
        /**
         * Each extras overload delegates to the plain one, so an event is logged once whichever
         * overload is called.
         */
        @Override public void onAdViewAdLoaded(View view, Bundle extras) { onAdViewAdLoaded(view); }
        @Override public void onAdViewAdLoadFailed(MaxAdapterError e) { calls.add("ad view load failed " + error(e)); }
        @Override public void onAdViewAdDisplayed() { calls.add("ad view displayed"); }
        @Override public void onAdViewAdDisplayed(Bundle extras) { onAdViewAdDisplayed(); }
        @Override public void onAdViewAdDisplayFailed(MaxAdapterError e) { calls.add("ad view display failed " + error(e)); }
        @Override public void onAdViewAdDisplayFailed(MaxAdapterError e, Bundle extras) { onAdViewAdDisplayFailed(e); }
        @Override public void onAdViewAdClicked() { calls.add("ad view clicked"); }
        @Override public void onAdViewAdClicked(Bundle extras) { onAdViewAdClicked(); }
        @Override public void onAdViewAdHidden() { calls.add("ad view hidden"); }
        @Override public void onAdViewAdHidden(Bundle extras) { onAdViewAdHidden(); }
        /**
         * Expand and collapse are not logged, so they never count toward await.
         */
        @Override public void onAdViewAdExpanded() {}
        @Override public void onAdViewAdExpanded(Bundle extras) {}
        @Override public void onAdViewAdCollapsed() {}
        @Override public void onAdViewAdCollapsed(Bundle extras) {}
    }

    @Test
    public void sdkErrorsMapToMaxErrorsKeepingTheSdkCode() {
        // SDK error codes against the MAX error each should map to; 4242, a code with no entry of
        // its own, is expected to fall to UNSPECIFIED.
        Map<Integer, MaxAdapterError> expected = Map.of(
                1001, MaxAdapterError.NO_CONNECTION,
                1006, MaxAdapterError.SERVER_ERROR,
                2011, MaxAdapterError.INVALID_CONFIGURATION,
                2002, MaxAdapterError.NOT_INITIALIZED,
                2012, MaxAdapterError.INVALID_LOAD_STATE,
                2009, MaxAdapterError.NO_FILL,
                2007, MaxAdapterError.INTERNAL_ERROR,
                4242, MaxAdapterError.UNSPECIFIED);
        // Map.of has no fixed iteration order, so each entry is checked on its own, and the label
        // code + "" names the SDK code whose check failed.
        expected.forEach((code, maxError) -> {
            MaxAdapterError mapped = MeltaVanErrorMapper.toMaxAdapterError(new MeltaVanError(code, "reason " + code));
            assertEquals(code + "", maxError.getCode(), mapped.getCode());
            // The mediated code and message keep the SDK's own code and reason unchanged; these
            // are what error prints after the slash.
            assertEquals((int) code, mapped.getMediatedNetworkErrorCode());
            assertEquals("reason " + code, mapped.getMediatedNetworkErrorMessage());
        });
    }

    /**
     * Polls up to 400 rounds of idling and a 25 ms sleep, about 10 seconds, until calls has count
     * entries; it never fails itself, so a timeout shows up as a short list in the next assertion.
     * For example, await(2) after one logged call keeps polling until the load callback arrives.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 400 && calls.size() < count; i++) {
            // Runs the callbacks queued on the main looper; the sleep gives background work that
            // posts them time to finish.
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    /**
     * Prints code/mediatedCode, then a space and the message when one exists; an error with
     * mediated code 0 and no message prints as -5204/0.
     */
    private static String error(MaxAdapterError error) {
        String message = error.getMediatedNetworkErrorMessage();
        return error.getCode() + "/" + error.getMediatedNetworkErrorCode() + (message == null || message.isEmpty() ? "" : " " + message);
    }

    /**
     * Holds only the app key, under the adapter's APP_KEY_PARAMETER, and the placement; initialize
     * is given a null placement.
     */
    private static Params params(String appKey, String placementId) {
        Params params = new Params();
        params.server.putString(MeltaVanMediationAdapter.APP_KEY_PARAMETER, appKey);
        params.placementId = placementId;
        return params;
    }

    /** MAX's parameters: the network setup's server parameters and the ad's placement. */
    static final class Params implements MaxAdapterInitializationParameters, MaxAdapterResponseParameters {
        /**
         * Tests add to this bundle directly, as with the reward amount and currency.
         */
        final Bundle server = new Bundle();
        String placementId;

        /**
         * A fixed MAX ad unit id; the placement the tests vary is returned by
         * getThirdPartyAdPlacementId instead.
         */
        @Override public String getAdUnitId() { return "max-unit"; }
        @Override public Map<String, Object> getLocalExtraParameters() { return Map.of(); }
        @Override public Bundle getServerParameters() { return server; }
        @Override public Bundle getCustomParameters() { return new Bundle(); }
        /**
         * No consent values are given, so each of these returns null.
         */
        @Override public Boolean hasUserConsent() { return null; }
        @Override public Boolean isAgeRestrictedUser() { return null; }
        @Override public Boolean isDoNotSell() { return null; }
        @Override public String getConsentString() { return null; }
        @Override public boolean isTesting() { return false; }
        @Override public String getThirdPartyAdPlacementId() { return placementId; }
        @Override public String getBidResponse() { return null; }
        @Override public long getBidExpirationMillis() { return 0; }
    }

    /** MAX's listener: records each call. */
    final class Listener implements MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        /**
         * Each callback logs a fixed phrase with its format as prefix, so interstitial and
         * rewarded calls stay apart in the one list.
         */
        @Override public void onInterstitialAdLoaded() { calls.add("interstitial loaded"); }
        @Override public void onInterstitialAdLoaded(Bundle extras) { onInterstitialAdLoaded(); }
        @Override public void onInterstitialAdLoadFailed(MaxAdapterError e) { calls.add("interstitial load failed " + error(e)); }
        @Override public void onInterstitialAdDisplayed() { calls.add("interstitial displayed"); }
        @Override public void onInterstitialAdDisplayed(Bundle extras) { onInterstitialAdDisplayed(); }
        @Override public void onInterstitialAdClicked() { calls.add("interstitial clicked"); }
        @Override public void onInterstitialAdClicked(Bundle extras) { onInterstitialAdClicked(); }
        @Override public void onInterstitialAdHidden() { calls.add("interstitial hidden"); }
        @Override public void onInterstitialAdHidden(Bundle extras) { onInterstitialAdHidden(); }
        @Override public void onInterstitialAdDisplayFailed(MaxAdapterError e) { calls.add("interstitial display failed " + error(e)); }
        @Override public void onInterstitialAdDisplayFailed(MaxAdapterError e, Bundle extras) { onInterstitialAdDisplayFailed(e); }
        @Override public void onRewardedAdLoaded() { calls.add("rewarded loaded"); }
        @Override public void onRewardedAdLoaded(Bundle extras) { onRewardedAdLoaded(); }
        @Override public void onRewardedAdLoadFailed(MaxAdapterError e) { calls.add("rewarded load failed " + error(e)); }
        @Override public void onRewardedAdDisplayed() { calls.add("rewarded displayed"); }
        @Override public void onRewardedAdDisplayed(Bundle extras) { onRewardedAdDisplayed(); }
        @Override public void onRewardedAdDisplayFailed(MaxAdapterError e) { calls.add("rewarded display failed " + error(e)); }
        @Override public void onRewardedAdDisplayFailed(MaxAdapterError e, Bundle extras) { onRewardedAdDisplayFailed(e); }
        @Override public void onRewardedAdClicked() { calls.add("rewarded clicked"); }
        @Override public void onRewardedAdClicked(Bundle extras) { onRewardedAdClicked(); }
        @Override public void onRewardedAdHidden() { calls.add("rewarded hidden"); }
        @Override public void onRewardedAdHidden(Bundle extras) { onRewardedAdHidden(); }
        /**
         * Logs amount and label, which read 50 gold for the reward set at load.
         */
        @Override public void onUserRewarded(MaxReward reward) { calls.add("rewarded " + reward.getAmount() + " " + reward.getLabel()); }
        @Override public void onUserRewarded(MaxReward reward, Bundle extras) { onUserRewarded(reward); }
    }
}

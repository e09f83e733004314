package io.meltavan.sdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.ridgge.conquercountries.R;
import io.meltavan.sdk.MeltaVan;
import io.meltavan.sdk.ads.nativead.VelocityNativeAdView;
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;
import io.meltavan.sdk.ads.theme.ad.config.AdViewConfiguration;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.listeners.VelocityNativeAdListener;
import io.meltavan.sdk.mediation.AdResult;
import io.meltavan.sdk.mediation.WaterfallMediator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AdColorThemes;
import unnamed.AdFormat;
import unnamed.AdTemplate;
import unnamed.AdType;
import unnamed.CacheRegistry;
import unnamed.EventReporter;
import unnamed.EventSender;
import unnamed.LoadConfig;
import unnamed.MeltaVanSdkImpl;
import unnamed.NativeAdExtended;
import unnamed.TemplateIdResolver;
import unnamed.ThemeResolver;
import unnamed.ViewabilityTracker;

@RunWith(RobolectricTestRunner.class)
public class VelocityNativeAdTest {
    private AdServerStandIn server;
    /**
     * Listener callbacks in order, e.g. "loaded" or "failed 2006"; load uses the list's size to
     * detect a new callback.
     */
    private final List<String> results = new ArrayList<>();

    private final VelocityNativeAdListener listener = new VelocityNativeAdListener() {
        @Override public void onAdLoaded(VelocityNativeAd ad) { results.add("loaded"); }
        @Override public void onAdFailedToLoad(VelocityNativeAd ad, MeltaVanError error) { results.add("failed " + error.getCode()); }
        @Override public void onAdImpression(VelocityNativeAd ad) { results.add("impression"); }
        @Override public void onAdClicked(VelocityNativeAd ad) { results.add("clicked"); }
    };

    @Before
    public void initSdk() throws Exception {
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        EventReporter.reporter = null;
        server = AdServerStandIn.start();
        MeltaVan.INSTANCE.initSDK(RuntimeEnvironment.getApplication(), new MeltaVanInitRequest.Builder("app-key").build(), new MeltaVanInitListener() {
            @Override public void onInitSuccess() {}
            @Override public void onInitFailed(MeltaVanError error) {}
        });
        // Waits at most 400 pumps of 25 ms each; a test whose init never finishes goes on and
        // fails on its own assertions.
        for (int i = 0; i < 400 && !MeltaVan.INSTANCE.isInitialized(); i++) pump(25);
        MeltaVan.INSTANCE.setUserId("player-1");
    }

    @After
    public void stopServer() {
        EventReporter.reporter = null;
        server.stop();
    }

    /**
     * Advances the main looper's clock by millis to run posted and delayed tasks, and sleeps the
     * same real time so that background network threads progress too.
     */
    private static void pump(long millis) throws InterruptedException {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        Thread.sleep(millis);
    }

    private VelocityNativeAd load(VelocityNativeAdRequest request) throws InterruptedException {
        VelocityNativeAd ad = new VelocityNativeAd(request);
        // Counting from the current size lets load wait for exactly one new callback even when
        // results already holds earlier ones. It gives up after 200 pumps, about 5 s.
        int before = results.size();
        ad.load(listener);
        for (int i = 0; i < 200 && results.size() == before; i++) pump(25);
        return ad;
    }

    private static VelocityNativeAdViewRequest viewRequest(String unit, VelocityNativeAdViewSize size) {
        return new VelocityNativeAdViewRequest.Builder(unit, size).build();
    }

    @Test
    public void loadGetsAnAdThroughTheAuctionAndTheVlcBidderWaterfall() throws Exception {
        // A history message may hold a nested map with number keys; they are carried as they are.
        List<Map<String, Object>> history = List.of(Map.of("role", "user", "scores", Map.of(1, "France")));
        // The M-size request carries a prompt and the history above to the auction.
        VelocityNativeAd ad = load(new VelocityNativeAdViewRequest.Builder("native-m", VelocityNativeAdViewSize.M).withPrompt("the map").withConversationHistory(history).build());

        assertEquals(List.of("loaded"), results);
        assertEquals("Conquer the map", ad.getData().getTitle());
        // The view type is a fixed base plus the ordinal of the resolved template, here M1.
        assertEquals(1308891 + AdTemplate.M1.ordinal(), ad.getViewType());
        // The winning network handler is the vlcBidder waterfall entry.
        assertEquals("vlcBidder", ad.getAdNetworkHandler$velocityadssdk_release().placementId);
        JsonObject auction = server.received("/v2/mobile/load").get(0).body;
        assertEquals("M", auction.get("adSize").getAsString());
        assertEquals("native_ad_view", auction.get("adType").getAsString());
        assertEquals("player-1", auction.get("publisherUserId").getAsString());
        // The integer key 1 in the nested map comes out as the JSON object key "1" in the
        // auction's messages.
        assertEquals("France", auction.getAsJsonArray("messages").get(0).getAsJsonObject().getAsJsonObject("scores").get("1").getAsString());
    }

    @Test
    public void loadFailsOnNoFillAndRefusesReloadsAndAnUninitializedSdk() throws Exception {
        // The four loads yield, in order: no fill for the interstitial-slot unit (2006), a
        // success, a refused reload of that same loaded ad (2008) and a refusal once the init
        // state is reset (2001).
        load(viewRequest("interstitial-slot", VelocityNativeAdViewSize.S));
        VelocityNativeAd loaded = load(viewRequest("native-s", VelocityNativeAdViewSize.S));
        loaded.load(listener);
        // This reload does not go through load, so the pump is what delivers its failure callback.
        pump(50);
        // Putting the init state back to NOT_STARTED makes the SDK count as uninitialized for the
        // next load.
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        load(viewRequest("native-s", VelocityNativeAdViewSize.S));

        assertEquals(List.of("failed 2006", "loaded", "failed 2008", "failed 2001"), results);
    }

    @Test
    public void boundViewShowsTheAdAndACardClickOpensTheClickUrlAndReportsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad view is inflated with the SDK's native-ad theme wrapped around the activity.
        Context themed = new ContextThemeWrapper(activity, R.style.Theme_MeltaVan_NativeAd);
        VelocityNativeAd ad = load(viewRequest("native-s", VelocityNativeAdViewSize.S));
        VelocityNativeAdView view = ad.createAdView(themed);

        assertEquals("Conquer every country", ((TextView) view.findViewById(R.id.velocity_ad_title)).getText().toString());
        assertEquals("Play now", ((TextView) view.findViewById(R.id.velocity_ad_cta_button)).getText().toString());
        EventReporter.reporter = new EventSender(server.url());
        ((ViewGroup) view.getChildAt(0)).getChildAt(0).performClick();
        // Waits up to 5 s for the click ping, then 500 ms more so that a failure event, if any,
        // would arrive before the check below.
        for (int i = 0; i < 200 && server.received("/click-tracking").isEmpty(); i++) pump(25);
        pump(500);

        assertEquals(List.of("loaded", "clicked"), results);
        // The click launched an activity whose data is the ad's click URL.
        Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ad.getData().getClickUrl(), opened.getDataString());
        assertEquals(1, server.received("/click-tracking").size());
        // The stand-in answers the ping with a short body, which is a success: no click-tracking failure (1160).
        assertTrue(server.received("/events").stream().noneMatch(e -> e.body.getAsJsonObject("data").get("event_code").getAsInt() == 1160));
    }

    @Test
    public void composeScreenHostsTheBoundAdView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VelocityNativeAd ad = load(viewRequest("native-xs", VelocityNativeAdViewSize.XS));
        // Hosts the ad in a Compose screen on the activity; the pump lets composition attach the
        // view.
        com.unity3d.player.ComposeAdHost.show(activity, ad);
        pump(100);

        VelocityNativeAdView view = ad.getCurrentAdView$velocityadssdk_release();
        assertEquals("Conquer every country", ((TextView) view.findViewById(R.id.velocity_ad_title)).getText().toString());
        // Hosting through Compose changes the ad's effective type to NativeAdCompose.
        assertEquals(AdType.NativeAdCompose, ad.getEffectiveAdType$velocityadssdk_release());
        assertTrue(view.isAttachedToWindow());
    }

    @Test
    public void onlyTheLargeViewCollapsesAndTellsItsListeners() throws Exception {
        Context themed = new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_MeltaVan_NativeAd);
        VelocityNativeAd small = load(viewRequest("native-s", VelocityNativeAdViewSize.S));
        VelocityNativeAd large = load(viewRequest("native-l", VelocityNativeAdViewSize.L));
        small.createAdView(themed);
        VelocityNativeAdView largeView = large.createAdView(themed);
        List<Boolean> states = new ArrayList<>();
        // Records each collapse-state change of the large view.
        largeView.addOnCollapseStateChangedListener(collapsed -> {
            states.add(collapsed);
            return Unit.INSTANCE;
        });

        // Collapsing the small ad changes nothing, and collapsing the large one twice reports a
        // single change, so states ends as [true].
        small.collapse();
        large.collapse();
        large.collapse();
        pump(300);

        assertEquals(List.of(true), states);
        // A collapsed large view shows its collapse bar.
        assertEquals(View.VISIBLE, largeView.findViewById(R.id.velocity_ad_collapse_bar).getVisibility());
    }

    @Test
    public void impressionFiresOnceAfterASecondAtHalfVisibleAndRestartsWhenHidden() throws Exception {
        View view = new View(RuntimeEnvironment.getApplication());
        float[] ratio = {0.6f};
        int[] fired = {0};
        // The third argument supplies the visible ratio, so the test drives it through ratio[0]
        // instead of laying out the view.
        ViewabilityTracker tracker = new ViewabilityTracker(view, () -> {
            fired[0]++;
            return Unit.INSTANCE;
        }, v -> ratio[0]);
        tracker.start();

        // Trace: 500 ms at 0.6, then 0.4 drops below half and restarts the count, then 500 ms at
        // 0.5 is under one second, so nothing has fired. The 3,000 ms that follow at 0.5 fire
        // once.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ratio[0] = 0.4f;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ratio[0] = 0.5f;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, fired[0]);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // Starting again after the impression has fired does not fire a second one, so the count
        // stays 1.
        tracker.start();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);

        assertEquals(1, fired[0]);
    }

    @Test
    public void viewRequestsWithoutATemplateGetTheirSizesDefault() {
        NativeAd data = new NativeAd("ad-1", "t", "d", "cta", "brand", "Sponsored", "Ad", "", null, null, "https://c", "https://i", null);
        NativeAdExtended noTemplate = new NativeAdExtended(data, "id", null, null, List.of(), List.of());
        NativeAdExtended withTemplate = new NativeAdExtended(data, "id", AdTemplate.L2, null, List.of(), List.of());

        // Without a server template, a view request gets its size's first template: S gives S1 and
        // L gives L1. A server template (L2) wins over the size, and a plain NativeAd type or a
        // missing size gives no template.
        assertEquals(AdTemplate.S1, TemplateIdResolver.resolveTemplate(noTemplate, config(AdType.NativeAdView, VelocityNativeAdViewSize.S)).getAdTemplate());
        assertEquals(AdTemplate.L1, TemplateIdResolver.resolveTemplate(noTemplate, config(AdType.NativeAdView, VelocityNativeAdViewSize.L)).getAdTemplate());
        assertEquals(AdTemplate.L2, TemplateIdResolver.resolveTemplate(withTemplate, config(AdType.NativeAdView, VelocityNativeAdViewSize.S)).getAdTemplate());
        assertNull(TemplateIdResolver.resolveTemplate(noTemplate, config(AdType.NativeAd, VelocityNativeAdViewSize.S)).getAdTemplate());
        assertNull(TemplateIdResolver.resolveTemplate(noTemplate, config(AdType.NativeAdView, null)).getAdTemplate());
    }

    /**
     * Builds a native-ad load config for unit "unit" with the given type and size; the other
     * positional fields are fixed.
     */
    private static LoadConfig config(AdType type, VelocityNativeAdViewSize size) {
        return new LoadConfig(type, AdFormat.NativeAd, "unit", 1, size, null);
    }

    @Test
    public void darkThemeChangesTheColoursAndColourIntsAreArgb() throws Exception {
        // colorToArgb turns the Compose colour back into the same ARGB int, 0xFF112233.
        assertEquals(0xFF112233, ThemeResolver.colorToArgb(androidx.compose.ui.graphics.ColorKt.Color(0xFF112233L)));
        // The dark and light theme palettes differ.
        assertNotEquals(AdColorThemes.themeColors(true), AdColorThemes.themeColors(false));

        Context themed = new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_MeltaVan_NativeAd);
        VelocityNativeAd light = load(new VelocityNativeAdViewRequest.Builder("native-m", VelocityNativeAdViewSize.M)
                .withAdViewConfiguration(new AdViewConfiguration(null, null, false)).build());
        VelocityNativeAd dark = load(new VelocityNativeAdViewRequest.Builder("native-m", VelocityNativeAdViewSize.M)
                .withAdViewConfiguration(new AdViewConfiguration(null, null, true)).build());
        VelocityNativeAdView lightView = light.createAdView(themed);
        VelocityNativeAdView darkView = dark.createAdView(themed);

        // Light and dark cards get these background colours, and the title text colour differs
        // too.
        assertEquals(0xFFF5F5F5, lightView.getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFF383838, darkView.getCardBackgroundColor().getDefaultColor());
        assertNotEquals(((TextView) lightView.findViewById(R.id.velocity_ad_title)).getCurrentTextColor(),
                ((TextView) darkView.findViewById(R.id.velocity_ad_title)).getCurrentTextColor());
    }

    @Test
    public void waterfallSkipsNetworksItCannotLoadAndFailsWhenNoneLoads() {
        // Puts vlcBidder in the cache registry before the waterfalls run; mystery is not put
        // there.
        CacheRegistry.cache.put("vlcBidder", "built-in");
        String payload = "{\"id\":\"a\",\"title\":\"t\",\"description\":\"d\",\"callToAction\":\"c\",\"advertiserName\":\"b\","
                + "\"sponsoredLabel\":\"s\",\"badgeLabel\":\"Ad\",\"advertiserIconUrl\":\"\",\"clickUrl\":\"https://c\",\"impressionUrl\":\"https://i\"}";
        LoadConfig config = config(AdType.NativeAdView, VelocityNativeAdViewSize.XS);

        // The first waterfall skips mystery even though it has a payload, and loads vlcBidder,
        // whose XS size gives template XS1.
        AdResult loaded = new WaterfallMediator(List.of("mystery", "vlcBidder"), Map.of("mystery", payload, "vlcBidder", payload))
                .loadWaterfall(RuntimeEnvironment.getApplication(), config);
        // The second waterfall fails: vlcBidder's payload is not valid JSON and unpaid has no
        // payload, so the result is AdFailed.
        AdResult failed = new WaterfallMediator(List.of("vlcBidder", "unpaid"), Map.of("vlcBidder", "{not json"))
                .loadWaterfall(RuntimeEnvironment.getApplication(), config);

        AdResult.AdLoaded ad = (AdResult.AdLoaded) loaded;
        assertEquals("vlcBidder", ad.getAdapterName());
        assertEquals(AdTemplate.XS1, ((NativeAdExtended) ad.getAd()).getAdTemplate());
        assertEquals(AdTemplate.XS1, ad.getLoadConfig().getLoadResult().getAdTemplateId());
        assertTrue(failed instanceof AdResult.AdFailed);
    }
}

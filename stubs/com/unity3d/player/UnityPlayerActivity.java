// Stand-in for the Unity player's launcher activity (the game engine is the host and is not rebuilt).
// Its "game script" does the host's part only: it calls the plug-ins' entry points as the game
// would and prints what comes back.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedDispatcher;

import com.unity3d.player.ui.BackPressedHandler;
import com.unity3d.player.ui.InputForwardingLayout;
import com.unity3d.player.ui.NetworkConnectivityMonitor;

import com.dralanix.uniwebview.UniWebViewInterface;

import wisdom.library.api.agesignals.SwAgeSignalsManager;

import com.moloco.sdk.internal.error.crash.CrashReportingManager;
import com.moloco.sdk.internal.error.crash.SdkPackageMatcher;
import com.moloco.sdk.internal.error.crash.data.network.SentryDsn;
import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import crashcollector.CrashCollector;

import adserver.AdServerStandIn;
import com.google.gson.JsonObject;
import io.meltavan.sdk.MeltaVan;
import io.meltavan.sdk.MeltaVanPluginBridge;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityFullscreenAd;
import io.meltavan.sdk.models.VelocityInterstitialAd;
import io.meltavan.sdk.models.VelocityInterstitialAdRequest;
import io.meltavan.sdk.models.VelocityRewardedAd;
import io.meltavan.sdk.models.VelocityRewardedAdRequest;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.MeltaVanInitRequest;
import java.io.IOException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ridgge.conquercountries.R;
import io.meltavan.sdk.ads.nativead.VelocityNativeAdView;
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize;
import io.meltavan.sdk.ads.theme.ad.config.AdViewConfiguration;
import io.meltavan.sdk.listeners.VelocityNativeAdListener;
import io.meltavan.sdk.models.VelocityNativeAd;
import io.meltavan.sdk.models.VelocityNativeAdRequest;
import io.meltavan.sdk.models.VelocityNativeAdViewRequest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import io.meltavan.sdk.ads.banner.VelocityBannerAdView;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import io.meltavan.sdk.fullscreen.AdPlayerWebView;
import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.VelocityBannerAd;
import io.meltavan.sdk.models.VelocityBannerAdRequest;
import io.meltavan.sdk.models.VelocityBannerAdSize;

/**
 * Runs a fixed game script from onCreate, unlike Unity's own launcher activity, which only builds
 * the player and leaves the game to the engine. It builds the player's view, back handler and
 * network monitor, then calls each plug-in's entry point in turn. It prints what comes back,
 * including messages that UnityPlayer.UnitySendMessage routes to onUnityMessage. Robolectric plays
 * the device through reflection: its main looper is idled or advanced, it starts the fullscreen ad
 * activities, and it holds the exit record for ANR reporting. Steps that need the window on screen
 * are posted to the main looper so they run after onCreate returns.
 */
public class UnityPlayerActivity extends Activity {
    public static final String TAG = "GameScript";

    public UnityPlayerForActivityOrService player;
    public InputForwardingLayout playerLayout;
    public NetworkConnectivityMonitor networkMonitor;
    public BackPressedHandler backPressedHandler;
    /** The ad server stand-in, kept running from the SDK's init until the native ads are shown. */
    private AdServerStandIn adServer;
    protected final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        startPlayer();
        print("started " + getClass().getName());
        // The whole script runs synchronously inside onCreate, before the activity is started or
        // resumed. The waits sleep on this thread, so callbacks posted to the main looper arrive
        // only where runMainThreadTasks or pumpFor idles it.
        runGameScript();
    }

    /** The player's own part: its root view, the network monitor and the back handler. */
    protected void startPlayer() {
        player = new UnityPlayerForActivityOrService(this);
        playerLayout = new InputForwardingLayout(this, player);
        setContentView(playerLayout);
        networkMonitor = new NetworkConnectivityMonitor(this);
        // Back reaches the game as the back key, through the player.
        backPressedHandler = new BackPressedHandler(() -> player.injectEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        backPressedHandler.registerOnBackPressedCallback(backDispatcher);
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    /** The game's calls into the plug-ins. */
    protected void runGameScript() {
        initAdsSdk();
        runMaxAdapter();
        loadFullscreenAds();
        showBanner();
        askAgeSignals();
        networkType();
        backButton();
        inputField();
        touchInput();
        openWebView();
        CrashReportingManager molocoCrashes = runMolocoCrashReporting();
        runMolocoAnrReporting(molocoCrashes);
        // Posted rather than called, so the native ads run after onCreate has returned and the
        // window exists; showWindow then reports it visible, and the impression timing depends on
        // that.
        new Handler(Looper.getMainLooper()).post(this::showNativeAds);
    }

    private void networkType() {
        print("network type: " + networkMonitor.networkType + " (0 none, 1 cellular, 2 other)");
    }

    private void backButton() {
        onBackPressed();
        print("back reached the game as the back key: " + (((KeyEvent) player.lastEvent).getKeyCode() == KeyEvent.KEYCODE_BACK));
    }

    private void inputField() {
        F input = new F(this);
        input.setInputFieldCallback(new P0() {
            @Override
            public void a() {
                print("input field: cancelled");
            }

            @Override
            public void a(String text) {
                print("input field: OK with \"" + text + "\"");
            }

            @Override
            public void b() {
                print("input field: closed");
            }
        });
        input.open("", 0, true, false, false, false, "Your name", 16, false, false);
        input.editText.setText("Commander");
        input.layout.okButton.performClick();
        input.open("", 0, true, false, false, false, "Your name", 16, false, false);
        input.onBackPressed();
    }

    private void touchInput() {
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        print("touch reached the player: " + playerLayout.dispatchTouchEvent(touch) + ", " + MotionEvent.actionToString(((MotionEvent) player.lastEvent).getAction()));
    }

    /**
     * The ads SDK: the Unity plug-in names itself, initialises the SDK and sets consent; the result
     * is printed when the SDK calls back. The ad server stand-in runs unless -Dadserver=off, which
     * points the SDK at a closed port on this machine instead.
     */
    private void initAdsSdk() {
        AdServerStandIn server = null;
        adServer = null;
        // adServer stays null on this path and also when start throws, so every later ad-server
        // printout is skipped.
        if ("off".equals(System.getProperty("adserver"))) {
            System.setProperty(AdServerStandIn.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        } else {
            try {
                server = AdServerStandIn.start();
            } catch (IOException e) {
                print("ad server stand-in did not start: " + e);
            }
        }
        MeltaVanPluginBridge.setPluginInfo("unity", "2022.3.62");
        MeltaVan.INSTANCE.initSDK(this, new MeltaVanInitRequest.Builder("conquer-countries").build(), new MeltaVanInitListener() {
            @Override public void onInitSuccess() {
                print("ads sdk init success, initialized=" + MeltaVan.INSTANCE.isInitialized());
            }
            @Override public void onInitFailed(MeltaVanError error) {
                print("ads sdk init failed: " + error);
            }
        });
        MeltaVan.INSTANCE.setConsent(true);
        print("ads sdk " + MeltaVan.INSTANCE.getSdkVersion() + " initialising");
        // The game's loading screen waits a few seconds for the SDK before going on.
        long until = System.currentTimeMillis() + 5000;
        while (!MeltaVan.INSTANCE.isInitialized() && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Set only after the wait, since the method clears it at the start; the /mobile/init
        // requests are read once initialisation has finished or timed out.
        adServer = server;
        if (server != null) {
            for (AdServerStandIn.Received init : server.received("/mobile/init")) {
                JsonObject app = init.body.getAsJsonObject("metadata").getAsJsonObject("mobileMetadata");
                print("ad server got " + init.path + ": appKey=" + init.body.get("appKey") + ", plugin=" + app.get("pluginType")
                        + " " + app.get("pluginVersion") + ", device token=" + app.get("placementId"));
            }
        }
    }

    /**
     * AppLovin MAX's part: it creates the Velocity adapter by class name with its SDK instance,
     * initialises it, asks for a bid token if the adapter offers one, then loads and shows an
     * interstitial and a rewarded ad through it, printing each listener call.
     */
    private void runMaxAdapter() {
        MaxAdapter adapter;
        try {
            adapter = (MaxAdapter) Class.forName("com.applovin.mediation.adapters.MeltaVanMediationAdapter")
                    .getConstructor(AppLovinSdk.class).newInstance(AppLovinSdk.getInstance(this));
        } catch (ReflectiveOperationException e) {
            print("max: adapter not created: " + e);
            return;
        }
        print("max: created " + adapter.getClass().getSimpleName() + " " + adapter.getAdapterVersion() + " for sdk " + adapter.getSdkVersion());
        MaxCalls calls = new MaxCalls();
        adapter.initialize(new MaxParams(null), this, (status, message) -> calls.add("init " + status + (message == null ? "" : ": " + message)));
        // MaxCalls counts every listener call cumulatively, so each await target is a running
        // total. The targets expect 1 after init and 2 after the interstitial loads. They expect 5
        // after its show adds displayed, clicked and hidden, 6 after the rewarded load, and 10
        // after displayed, clicked, rewarded and hidden. A failure callback also counts one.
        calls.await(1);
        print(adapter instanceof MaxSignalProvider ? "max: the adapter offers bid tokens" : "max: the adapter offers no bid token (no MaxSignalProvider)");
        ((MaxInterstitialAdapter) adapter).loadInterstitialAd(new MaxParams("interstitial-main"), this, calls);
        calls.await(2);
        ((MaxInterstitialAdapter) adapter).showInterstitialAd(new MaxParams("interstitial-main"), this, calls);
        // The adapter's show only asks for an activity; playFullscreenAd starts it and sends the
        // page's events, which produce the calls awaited next.
        playFullscreenAd(false);
        calls.await(5);
        ((MaxRewardedAdapter) adapter).loadRewardedAd(new MaxParams("rewarded-main"), this, calls);
        calls.await(6);
        ((MaxRewardedAdapter) adapter).showRewardedAd(new MaxParams("rewarded-main"), this, calls);
        playFullscreenAd(true);
        calls.await(10);
        adapter.onDestroy();
    }

    /** MAX's parameters for the Velocity network: its app key and the ad's placement. */
    private static final class MaxParams implements MaxAdapterInitializationParameters, MaxAdapterResponseParameters {
        private final Bundle server = new Bundle();
        private final String placementId;

        MaxParams(String placementId) {
            this.placementId = placementId;
            server.putString("app_key", "conquer-countries");
            server.putInt("amount", 50);
            server.putString("currency", "gold");
        }

        @Override public String getAdUnitId() { return "max-" + placementId; }
        @Override public Map<String, Object> getLocalExtraParameters() { return Map.of(); }
        @Override public Bundle getServerParameters() { return server; }
        @Override public Bundle getCustomParameters() { return new Bundle(); }
        @Override public Boolean hasUserConsent() { return true; }
        @Override public Boolean isAgeRestrictedUser() { return false; }
        @Override public Boolean isDoNotSell() { return false; }
        @Override public String getConsentString() { return null; }
        @Override public boolean isTesting() { return false; }
        @Override public String getThirdPartyAdPlacementId() { return placementId; }
        @Override public String getBidResponse() { return null; }
        @Override public long getBidExpirationMillis() { return 0; }
    }

    /** MAX's listener for both formats: prints each call. */
    private final class MaxCalls implements MaxInterstitialAdapterListener, MaxRewardedAdapterListener {
        private final AtomicInteger count = new AtomicInteger();

        void add(String call) {
            print("max: " + call);
            count.incrementAndGet();
        }

        /** Waits up to five seconds for the count of calls, the main thread running meanwhile. */
        void await(int calls) {
            long until = System.currentTimeMillis() + 5000;
            while (count.get() < calls && System.currentTimeMillis() < until) {
                runMainThreadTasks();
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }

        private String error(MaxAdapterError e) {
            return e.getCode() + " " + e.getMessage() + " (sdk " + e.getMediatedNetworkErrorCode() + ": " + e.getMediatedNetworkErrorMessage() + ")";
        }

        @Override public void onInterstitialAdLoaded() { add("interstitial loaded"); }
        @Override public void onInterstitialAdLoaded(Bundle extras) { onInterstitialAdLoaded(); }
        @Override public void onInterstitialAdLoadFailed(MaxAdapterError e) { add("interstitial load failed " + error(e)); }
        @Override public void onInterstitialAdDisplayed() { add("interstitial displayed"); }
        @Override public void onInterstitialAdDisplayed(Bundle extras) { onInterstitialAdDisplayed(); }
        @Override public void onInterstitialAdClicked() { add("interstitial clicked"); }
        @Override public void onInterstitialAdClicked(Bundle extras) { onInterstitialAdClicked(); }
        @Override public void onInterstitialAdHidden() { add("interstitial hidden"); }
        @Override public void onInterstitialAdHidden(Bundle extras) { onInterstitialAdHidden(); }
        @Override public void onInterstitialAdDisplayFailed(MaxAdapterError e) { add("interstitial display failed " + error(e)); }
        @Override public void onInterstitialAdDisplayFailed(MaxAdapterError e, Bundle extras) { onInterstitialAdDisplayFailed(e); }
        @Override public void onRewardedAdLoaded() { add("rewarded loaded"); }
        @Override public void onRewardedAdLoaded(Bundle extras) { onRewardedAdLoaded(); }
        @Override public void onRewardedAdLoadFailed(MaxAdapterError e) { add("rewarded load failed " + error(e)); }
        @Override public void onRewardedAdDisplayed() { add("rewarded displayed"); }
        @Override public void onRewardedAdDisplayed(Bundle extras) { onRewardedAdDisplayed(); }
        @Override public void onRewardedAdDisplayFailed(MaxAdapterError e) { add("rewarded display failed " + error(e)); }
        @Override public void onRewardedAdDisplayFailed(MaxAdapterError e, Bundle extras) { onRewardedAdDisplayFailed(e); }
        @Override public void onRewardedAdClicked() { add("rewarded clicked"); }
        @Override public void onRewardedAdClicked(Bundle extras) { onRewardedAdClicked(); }
        @Override public void onRewardedAdHidden() { add("rewarded hidden"); }
        @Override public void onRewardedAdHidden(Bundle extras) { onRewardedAdHidden(); }
        @Override public void onUserRewarded(MaxReward reward) { add("user rewarded " + reward.getAmount() + " " + reward.getLabel()); }
        @Override public void onUserRewarded(MaxReward reward, Bundle extras) { onUserRewarded(reward); }
    }

    /** The device's part: the main thread's queued tasks run (Robolectric's main looper, here). */
    private static void runMainThreadTasks() {
        try {
            Class.forName("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads an interstitial and a rewarded ad, then shows each; the callbacks print once the main
     * thread runs them.
     */
    private void loadFullscreenAds() {
        VelocityInterstitialAd interstitial = new VelocityInterstitialAd(new VelocityInterstitialAdRequest.Builder("interstitial-main").build());
        interstitial.load(new VelocityInterstitialAdListener() {
            @Override public void onAdLoaded(VelocityFullscreenAd ad) {
                print("interstitial loaded, ready=" + ad.isReady());
            }
            @Override public void onAdFailedToLoad(VelocityFullscreenAd ad, MeltaVanError error) {
                print("interstitial failed to load: " + error);
            }
            @Override public void onAdShown(VelocityFullscreenAd ad) { print("interstitial shown"); }
            @Override public void onAdImpression(VelocityFullscreenAd ad) { print("interstitial impression"); }
            @Override public void onAdClicked(VelocityFullscreenAd ad) { print("interstitial clicked"); }
            @Override public void onAdDismissed(VelocityFullscreenAd ad) { print("interstitial dismissed, ready=" + ad.isReady()); }
            @Override public void onAdFailedToShow(VelocityFullscreenAd ad, MeltaVanError error) { print("interstitial failed to show: " + error); }
        });
        VelocityRewardedAd rewarded = new VelocityRewardedAd(new VelocityRewardedAdRequest.Builder("rewarded-main").build());
        rewarded.load(new VelocityRewardedAdListener() {
            @Override public void onAdLoaded(VelocityFullscreenAd ad) {
                print("rewarded loaded, ready=" + ad.isReady());
            }
            @Override public void onAdFailedToLoad(VelocityFullscreenAd ad, MeltaVanError error) {
                print("rewarded failed to load: " + error);
            }
            @Override public void onUserRewarded(VelocityFullscreenAd ad) {
                print("rewarded: user rewarded");
            }
            @Override public void onAdShown(VelocityFullscreenAd ad) { print("rewarded shown"); }
            @Override public void onAdImpression(VelocityFullscreenAd ad) { print("rewarded impression"); }
            @Override public void onAdClicked(VelocityFullscreenAd ad) { print("rewarded clicked"); }
            @Override public void onAdDismissed(VelocityFullscreenAd ad) { print("rewarded dismissed, ready=" + ad.isReady()); }
            @Override public void onAdFailedToShow(VelocityFullscreenAd ad, MeltaVanError error) { print("rewarded failed to show: " + error); }
        });
        // The game waits a few seconds for both ads before going on.
        long until = System.currentTimeMillis() + 5000;
        while (!(interstitial.isReady() && rewarded.isReady()) && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (adServer != null) {
            for (AdServerStandIn.Received auction : adServer.received("/v2/mobile/load")) {
                print("ad server got " + auction.path + ": adUnitId=" + auction.body.get("adUnitId") + ", adFormat=" + auction.body.get("adFormat"));
            }
        }
        runMainThreadTasks();
        interstitial.show(this);
        playFullscreenAd(false);
        rewarded.show(this);
        playFullscreenAd(true);
    }

    /**
     * The device and the ad player page, for a fullscreen ad the game showed: the device starts
     * the activity the SDK asked for (Robolectric's controller, here); the page's messages come
     * through the player's host bridge, as its script would send them (the creative shown, its
     * impression, a video's progress and end card, a click, then the close button); the device
     * then destroys the finished activity.
     */
    private void playFullscreenAd(boolean video) {
        runMainThreadTasks();
        Object controller;
        try {
            Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", Activity.class).invoke(null, this);
            Intent intent = (Intent) shadow.getClass().getMethod("getNextStartedActivity").invoke(shadow);
            // No started intent means the show started no activity; the method then returns
            // without sending any page message.
            if (intent == null) {
                print("fullscreen: no activity was started");
                return;
            }
            controller = Class.forName("org.robolectric.Robolectric").getMethod("buildActivity", Class.class, Intent.class)
                    .invoke(null, Class.forName(intent.getComponent().getClassName()), intent);
            controller.getClass().getMethod("setup").invoke(controller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Activity shown = (Activity) invoke(controller, "get");
        ViewGroup root = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        AdPlayerWebView player = (AdPlayerWebView) root.getChildAt(0);
        print("fullscreen " + shown.getClass().getSimpleName() + " holds " + player.getClass().getSimpleName());
        AdPlayerWebView.HostBridge page = player.new HostBridge();
        String token = player.getBridgeToken$velocityadssdk_release();
        List<String> messages = new ArrayList<>();
        messages.add("\"handshake\",\"payload\":{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}");
        for (String event : video
                ? new String[] {"shown", "impression", "videoStart", "firstQuartile", "midpoint", "thirdQuartile", "videoComplete", "endCardShown"}
                : new String[] {"shown", "impression", "videoComplete"}) {
            messages.add("\"reportEvent\",\"payload\":{\"event\":\"" + event + "\"}");
        }
        messages.add("\"openClickThrough\",\"payload\":{\"destination\":{\"kind\":\"web\",\"url\":\"https://advertiser.example/fullscreen\"},\"source\":\"creative\"}");
        messages.add("\"requestDismiss\",\"payload\":{\"reason\":\"close\"}");
        // Each message carries the player's bridge token in _t. The main looper runs after each
        // one, so its effect lands before the next message is sent.
        for (String message : messages) {
            page.postMessage("{\"v\":1,\"type\":\"event\",\"name\":" + message + ",\"_t\":\"" + token + "\"}");
            runMainThreadTasks();
        }
        print("fullscreen finishing=" + shown.isFinishing());
        // Chained because each Robolectric ActivityController lifecycle method returns the
        // controller itself.
        invoke(invoke(invoke(controller, "pause"), "stop"), "destroy");
        runMainThreadTasks();
    }

    private static Object invoke(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 320x50 banner on top of the game: loaded into its view, rendered by the ad player, then
     * clicked; it pauses while hidden and resumes when shown, and is destroyed. A banner for a unit
     * the ad server does not sell fails, and MAX loads an MREC through the adapter. The player
     * page's messages come through the player's host bridge, as its script would send them (the
     * page's script does not run here).
     */
    private void showBanner() {
        VelocityBannerAdView view = new VelocityBannerAdView(this);
        playerLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AtomicInteger calls = new AtomicInteger();
        VelocityBannerAdListener listener = new VelocityBannerAdListener() {
            @Override public void onAdLoaded(VelocityBannerAd ad) { print("banner loaded: " + ad); calls.incrementAndGet(); }
            @Override public void onAdFailedToLoad(VelocityBannerAd ad, MeltaVanError error) { print("banner failed to load: " + error); calls.incrementAndGet(); }
            @Override public void onAdFailedToShow(VelocityBannerAd ad, MeltaVanError error) { print("banner failed to show: " + error); calls.incrementAndGet(); }
            @Override public void onAdImpression(VelocityBannerAd ad) { print("banner impression"); calls.incrementAndGet(); }
            @Override public void onAdClicked(VelocityBannerAd ad) { print("banner clicked"); calls.incrementAndGet(); }
        };
        VelocityBannerAd banner = new VelocityBannerAd(new VelocityBannerAdRequest.Builder("banner-main", VelocityBannerAdSize.BANNER).build());
        banner.load(view, listener);
        VelocityBannerAd unsold = new VelocityBannerAd(new VelocityBannerAdRequest.Builder("banner-unsold", VelocityBannerAdSize.BANNER).build());
        unsold.load(new VelocityBannerAdView(this), listener);
        awaitCalls(calls, 2);
        unsold.destroy();
        runMaxBanner();
        // The rest runs once the activity is on screen.
        new Handler(Looper.getMainLooper()).post(() -> renderBanner(view, banner, calls));
    }

    /** AppLovin MAX's ad-view load of a Velocity MREC through the adapter; prints MAX's calls. */
    private void runMaxBanner() {
        MaxAdapter adapter;
        try {
            adapter = (MaxAdapter) Class.forName("com.applovin.mediation.adapters.MeltaVanMediationAdapter")
                    .getConstructor(AppLovinSdk.class).newInstance(AppLovinSdk.getInstance(this));
        } catch (ReflectiveOperationException e) {
            print("max banner: adapter not created: " + e);
            return;
        }
        AtomicInteger calls = new AtomicInteger();
        ((MaxAdViewAdapter) adapter).loadAdViewAd(new MaxParams("banner-main"), MaxAdFormat.MREC, this, new MaxAdViewAdapterListener() {
            @Override public void onAdViewAdLoaded(View view) {
                print("max: ad view loaded " + view.getClass().getSimpleName());
                calls.incrementAndGet();
            }
            @Override public void onAdViewAdLoaded(View view, Bundle extras) { onAdViewAdLoaded(view); }
            @Override public void onAdViewAdLoadFailed(MaxAdapterError e) {
                print("max: ad view load failed " + e);
                calls.incrementAndGet();
            }
            @Override public void onAdViewAdDisplayed() { print("max: ad view displayed"); }
            @Override public void onAdViewAdDisplayed(Bundle extras) { onAdViewAdDisplayed(); }
            @Override public void onAdViewAdDisplayFailed(MaxAdapterError e) { print("max: ad view display failed " + e); }
            @Override public void onAdViewAdDisplayFailed(MaxAdapterError e, Bundle extras) { onAdViewAdDisplayFailed(e); }
            @Override public void onAdViewAdClicked() { print("max: ad view clicked"); }
            @Override public void onAdViewAdClicked(Bundle extras) { onAdViewAdClicked(); }
            @Override public void onAdViewAdHidden() {}
            @Override public void onAdViewAdHidden(Bundle extras) {}
            @Override public void onAdViewAdExpanded() {}
            @Override public void onAdViewAdExpanded(Bundle extras) {}
            @Override public void onAdViewAdCollapsed() {}
            @Override public void onAdViewAdCollapsed(Bundle extras) {}
        });
        awaitCalls(calls, 1);
        adapter.onDestroy();
    }

    private void renderBanner(VelocityBannerAdView view, VelocityBannerAd banner, AtomicInteger calls) {
        if (view.getChildCount() == 0) {
            print("banner: no player in the view");
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        AdPlayerWebView player = (AdPlayerWebView) view.getChildAt(0);
        print("banner view " + view.getMeasuredWidth() + "x" + view.getMeasuredHeight() + " px (density "
                + getResources().getDisplayMetrics().density + ") holds " + player.getClass().getSimpleName());
        AdPlayerWebView.HostBridge page = player.new HostBridge();
        String token = player.getBridgeToken$velocityadssdk_release();
        page.postMessage("{\"v\":1,\"type\":\"event\",\"name\":\"handshake\",\"payload\":{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1},\"_t\":\"" + token + "\"}");
        page.postMessage("{\"v\":1,\"type\":\"event\",\"name\":\"reportEvent\",\"payload\":{\"event\":\"shown\"},\"_t\":\"" + token + "\"}");
        // Count 3 is the two load results plus the impression; count 4 adds the click that
        // follows.
        awaitCalls(calls, 3);
        page.postMessage("{\"v\":1,\"type\":\"event\",\"name\":\"openClickThrough\",\"payload\":{\"destination\":{\"url\":\"https://advertiser.example/banner\"},\"source\":\"html\"},\"_t\":\"" + token + "\"}");
        awaitCalls(calls, 4);
        view.setVisibility(View.GONE);
        print("banner hidden, visible=" + view.isBannerVisible$velocityadssdk_release());
        view.setVisibility(View.VISIBLE);
        print("banner shown again, visible=" + view.isBannerVisible$velocityadssdk_release());
        banner.destroy();
        runMainThreadTasks();
        print("banner destroyed: view holds " + view.getChildCount() + " children");
        playerLayout.removeView(view);
    }

    /**
     * Waits up to five seconds for the count of listener calls, the main thread running meanwhile
     * and its clock moving on with the wait (the banner's impression needs a second in view).
     */
    private void awaitCalls(AtomicInteger calls, int count) {
        long until = System.currentTimeMillis() + 5000;
        while (calls.get() < count && System.currentTimeMillis() < until) {
            pumpFor(25);
        }
    }

    private void askAgeSignals() {
        new SwAgeSignalsManager(this).requestAgeSignals(this, json -> print("age signals: " + json));
    }

    /** Messages the plug-ins send the game's objects (UnityPlayer.UnitySendMessage). */
    protected void onUnityMessage(String gameObject, String method, String message) {
        print("message to " + gameObject + "." + method + ": " + message);
        if ("web".equals(gameObject)) {
            onWebViewMessage(method, message);
        }
    }

    /** The web view plug-in: a view over the game with a page from the assets and the toolbar's texts set. */
    private void openWebView() {
        UniWebViewInterface.init("web", 0, 0, 1080, 1600);
        UniWebViewInterface.setDoneButtonText("web", "Close");
        UniWebViewInterface.setGoBackButtonText("web", "Prev");
        UniWebViewInterface.setGoForwardButtonText("web", "Next");
        print("web view opened, toolbar texts set; canGoBack=" + UniWebViewInterface.canGoBack("web"));
        UniWebViewInterface.load("web", "file:///android_asset/uniwebview/index.html");
    }

    // A second page after the first; on it a script, whose result closes the view.
    private void onWebViewMessage(String method, String message) {
        if ("PageFinished".equals(method) && message.contains("index.html")) {
            UniWebViewInterface.loadHTMLString("web", "<h1>Second</h1>", "https://game.example/second.html");
        } else if ("PageFinished".equals(method)) {
            print("canGoBack=" + UniWebViewInterface.canGoBack("web"));
            UniWebViewInterface.evaluateJavaScript("web", "'six times seven is ' + 6 * 7", "answer");
        } else if ("EvalJavaScriptFinished".equals(method)) {
            UniWebViewInterface.destroy("web");
            print("web view closed; canGoBack=" + UniWebViewInterface.canGoBack("web"));
        }
    }

    /** Moloco crash reporting: an SDK crash on a worker thread is stored, then uploaded. */
    private CrashReportingManager runMolocoCrashReporting() {
        try (CrashCollector collector = new CrashCollector()) {
            System.setProperty(SentryDsn.DSN_SETTING, collector.dsn());
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> print("game's handler caught " + e + " on " + t.getName()));
            CrashReportingManager crashes = CrashReportingManager.install(this);
            crashOn(new Thread(() -> SdkPackageMatcher.matchesSdkPackage(null), "sdk-worker"));
            crashOn(new Thread(() -> { throw new IllegalStateException("game bug"); }, "game-worker"));
            for (PersistedCrashReport report : crashes.storedReports().get()) {
                print("moloco stored report " + report.getId() + " for " + report.getEndpoint() + ": " + report.getBody());
            }
            print("moloco sender: " + crashes.sendPendingReports().get());
            for (String envelope : collector.envelopes) {
                print("crash collector received (" + collector.authHeaders + "): " + envelope.replace("\n", " | "));
            }
            print("moloco reports left: " + crashes.storedReports().get().size());
            return crashes;
        } catch (Exception e) {
            print("moloco crash reporting failed: " + e);
            return null;
        } finally {
            System.clearProperty(SentryDsn.DSN_SETTING);
        }
    }

    /** Moloco ANR reporting over an exit record the device holds from an earlier run. */
    private void runMolocoAnrReporting(CrashReportingManager crashes) {
        if (crashes == null) {
            return;
        }
        String dump = "\"main\" prio=5 tid=1 Blocked\n"
                + "  at com.moloco.sdk.internal.error.crash.anr.ThreadDumpParser.parse(ThreadDumpParser.kt:30)\n"
                + "  at android.os.Looper.loop(Looper.java:288)\n"
                + "\"Signal Catcher\" daemon prio=10 tid=2 Runnable\n"
                + "  at java.lang.Object.wait(Native Method)\n";
        try {
            addExitRecord(ApplicationExitInfo.REASON_ANR, System.currentTimeMillis() - 60_000L, "Input dispatching timed out",
                    new ByteArrayInputStream(dump.getBytes(StandardCharsets.UTF_8)));
            print("moloco ANR reports stored: " + crashes.recordAnrReports());
            print("moloco ANR reports stored on the next start: " + crashes.recordAnrReports());
            for (PersistedCrashReport report : crashes.storedReports().get()) {
                print("moloco stored report " + report.getId() + ": " + report.getBody());
            }
        } catch (Exception e) {
            print("moloco ANR reporting failed: " + e);
        }
    }

    private void crashOn(Thread thread) throws InterruptedException {
        thread.start();
        thread.join();
    }

    /** The device's part: an exit record in the ActivityManager (Robolectric's, here). */
    private void addExitRecord(int reason, long timestamp, String description, InputStream trace) throws Exception {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Class<?> builderClass = Class.forName("org.robolectric.shadows.ShadowActivityManager$ApplicationExitInfoBuilder");
        Object builder = builderClass.getMethod("newBuilder").invoke(null);
        builderClass.getMethod("setReason", int.class).invoke(builder, reason);
        builderClass.getMethod("setTimestamp", long.class).invoke(builder, timestamp);
        builderClass.getMethod("setDescription", String.class).invoke(builder, description);
        builderClass.getMethod("setImportance", int.class).invoke(builder, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        builderClass.getMethod("setProcessName", String.class).invoke(builder, getPackageName());
        builderClass.getMethod("setTraceInputStream", InputStream.class).invoke(builder, trace);
        Object info = builderClass.getMethod("build").invoke(builder);
        Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, am);
        shadow.getClass().getMethod("addApplicationExitInfo", Object.class).invoke(shadow, info);
    }

    protected void print(String line) {
        Log.i(TAG, line);
        System.out.println("[game] " + line);
    }

    /**
     * Native ads, once the screen is up: the game names its player, loads one native ad of each
     * size, binds each into a card on its screen and prints what the cards show; then a second
     * large ad in the dark theme, a click on the medium card, the large card collapsing, and a
     * load for an ad unit the server has no ads for. The game's frame loop keeps the main looper
     * running meanwhile (pumpFor), so impressions come after the cards were visible a second.
     */
    private void showNativeAds() {
        MeltaVan.INSTANCE.setUserId("player-1");
        showWindow();
        Context themed = new ContextThemeWrapper(this, R.style.Theme_MeltaVan_NativeAd);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        addContentView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<VelocityNativeAd> ads = new ArrayList<>();
        List<VelocityNativeAdView> views = new ArrayList<>();
        for (VelocityNativeAdViewSize size : VelocityNativeAdViewSize.values()) {
            VelocityNativeAd ad = loadNativeAd(new VelocityNativeAdViewRequest.Builder("native-" + size.name().toLowerCase(), size)
                    .withPrompt("the map").build());
            VelocityNativeAdView view = ad == null ? null : ad.createAdView(themed);
            if (view == null) continue;
            column.addView(view);
            ads.add(ad);
            views.add(view);
            print("native " + size + " bound: title=\"" + shownText(view, R.id.velocity_ad_title) + "\", body=\""
                    + shownText(view, R.id.velocity_ad_description) + "\", cta=\"" + shownText(view, R.id.velocity_ad_cta_button)
                    + "\", height=" + view.getLayoutParams().height + "px, card=#" + Integer.toHexString(view.getCardBackgroundColor().getDefaultColor()));
        }
        VelocityNativeAd dark = loadNativeAd(new VelocityNativeAdViewRequest.Builder("native-l-dark", VelocityNativeAdViewSize.L)
                .withAdViewConfiguration(new AdViewConfiguration(null, null, true)).build());
        VelocityNativeAdView darkView = dark == null ? null : dark.createAdView(themed);
        if (darkView != null) {
            print("native L dark theme: card=#" + Integer.toHexString(darkView.getCardBackgroundColor().getDefaultColor())
                    + ", title colour=#" + Integer.toHexString(((TextView) darkView.findViewById(R.id.velocity_ad_title)).getCurrentTextColor()));
        }
        pumpFor(1500);
        // Runs only when every size bound a card. Indexes 2 and 3 follow the order of
        // VelocityNativeAdViewSize.values(), and the click goes to the first child of that card's
        // first child.
        if (views.size() == 4) {
            ((ViewGroup) views.get(2).getChildAt(0)).getChildAt(0).performClick();
            views.get(3).addOnCollapseStateChangedListener(collapsed -> {
                print("native L collapsed=" + collapsed);
                return kotlin.Unit.INSTANCE;
            });
            ads.get(3).collapse();
            pumpFor(500);
        }
        if (adServer != null) {
            print("ad server got " + adServer.received("/impression").size() + " impression ping(s), "
                    + adServer.received("/click-tracking").size() + " click-tracking ping(s)");
        }
        VelocityNativeAd composed = loadNativeAd(new VelocityNativeAdViewRequest.Builder("native-compose", VelocityNativeAdViewSize.XS).build());
        if (composed != null) {
            ComposeAdHost.show(this, composed);
            pumpFor(100);
            VelocityNativeAdView composedView = composed.getCurrentAdView$velocityadssdk_release();
            print("native compose XS rendered: " + (composedView == null ? "nothing" : "title=\"" + shownText(composedView, R.id.velocity_ad_title)
                    + "\", attached=" + composedView.isAttachedToWindow()));
            ads.add(composed);
        }
        VelocityNativeAd custom = loadNativeAd(new VelocityNativeAdRequest.Builder("native-custom").build());
        if (custom != null) {
            ComposeAdHost.showCustom(this, custom);
            pumpFor(100);
            ads.add(custom);
        }
        loadNativeAd(new VelocityNativeAdViewRequest.Builder("interstitial-slot", VelocityNativeAdViewSize.S).build());
        if (dark != null) ads.add(dark);
        for (VelocityNativeAd ad : ads) ad.destroy();
        if (adServer != null) adServer.stop();
        printOmidRecord();
    }

    /** What the ads told the OMID stand-in, in order. */
    private void printOmidRecord() {
        print("omid: " + String.join(" | ", com.iab.omid.library.velocity.Omid.record));
    }

    /** The device's part: the window manager reports the game's window as shown to the user. */
    private void showWindow() {
        Object root = getWindow().getDecorView().getViewRootImpl();
        try {
            root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        } catch (ReflectiveOperationException e) {
            print("window not shown: " + e);
        }
        pumpFor(50);
    }

    /** Loads one native ad, printing its callbacks; waits up to five seconds for it, null unless it loaded. */
    private VelocityNativeAd loadNativeAd(VelocityNativeAdRequest request) {
        VelocityNativeAd ad = new VelocityNativeAd(request);
        // done[0] ends the wait on either outcome; done[1] is set only on success and picks
        // between the ad and null, so a timeout also gives null.
        boolean[] done = {false, false};
        String unit = request.getAdUnitId();
        ad.load(new VelocityNativeAdListener() {
            @Override public void onAdLoaded(VelocityNativeAd nativeAd) {
                done[0] = true;
                done[1] = true;
                print("native " + unit + " loaded: viewType=" + nativeAd.getViewType());
            }
            @Override public void onAdFailedToLoad(VelocityNativeAd nativeAd, MeltaVanError error) {
                done[0] = true;
                print("native " + unit + " failed: " + error);
            }
            @Override public void onAdImpression(VelocityNativeAd nativeAd) {
                print("native " + unit + " impression");
            }
            @Override public void onAdClicked(VelocityNativeAd nativeAd) {
                print("native " + unit + " clicked");
            }
        });
        long until = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < until) pumpFor(50);
        return done[1] ? ad : null;
    }

    private static String shownText(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView && view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "-";
    }

    /** One stretch of the game's frame loop: the main looper runs for the given time. */
    private void pumpFor(long millis) {
        try {
            Class.forName("org.robolectric.shadows.ShadowLooper").getMethod("idleMainLooper", long.class, TimeUnit.class)
                    .invoke(null, millis, TimeUnit.MILLISECONDS);
            // Robolectric's idleMainLooper with a duration advances the paused main looper's clock
            // by that much and runs the tasks that fell due. The real sleep, capped at 50 ms,
            // gives the SDK's worker threads time. For example, pumpFor(1500) moves the clock 1500
            // ms but costs only 50 ms of wall time.
            Thread.sleep(Math.min(millis, 50));
        } catch (ReflectiveOperationException | InterruptedException e) {
            print("frame loop stopped: " + e);
        }
    }
}

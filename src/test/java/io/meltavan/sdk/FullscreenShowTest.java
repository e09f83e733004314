/*
 * Tests showing loaded fullscreen ads. show() starts FullscreenAdActivity from the game activity.
 * A FullscreenPage built from game speaks for the player page and reads the commands it receives.
 * The shared Listener records every callback in calls. The cases cover the event order for an
 * interstitial and a rewarded video, refusal of concurrent or repeated shows, activity recreation,
 * a launch that never ran, the emergency close button, and the back and stall paths. Each test
 * starts from a reset SDK and a fresh local server.
 */
package io.meltavan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.iab.omid.library.velocity.Omid;
import io.meltavan.sdk.fullscreen.FullscreenAdActivity;
import io.meltavan.sdk.fullscreen.FullscreenPage;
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
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import unnamed.EventReporter;
import unnamed.MeltaVanSdkImpl;

/** show() opens the ad activity, the player page plays the creative and the listener hears of it. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenShowTest {
    private AdServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The activity that shows launch from; fully set up so it can start other activities.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** Records every call; serves both formats (an interstitial never calls onUserRewarded). */
    private final Listener listener = new Listener();

    /**
     * Implements both listener interfaces so one instance can be passed to either ad type.
     */
    private final class Listener implements VelocityRewardedAdListener, VelocityInterstitialAdListener {
        @Override public void onAdLoaded(VelocityFullscreenAd ad) { calls.add("loaded"); }
        @Override public void onAdFailedToLoad(VelocityFullscreenAd ad, MeltaVanError error) { calls.add("failed to load " + error.getCode()); }
        @Override public void onAdShown(VelocityFullscreenAd ad) { calls.add("shown"); }
        @Override public void onAdImpression(VelocityFullscreenAd ad) { calls.add("impression"); }
        @Override public void onAdClicked(VelocityFullscreenAd ad) { calls.add("clicked"); }
        @Override public void onUserRewarded(VelocityFullscreenAd ad) { calls.add("rewarded"); }
        @Override public void onAdDismissed(VelocityFullscreenAd ad) { calls.add("dismissed"); }
        @Override public void onAdFailedToShow(VelocityFullscreenAd ad, MeltaVanError error) {
            calls.add("failed to show " + error.getCode() + " " + error.getMessage());
        }
    }

    @Before
    public void initSdk() throws Exception {
        // The SDK singleton outlives each test, so its init state and EventReporter are reset
        // first.
        MeltaVanSdkImpl.INSTANCE.setInitState$velocityadssdk_release(MeltaVanSdkImpl.InitStatus.NOT_STARTED);
        EventReporter.reporter = null;
        server = AdServerStandIn.start();
        MeltaVan.INSTANCE.initSDK(context, new MeltaVanInitRequest.Builder("app-key").build(), new MeltaVanInitListener() {
            @Override public void onInitSuccess() {}
            @Override public void onInitFailed(MeltaVanError error) {}
        });
        // Waits up to 400 rounds of 25 ms, 10 s in all, for init to finish.
        for (int i = 0; i < 400 && !MeltaVan.INSTANCE.isInitialized(); i++) Thread.sleep(25);
    }

    @After
    public void stopServer() {
        EventReporter.reporter = null;
        server.stop();
    }

    /**
     * Polls until count calls have arrived or about 10 s have passed, idling the main looper each
     * round.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 400 && calls.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    private VelocityInterstitialAd loadedInterstitial() throws InterruptedException {
        VelocityInterstitialAd ad = new VelocityInterstitialAd(new VelocityInterstitialAdRequest.Builder("interstitial-main").build());
        ad.load(listener);
        // Waits for one more entry than now, the load's outcome, then clears the list so tests see
        // only show callbacks.
        await(calls.size() + 1);
        calls.clear();
        return ad;
    }

    private VelocityRewardedAd loadedRewarded() throws InterruptedException {
        VelocityRewardedAd ad = new VelocityRewardedAd(new VelocityRewardedAdRequest.Builder("rewarded-main").build());
        ad.load(listener);
        await(calls.size() + 1);
        calls.clear();
        return ad;
    }

    private static final String HANDSHAKE = "{\"adPlayerVersion\":\"1.0.0\",\"bridgeVersion\":1}";
    /**
     * A click-through to a web destination, attributed to the creative.
     */
    private static final String CLICK = "{\"destination\":{\"kind\":\"web\",\"url\":\"https://advertiser.example/\"},\"source\":\"creative\"}";
    private static final String CLOSE = "{\"reason\":\"close\"}";

    @Test
    public void interstitialShowsInTheAdActivityAndReportsEachStep() throws Exception {
        VelocityInterstitialAd ad = loadedInterstitial();
        ad.show(game);
        // Built from game after show() has started the ad activity.
        FullscreenPage page = new FullscreenPage(game);
        page.says("handshake", HANDSHAKE).events("shown", "impression").says("openClickThrough", CLICK).says("requestDismiss", CLOSE);
        // requestDismiss finishes the activity; destroy then runs its teardown before the calls
        // are awaited.
        assertTrue(page.activity.isFinishing());
        page.destroy();
        await(4);

        assertEquals(List.of("shown", "impression", "clicked", "dismissed"), calls);
        // The creative goes to the page on the handshake, and it plays once it is on screen.
        assertEquals(List.of("init", "setVisible"), page.commands.subList(0, 2));
        // An ad that has been shown is no longer ready.
        assertFalse(ad.isReady());
    }

    @Test
    public void rewardedVideoRewardsOnItsEndCardAndIsMeasured() throws Exception {
        VelocityRewardedAd ad = loadedRewarded();
        // Cleared so the check below sees only this show's measurement events.
        Omid.record.clear();
        ad.show(game);
        FullscreenPage page = new FullscreenPage(game);
        page.says("handshake", HANDSHAKE)
                .events("shown", "impression", "videoStart", "firstQuartile", "midpoint", "thirdQuartile", "videoComplete", "endCardShown")
                .says("openClickThrough", CLICK).says("requestDismiss", CLOSE);
        page.destroy();
        await(5);

        // rewarded falls between impression and clicked, after the page reported videoComplete and
        // endCardShown.
        assertEquals(List.of("shown", "impression", "rewarded", "clicked", "dismissed"), calls);
        assertEquals(List.of("init", "setVisible"), page.commands.subList(0, 2));
        // The record is the failure message, so a miss prints everything that was recorded;
        // containsAll ignores order.
        assertTrue(Omid.record.toString(), Omid.record.containsAll(List.of("session start kind=video verifications=1",
                "impression", "start duration=15.0 volume=1.0", "complete", "session finish kind=video")));
    }

    @Test
    public void aSecondShowIsRefusedAndAStaleActivityFinishesAtOnce() throws Exception {
        VelocityInterstitialAd first = loadedInterstitial();
        VelocityInterstitialAd second = loadedInterstitial();
        first.show(game);
        // Asked while the first ad is showing, this show is refused with 2007.
        second.show(game);
        FullscreenPage page = new FullscreenPage(game);
        page.says("handshake", HANDSHAKE).events("shown").says("requestDismiss", CLOSE);
        page.destroy();
        // Showing the first ad again after its dismissal fails with 2012.
        first.show(game);
        await(4);

        assertEquals(List.of("failed to show 2007 Another fullscreen ad is showing", "shown", "dismissed",
                "failed to show 2012 This ad instance has already been shown. Create a new instance to show another ad."), calls);
        // The same launch again, once its session ended: the activity finishes and tells no one.
        assertTrue(Robolectric.buildActivity(FullscreenAdActivity.class, page.intent).setup().get().isFinishing());
        // Idled so that anything the stale activity might post has run before the count is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(4, calls.size());
        // The other ad is still ready and shows.
        second.show(game);
        FullscreenPage next = new FullscreenPage(game).says("handshake", HANDSHAKE).events("shown");
        next.destroy();
        // Entries four and five belong to the second ad's show.
        await(6);
        assertEquals(List.of("shown", "dismissed"), calls.subList(4, 6));
    }

    @Test
    public void aRecreatedActivityKeepsTheSessionAndReportsNothingTwice() throws Exception {
        VelocityRewardedAd ad = loadedRewarded();
        ad.show(game);
        FullscreenPage page = new FullscreenPage(game);
        page.says("handshake", HANDSHAKE).events("shown", "impression");
        // recreate() destroys the first activity instance and builds a new one from the same
        // launch.
        page.controller.recreate();
        FullscreenPage again = new FullscreenPage(page.controller);
        // The new page repeats shown and impression, yet the expected list holds each only once.
        again.says("handshake", HANDSHAKE).events("shown", "impression", "videoComplete", "endCardShown").says("requestDismiss", CLOSE);
        again.destroy();
        await(4);

        // The first instance's destroy during the change neither freed the session nor dismissed.
        assertEquals(List.of("shown", "impression", "rewarded", "dismissed"), calls);
    }

    @Test
    public void aLaunchTheDeviceDroppedFreesTheScreenAfterFiveSeconds() throws Exception {
        VelocityInterstitialAd dropped = loadedInterstitial();
        VelocityInterstitialAd next = loadedInterstitial();
        dropped.show(game);
        // Takes the started intent off the shadow without building the activity, so the launched
        // activity never runs.
        Shadows.shadowOf(game).getNextStartedActivity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        next.show(game);
        new FullscreenPage(game).says("handshake", HANDSHAKE).events("shown").says("requestDismiss", CLOSE).destroy();
        await(3);

        // The guard the dropped launch held is free again, so the next ad is not refused.
        assertEquals(List.of("shown", "dismissed"), calls.subList(calls.size() - 2, calls.size()));
        assertFalse(calls.toString(), calls.toString().contains("failed"));
    }

    @Test
    public void aStuckAdGetsTheEmergencyCloseButton() throws Exception {
        VelocityInterstitialAd ad = loadedInterstitial();
        ad.show(game);
        FullscreenPage page = new FullscreenPage(game);
        page.says("handshake", HANDSHAKE).events("shown", "impression");
        // The close button is the second child of the player's parent.
        TextView close = (TextView) ((ViewGroup) page.player.getParent()).getChildAt(1);
        // The creative's 5 s display and 30 s more pass without the page finishing; it is alive
        // (its heartbeats come).
        for (int i = 0; i < 6; i++) {
            // Six rounds of 5 s, 30 s in all, each followed by a heartbeat so the page counts as
            // alive.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            page.says("heartbeat", "{}");
        }
        assertEquals(View.GONE, close.getVisibility());
        // Five more seconds make 35 s, the 5 s display plus 30 s, and the button appears.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals("Close ad", close.getContentDescription());
        // Clicking it finishes the activity, and the ad is reported dismissed with no failure.
        close.performClick();
        assertTrue(page.activity.isFinishing());
        page.destroy();
        await(3);

        assertEquals(List.of("shown", "impression", "dismissed"), calls);
    }

    @Test
    public void backAsksThePlayerToCloseAndAStalledVideoEndsTheAd() throws Exception {
        VelocityRewardedAd ad = loadedRewarded();
        ad.show(game);
        FullscreenPage page = new FullscreenPage(game);
        page.says("handshake", HANDSHAKE).events("shown", "impression", "videoStart", "stalled");
        // Back goes through the dispatcher, and the activity sends requestClose to the page
        // instead of finishing.
        page.activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("requestClose", page.commands.get(page.commands.size() - 1));
        assertFalse(page.activity.isFinishing());
        // The stall watchdog fires after the remote default of 10 s.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(page.activity.isFinishing());
        page.destroy();
        await(4);

        // The stall is reported as a show failure with code 2007 and is followed by dismissal.
        assertEquals(List.of("shown", "impression",
                "failed to show 2007 Playback failed: video stalled for 10s without recovery", "dismissed"), calls);
    }
}

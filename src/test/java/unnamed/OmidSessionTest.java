/*
 * Drives OMID video, native and HTML sessions through the calls the ad player and native renderer
 * make. Each test then compares the ordered event list in Omid.record with the expected entries.
 * setUp clears that static list and the cached script so every test starts empty. It also adds two
 * verification entries: one with a valid URL and one with an unusable URL, which the sessions are
 * expected to drop, as "verifications=1" in the expected records shows. The tests cover a full
 * video lifecycle, a skip followed by reuse of the same view, ads without usable verifications,
 * native display sessions, and script injection and release on the HTML player page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.velocity.Omid;
import com.iab.omid.library.velocity.adsession.JavaScriptSessionService;
import com.iab.omid.library.velocity.adsession.Partner;

import io.meltavan.sdk.fullscreen.AdStateListener;
import io.meltavan.sdk.models.NativeAd;
import io.meltavan.sdk.models.VelocityNativeAd;
import io.meltavan.sdk.models.VelocityNativeAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OMID sessions of each kind, driven as the ad player and the native renderer call them. */
@RunWith(RobolectricTestRunner.class)
public class OmidSessionTest {
    private Context context;
    private View adView;
    /**
     * JUnit makes a new test instance for each method, so this list holds only the two entries
     * setUp adds.
     */
    private final List<AdVerification> verifications = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adView = new View(context);
        // Omid.record is static; without clearing it, events from an earlier test would break the
        // exact list comparisons.
        Omid.record.clear();
        // Static cache, cleared so each test loads the service script from scratch.
        OmidScriptLoader.cachedScript = null;
        verifications.add(new AdVerification("vendor-a", "https://verify.example/a.js", "id=1"));
        verifications.add(new AdVerification("vendor-b", "not a url", null));
    }

    @Test
    public void videoSessionReportsImpressionPlaybackAndFinish() {
        // As FullscreenAdView and its player events drive it.
        OmidVideoSession video = new OmidVideoSession(context, "0.11.0");
        // A null skip offset is recorded as "loaded non-skippable"; the 5 passed later yields
        // "loaded skippable offset=5.0".
        video.createSession(adView, verifications, null);
        // The boolean becomes the volume: true is recorded as volume=1.0 and false as 0.0.
        video.start(15.0, true);
        video.trackFirstQuartile();
        video.pause();
        // The second pause adds no second "pause" entry to the expected list.
        video.pause();
        video.resume();
        video.setVolume(false);
        video.trackMidpoint();
        video.trackThirdQuartile();
        video.complete();
        // Comes after complete, so the expected list holds only one thirdQuartile.
        video.trackThirdQuartile();
        video.finishSession();

        // The bad entry is dropped; events after complete and a second pause do not go out.
        assertEquals(List.of("register ad view View", "session start kind=video verifications=1", "loaded non-skippable",
                "impression", "start duration=15.0 volume=1.0", "firstQuartile", "pause", "resume",
                "volumeChange volume=0.0", "midpoint", "thirdQuartile", "complete", "session finish kind=video"),
                Omid.record);
        // finishSession drops the session reference.
        assertNull(video.adSession);
    }

    @Test
    public void skippedVideoStopsEventsAndTheSameViewStartsCleanAfterCleanup() {
        OmidVideoSession video = new OmidVideoSession(context, "0.11.0");
        video.createSession(adView, verifications, 5);
        video.start(30.0, false);
        video.startBuffering();
        // The skip as the player's event handler reports it.
        video.finishBuffering();
        // The skip is sent on mediaEvents directly and started is cleared, so the complete that
        // follows adds no "complete" entry.
        video.mediaEvents.skipped();
        video.started = false;
        video.complete();
        video.finishSession();
        assertEquals(List.of("register ad view View", "session start kind=video verifications=1",
                "loaded skippable offset=5.0", "impression", "start duration=30.0 volume=0.0", "bufferStart",
                "bufferFinish", "skipped", "session finish kind=video"), Omid.record);

        // A second ad on the same view gets its own impression once the post-finish cleanup ran.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Cleared so the check below sees only the second session's events.
        Omid.record.clear();
        video.createSession(adView, verifications, null);
        video.start(30.0, true);
        assertTrue(Omid.record.contains("impression"));
    }

    @Test
    public void adWithoutUsableVerificationsStartsNoSession() {
        OmidVideoSession video = new OmidVideoSession(context, "0.11.0");
        // Neither the empty list nor a list holding only the unusable entry starts a session, so
        // start and finishSession after them record nothing.
        video.createSession(adView, new ArrayList<>(), null);
        video.createSession(adView, List.of(new AdVerification("vendor-b", "not a url", null)), null);
        video.start(15.0, true);
        video.finishSession();
        assertNull(video.adSession);
        assertTrue(Omid.record.isEmpty());
    }

    @Test
    public void nativeDisplaySessionReportsOneImpressionAndFinishes() {
        // As the renderer attaches the bound view, the tracker reports the impression and destroy ends it.
        VelocityNativeAd ad = nativeAd(verifications);
        // Attaching twice and firing the impression twice still give one "register ad view" and
        // one "impression" in the expected record.
        ad.attachOmidView$velocityadssdk_release(adView);
        ad.attachOmidView$velocityadssdk_release(adView);
        ad.fireOmidImpression$velocityadssdk_release();
        ad.fireOmidImpression$velocityadssdk_release();
        // The state is STARTED while the session is live; destroy then records "session finish
        // kind=native_display".
        assertEquals(AdStateListener.STARTED, ad.getOmidSessionState$velocityadssdk_release());
        ad.destroy();
        // A native ad without verification resources starts no session.
        VelocityNativeAd plain = nativeAd(new ArrayList<>());
        plain.attachOmidView$velocityadssdk_release(adView);
        plain.fireOmidImpression$velocityadssdk_release();

        assertEquals(List.of("register ad view View", "session start kind=native_display verifications=1", "loaded",
                "impression", "session finish kind=native_display"), Omid.record);
        // The ad without verifications never leaves NONE and adds nothing to the record.
        assertEquals(AdStateListener.NONE, plain.getOmidSessionState$velocityadssdk_release());
    }

    /**
     * Builds a native ad with fixed content where only the verification list varies. The
     * $velocityadssdk_release suffixes are Kotlin internal members as Java sees them.
     */
    private static VelocityNativeAd nativeAd(List<AdVerification> adVerifications) {
        VelocityNativeAd ad = new VelocityNativeAd(new VelocityNativeAdRequest.Builder("native-m").build());
        NativeAd data = new NativeAd("ad-1", "Title", "Body", "Play", "Ridgge", "Sponsored", "Ad", "https://img.example/i.png",
                null, null, "https://click.example", "https://imp.example", null);
        ad.setNativeAdExtended$velocityadssdk_release(new NativeAdExtended(data, "ad-1", null, null, List.of(), adVerifications));
        return ad;
    }

    @Test
    public void playerPageGetsTheServiceScriptOnceAndReleaseRunsEachCallbackOnce() {
        // As the ad player sets up its web view, handshakes twice, and is released twice.
        OmidSessionManager omid = new OmidSessionManager(context, "0.11.0");
        WebView webView = new WebView(context);
        // Injected before a session service exists and before the initialized flag is set, so the
        // injected flag stays false.
        omid.injectServiceScript(webView);
        assertFalse(omid.getServiceScriptInjected());
        // Sets the partner, session service and initialized flag directly, the state the later
        // injections need.
        Partner partner = VerificationHelper.createPartner(omid.getContext(), omid.getPartnerVersion(), "OmidSessionManager");
        omid.setSessionService(JavaScriptSessionService.create(partner, webView, true));
        omid.setInitialized(true);
        omid.injectServiceScript(webView);
        omid.injectServiceScript(webView);
        assertTrue(omid.getServiceScriptInjected());
        assertNotNull(shadowOf(webView).getLastEvaluatedJavascript());

        List<String> done = new ArrayList<>();
        // Neither release callback runs until the main looper idles for 2 s; then both run, in
        // call order, and the manager is no longer initialized.
        omid.release(() -> done.add("first"));
        omid.release(() -> done.add("second"));
        assertTrue(done.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of("first", "second"), done);
        assertFalse(omid.getInitialized());
        // Two releases still record one start and one finish for the JavaScript session service.
        assertEquals(List.of("session start kind=html_display (javascript session service)",
                "session finish kind=html_display (javascript session service)"), Omid.record);
    }
}

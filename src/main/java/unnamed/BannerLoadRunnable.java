/*
 * Finishes a banner load from a LoadResult, using the controller, listener, context and fallback
 * config captured at construction. On success it first checks three things: the controller is not
 * DESTROYED, the creative is HTML, creative data or video, and the banner view still exists. It
 * then moves the state machine from LOADED to RENDERING, builds a BannerAd, wires its player
 * callbacks, and places and starts its web view inside the banner view. It reports a success event
 * and posts the loaded callback through MainHandler. On failure it resets the state, reports a
 * failure event and hands the error to the listener; in both result paths a DESTROYED controller
 * ends the run with no callback.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import io.meltavan.sdk.ads.banner.VelocityBannerAdView;
import io.meltavan.sdk.fullscreen.AdPlayerWebView;
import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityBannerAd;
import io.meltavan.sdk.models.VelocityBannerAdSize;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.Unit;

public final class BannerLoadRunnable implements Runnable {

    /**
     * Load start time in epoch milliseconds. run subtracts it from the current time and reports
     * the difference as latency; for example, a start of 10000 and a run at 10750 gives 750.
     */
    public final long startMillis;

    /**
     * Either a LoadSuccess or a LoadFailure; any other subtype reaches the final else branch.
     */
    public final AdLoadPipeline.LoadResult result;

    public final BannerAdController bannerHolder;

    public final VelocityBannerAdListener listener;

    public final Context context;

    /**
     * Used only when a LoadFailure carries no loadConfig of its own.
     */
    public final LoadConfig fallbackAd;

    public BannerLoadRunnable(long startMillis, AdLoadPipeline.LoadResult result, BannerAdController bannerHolder, VelocityBannerAdListener velocityBannerAdListener, Context context, LoadConfig loadConfig) {
        this.startMillis = startMillis;
        this.result = result;
        this.bannerHolder = bannerHolder;
        this.listener = velocityBannerAdListener;
        this.context = context;
        this.fallbackAd = loadConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long startMillis = this.startMillis;
        AdLoadPipeline.LoadResult result = this.result;
        BannerAdController bannerHolder = this.bannerHolder;
        VelocityBannerAdListener velocityBannerAdListener = this.listener;
        Context context = this.context;
        LoadConfig loadConfig = this.fallbackAd;
        // Computed once up front and shared by whichever event the chosen path reports.
        long currentTimeMillis = System.currentTimeMillis() - startMillis;
        if (result instanceof AdLoadPipeline.LoadResult.Success) {
            // A destroyed controller only drops the loaded ad. Neither the listener nor the event
            // reporter hears about this load.
            if (bannerHolder.eventBus.state == StateMachine.State.DESTROYED) {
                ((FullscreenAdBidder) ((AdLoadPipeline.LoadResult.Success) result).getAdapter()).ad = null;
                return;
            }
            AdLoadPipeline.LoadResult.Success loadSuccess = (AdLoadPipeline.LoadResult.Success) result;
            AdConfigHolder adConfigHolder = ((FullscreenAdBidder) loadSuccess.getAdapter()).ad;
            // Because && binds tighter than ||, this reads as "null, or none of the three
            // supported creative types". Both cases lead to error 2005.
            if (adConfigHolder == null || !(adConfigHolder instanceof AdConfigHolder.HtmlCreative) &&
                    !(adConfigHolder instanceof AdConfigHolder.CreativeData) && !(adConfigHolder instanceof AdConfigHolder.VideoCreative)) {
                ((FullscreenAdBidder) loadSuccess.getAdapter()).ad = null;
                // The ad is dropped and the state reset before the failure event and the listener
                // call, so the state is already reset when the listener runs.
                bannerHolder.eventBus.reset();
                MeltaVanError meltaVanError = new MeltaVanError(2005, "Banner creative type is not supported.");
                Event.StatusEvent status_event = EventFactory.INSTANCE.loadCallbackFailedEvent(loadSuccess.getLoadConfig(), currentTimeMillis, meltaVanError.getCode(), meltaVanError.getMessage());
                EventReporter.report(status_event);
                BannerErrorNotifier bannerErrorNotifier = bannerHolder.errorNotifier;
                VelocityBannerAd velocityBannerAd = bannerHolder.ad;
                bannerErrorNotifier.getClass();
                bannerErrorNotifier.notifyBannerError(velocityBannerAdListener, velocityBannerAd, meltaVanError);
                return;
            }
            Reference reference = bannerHolder.bannerViewRef;
            VelocityBannerAdView velocityBannerAdView = reference != null ? (VelocityBannerAdView) reference.get() : null;
            // The view is held only weakly, and once it is gone the load ends with error 2007.
            // Unlike the unsupported-creative case, no failure event is reported here.
            if (velocityBannerAdView == null) {
                ((FullscreenAdBidder) loadSuccess.getAdapter()).ad = null;
                bannerHolder.eventBus.reset();
                MeltaVanError meltaVanError2 = new MeltaVanError(2007, "Banner view was garbage collected before load completed.");
                BannerErrorNotifier bannerErrorNotifier2 = bannerHolder.errorNotifier;
                VelocityBannerAd velocityBannerAd2 = bannerHolder.ad;
                bannerErrorNotifier2.getClass();
                bannerErrorNotifier2.notifyBannerError(velocityBannerAdListener, velocityBannerAd2, meltaVanError2);
                return;
            }
            // renderConfig is set before the state change so that the config lookups below pick up
            // this load's config.
            bannerHolder.renderConfig = loadSuccess.getLoadConfig();
            StateMachine stateMachine = bannerHolder.eventBus;
            // DESTROYED is never overwritten. Setting LOADED and moving to RENDERING are separate
            // locked steps, so the second block rechecks the state. If it is no longer LOADED, for
            // example because the controller was destroyed in between, the ad is dropped and the
            // method returns silently.
            synchronized (stateMachine) {
                if (stateMachine.state != StateMachine.State.DESTROYED) {
                    stateMachine.state = StateMachine.State.LOADED;
                }
            }
            StateMachine stateMachine2 = bannerHolder.eventBus;
            synchronized (stateMachine2) {
                if (stateMachine2.state == StateMachine.State.LOADED) {
                    stateMachine2.state = StateMachine.State.RENDERING;
                } else {
                    ((FullscreenAdBidder) loadSuccess.getAdapter()).ad = null;
                    return;
                }
            }
            // The banner view is bound to the requested ad size before any content is added.
            velocityBannerAdView.setBoundAdSize$velocityadssdk_release(bannerHolder.ad.getAdRequest().getAdSize());
            String str = ((FullscreenAdBidder) loadSuccess.getAdapter()).bidderName;
            LoadConfig loadConfig2 = bannerHolder.renderConfig;
            // Falls back to the controller's base config when no render config is set.
            if (loadConfig2 == null) {
                loadConfig2 = bannerHolder.config;
            }
            LoadConfig loadConfig3 = loadConfig2;
            VelocityBannerAdSize adSize = bannerHolder.ad.getAdRequest().getAdSize();
            // True only when MeltaVanSdkImpl.deviceIdentifier is set at this moment.
            boolean z = MeltaVanSdkImpl.INSTANCE.getDeviceIdentifier$velocityadssdk_release() != null;
            BannerAd bannerAd = new BannerAd(context, adConfigHolder, loadConfig3, str, adSize, z, new OmidVideoSession(context, "0.11.0"));
            // All hooks and the weak view reference are set before loadPlayer is called below, so
            // they are in place when the player starts.
            bannerAd.viewHolder = new BannerLoadAction(bannerHolder, adConfigHolder, str, bannerAd, velocityBannerAdListener);
            bannerAd.mediationAdapter = error -> { bannerHolder.onBannerFailedToShow(error, velocityBannerAdListener); return Unit.INSTANCE; };
            bannerAd.mediationLoader = () -> { bannerHolder.onBannerClicked(str, velocityBannerAdListener); return Unit.INSTANCE; };
            // The controller keeps the new BannerAd as its current ad state.
            bannerHolder.adState = bannerAd;
            bannerAd.viewRef = new WeakReference<>(velocityBannerAdView);
            AdPlayerWebView adPlayerWebView = bannerAd.adView;
            adPlayerWebView.setBootFormatHint("banner");
            // Color 0 is fully transparent, so the web view adds no background of its own.
            adPlayerWebView.setWebViewBackgroundColor(0);
            adPlayerWebView.setOnHandshake(new BannerSurfaceContent(bannerAd, 0));
            adPlayerWebView.setOnSemanticEvent(new PlayerEventHandler(bannerAd, 0));
            adPlayerWebView.setOnOpenClickThrough(new PlayerEventHandler(bannerAd, 1));
            adPlayerWebView.setOnCompanionExternalNavigation(new BannerSurfaceContent(bannerAd, 1));
            adPlayerWebView.setOnFatalFailure(new BannerSurfaceContent(bannerAd, 2));
            AdConfigHolder adConfigHolder2 = bannerAd.creative;
            // The HTML validator (FullscreenAdView's isValidAd) is out of the build with that view;
            // companionSrc stays unset.
            // Every non-video creative starts INVISIBLE (4), while video creatives stay visible.
            if (!(adConfigHolder2 instanceof AdConfigHolder.VideoCreative)) {
                adPlayerWebView.setVisibility(4);
            }
            // -1 for both dimensions is MATCH_PARENT, so the web view fills the banner view.
            velocityBannerAdView.addView(adPlayerWebView, new FrameLayout.LayoutParams(-1, -1));
            adPlayerWebView.load();
            // The same BackgroundPauser is stored on the controller and registered as the view's
            // lifecycle listener.
            BackgroundPauser backgroundPauser = new BackgroundPauser(bannerHolder);
            bannerHolder.analytics = backgroundPauser;
            velocityBannerAdView.setLifecycleListener$velocityadssdk_release(backgroundPauser);
            EventFactory eventFactory = EventFactory.INSTANCE;
            LoadConfig loadConfig4 = bannerHolder.renderConfig;
            if (loadConfig4 == null) {
                loadConfig4 = bannerHolder.config;
            }
            eventFactory.getClass();
            loadConfig4.getClass();
            Event.StatusEvent status_event2 = EventFactory.createEvent(eventFactory, AdEventType.LoadCallbackSuccess, loadConfig4, null, currentTimeMillis, null, null, null, null, 244);
            EventReporter.report(status_event2);
            BannerErrorNotifier bannerErrorNotifier3 = bannerHolder.errorNotifier;
            VelocityBannerAd velocityBannerAd3 = bannerHolder.ad;
            bannerErrorNotifier3.getClass();
            velocityBannerAd3.getClass();
            velocityBannerAdListener.getClass();
                        // The loaded callback is posted to MainHandler.handler rather than called directly. It
            // therefore runs after this method returns, from that handler's queue.
            MainHandler.handler.post(new BannerLoadedNotifier(velocityBannerAd3, velocityBannerAdListener, velocityBannerAd3));
        } else if (result instanceof AdLoadPipeline.LoadResult.Failure) {
            // A failure that arrives after destroy is ignored entirely, with no reset, event or
            // callback.
            if (bannerHolder.eventBus.state == StateMachine.State.DESTROYED) {
                return;
            }
            bannerHolder.eventBus.reset();
            AdLoadPipeline.LoadResult.Failure adLoader = (AdLoadPipeline.LoadResult.Failure) result;
            LoadConfig loadConfig5 = adLoader.getEnrichedLoadConfig();
            // Prefers the config carried by the failure and falls back to the one given to the
            // constructor.
            if (loadConfig5 == null) {
                loadConfig5 = loadConfig;
            }
            Event.StatusEvent status_event3 = EventFactory.INSTANCE.loadCallbackFailedEvent(loadConfig5, currentTimeMillis, adLoader.getError().getCode(), adLoader.getError().getMessage());
            EventReporter.report(status_event3);
            BannerErrorNotifier bannerErrorNotifier4 = bannerHolder.errorNotifier;
            VelocityBannerAd velocityBannerAd4 = bannerHolder.ad;
            MeltaVanError meltaVanError3 = adLoader.getError();
            bannerErrorNotifier4.getClass();
            bannerErrorNotifier4.notifyBannerError(velocityBannerAdListener, velocityBannerAd4, meltaVanError3);
        } else {
            // Reached only for a LoadResult that is neither LoadSuccess nor LoadFailure.
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}

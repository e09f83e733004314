/*
 * Drives banner impression tracking in two steps, and the constructor used decides which step an
 * action performs. When invoked, a mode 0 action replaces the controller's viewability tracker
 * with a new one bound to the current banner view and to a new mode 1 action. That tracker later
 * invokes the mode 1 action. The mode 1 action fires the creative's impression URLs, reports an
 * impression event, counts the ad unit and posts a publisher callback to the main thread.
 */
package unnamed;

import io.meltavan.sdk.ads.banner.VelocityBannerAdView;
import io.meltavan.sdk.fullscreen.AdStateListener;
import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.VelocityBannerAd;

import java.lang.ref.Reference;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 re-arms the viewability tracker for the current banner view;
 * mode 1 records the impression once the banner counts as viewable.
 */
public final class BannerLoadAction implements Function0<Unit> {

   public final int mode;
   public final AdConfigHolder bannerHost;
   public final BannerAdController viewModel;
   public final String placementId;
   public final BannerAd bannerPresenter;
   public final VelocityBannerAdListener listener;

   public BannerLoadAction(BannerAdController viewModel, AdConfigHolder bannerHost, String placementId, BannerAd bannerPresenter, VelocityBannerAdListener listener) {
      this.mode = 0;
      this.viewModel = viewModel;
      this.bannerHost = bannerHost;
      this.placementId = placementId;
      this.bannerPresenter = bannerPresenter;
      this.listener = listener;
   }

   @Override
   public final Unit invoke() {
      switch(this.mode) {
      case 0: {
         BannerAdController viewModel = this.viewModel;
         AdConfigHolder bannerHost = this.bannerHost;
         String placementId = this.placementId;
         BannerAd bannerPresenter = this.bannerPresenter;
         VelocityBannerAdListener listener = this.listener;
         // The view is held by reference, so it may be gone. With no reference, or a cleared one,
         // nothing is re-armed and the old tracker is left untouched.
         Reference bannerViewRef = viewModel.bannerViewRef;
         VelocityBannerAdView view = null;
         if(bannerViewRef != null) {
            view = (VelocityBannerAdView)bannerViewRef.get();
         }

         if(view != null) {
            // The mode 1 action is stored on the controller as impressionTracker and also handed
            // to the new tracker as its callback.
            BannerLoadAction action = viewModel.impressionTracker = new BannerLoadAction(bannerHost, viewModel, placementId, bannerPresenter, listener);
            ViewabilityTracker tracker = viewModel.visibilityTracker;
            // The old tracker is stopped before it is replaced, so its pending check cannot fire
            // after the swap.
            if(tracker != null) {
               tracker.stop();
            }

            ViewabilityTracker tracker1 = (ViewabilityTracker)viewModel.trackerFactory.invoke(view, action);
            viewModel.visibilityTracker = tracker1;
            // The new tracker is always created, but it is started only while the banner is
            // visible; otherwise it stays idle.
            if(view.isBannerVisible$velocityadssdk_release()) {
               tracker1.start();
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         AdConfigHolder bannerHost = this.bannerHost;
         BannerAdController viewModel = this.viewModel;
         String placementId = this.placementId;
         BannerAd bannerPresenter = this.bannerPresenter;
         VelocityBannerAdListener listener = this.listener;
         // Where the URLs come from depends on the creative type: HTML and image ads hold them
         // directly, and video ads hold them inside tracking. Any other Ad yields an empty list,
         // so no URL is fired.
         List<String> urls = bannerHost instanceof AdConfigHolder.HtmlCreative ? ((AdConfigHolder.HtmlCreative)bannerHost).getImpressionTrackers()
               : bannerHost instanceof AdConfigHolder.CreativeData.ImageAd ? ((AdConfigHolder.CreativeData.ImageAd)bannerHost).getImpressionTrackers()
               : bannerHost instanceof AdConfigHolder.VideoCreative ? ((AdConfigHolder.VideoCreative)bannerHost).getTrackers().getImpressionUrls() : CollectionsKt.<String>emptyList();

         for(String url : urls) {
            ImpressionReporter.trackImpression(url);
         }

         EventFactory eventFactory = EventFactory.INSTANCE;
         // renderConfig wins when it is set and config is the fallback. The same rule picks the
         // adUnitId below.
         LoadConfig config = viewModel.renderConfig;
         if(config == null) {
            config = viewModel.config;
         }

         AdStateListener presenter = bannerPresenter.presenter;
         Event.StatusEvent event = EventFactory.createEvent(eventFactory, AdEventType.Impression, config, placementId, null, null, null, presenter, null, 0);
         EventReporter.report(event);
         LoadConfig renderConfig = viewModel.renderConfig;
         String adUnitId = (renderConfig == null ? viewModel.config : renderConfig).getAdUnitId();
         if(adUnitId != null) {
            AdRequestCounter.increment(adUnitId);
         }

         BannerErrorNotifier errorNotifier = viewModel.errorNotifier;
         VelocityBannerAd ad = viewModel.ad;
         // These getClass calls throw NullPointerException on a null adLoader, ad or listener,
         // before anything is posted.
         errorNotifier.getClass();
         ad.getClass();
         listener.getClass();
         // The publisher callback runs later on the main looper, not on the thread that invoked
         // this action.
         MainHandler.handler.post(new BannerImpressionTask(ad, listener, ad));
         return Unit.INSTANCE;
      }
      }
   }

   public BannerLoadAction(AdConfigHolder bannerHost, BannerAdController viewModel, String placementId, BannerAd bannerPresenter, VelocityBannerAdListener listener) {
      this.mode = 1;
      this.bannerHost = bannerHost;
      this.viewModel = viewModel;
      this.placementId = placementId;
      this.bannerPresenter = bannerPresenter;
      this.listener = listener;
   }
}

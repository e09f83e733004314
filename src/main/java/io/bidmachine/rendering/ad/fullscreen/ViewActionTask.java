/*
 * Runs one of eight actions selected by kind and casts target and obj to the types that kind
 * expects. Kinds 0 and 1 forward an event payload or a detection result to the FullscreenAd's
 * listener. Kind 2 puts a ContentView into an AdView and raises it, and kind 3 attaches a
 * controller to an AdView's content layout and refreshes the view's state. Kinds 4 and 5 register
 * ad views with measurement trackers. Kind 6 creates and starts a ContentController's ContentView
 * once, and any other kind sets a BackgroundView's background.
 */
package io.bidmachine.rendering.ad.fullscreen;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.g;

import io.bidmachine.ReflectionUtils;
import io.bidmachine.ads.networks.adaptiverendering.FullscreenAdListener;
import io.bidmachine.iab.mraid.MraidAd;
import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.adform.html.HtmlAdForm;
import io.bidmachine.rendering.internal.adform.video.VideoController;
import io.bidmachine.rendering.internal.adform.video.player.VideoPlayer;
import io.bidmachine.rendering.internal.controller.AdController;
import io.bidmachine.rendering.internal.controller.ContentController;
import io.bidmachine.rendering.internal.controller.ViewController;
import io.bidmachine.rendering.internal.view.ContentView;
import io.bidmachine.rendering.measurer.MeasurerTracker;
import io.bidmachine.rendering.model.ContentSpec;
import io.bidmachine.rendering.model.DetectionResult;
import io.bidmachine.rendering.model.EventPayload;
import io.bidmachine.rendering.view.BackgroundView;
import io.bidmachine.util.LayoutParamsFactory;

public final class ViewActionTask implements ProgressCallback {
    /**
     * target and obj have no fixed type, so a mismatched pair for a given kind throws
     * ClassCastException in run.
     */
    public final int kind;
    public final Object target;
    public final Object obj;

    public ViewActionTask(int kind, Object target, Object obj) {
        this.kind = kind;
        this.target = target;
        this.obj = obj;
    }

    @Override
    public final void run() {
        // The default branch handles 7 and any value not listed, including negatives.
        switch (kind) {
            case 0:
                FullscreenAd ad = (FullscreenAd) target;
                EventPayload eventPayload = (EventPayload) obj;
                ad.getClass();
                FullscreenAdListener listener = ad.listener;
                // Without a listener the payload is dropped, and the same holds for the detection
                // result in case 1.
                if (listener != null) {
                    listener.onEvent(ad, eventPayload);
                    return;
                }
                return;
            case 1:
                FullscreenAd ad2 = (FullscreenAd) target;
                DetectionResult detectionResult = (DetectionResult) obj;
                ad2.getClass();
                FullscreenAdListener listener2 = ad2.listener;
                if (listener2 != null) {
                    listener2.onDetectionResult(ad2, detectionResult);
                    return;
                }
                return;
            case 2:
                AdView adView = (AdView) target;
                ContentView contentView = (ContentView) obj;
                contentView.getClass();
                // The call below is skipped when the content view is already a direct child of
                // this AdView, so repeated runs do not add it twice.
                if (contentView.getParent() != adView) {
                    g.v(2, contentView, LayoutParamsFactory.defaultParams(), adView);
                }
                g.U(contentView);
                // bringToFront places the view above its siblings in the AdView's drawing order.
                contentView.bringToFront();
                AdController adController = contentView.controller;
                // The controller gets two calls in a row, true and then false, and false is the
                // last value it receives.
                adController.onVisibilityChanged(true);
                adController.onVisibilityChanged(false);
                return;
            case 3:
                ViewController viewController = (ViewController) target;
                AdView adView2 = (AdView) obj;
                FrameLayout contentLayout = adView2.contentLayout;
                ((AdController) viewController).attach(adView2, contentLayout);
                // The flag is set only after attach returns, so if attach throws, the view is
                // neither marked attached nor refreshed.
                adView2.controllerAttached = true;
                adView2.stateTracker.reset();
                adView2.updateState();
                return;
            case 4:
                HtmlAdForm htmlAdForm = (HtmlAdForm) target;
                ViewGroup viewGroup = (ViewGroup) obj;
                // A null group throws here, even when there is no MraidAdView to track.
                viewGroup.getClass();
                MraidAdView mraidAdView = htmlAdForm.mraidAdView;
                // Without an MraidAdView nothing is tracked.
                if (mraidAdView != null) {
                    MraidAd mraidAd = mraidAdView.primaryAd;
                    // primaryAd must be non-null, while secondaryAd is optional. Each ad is
                    // skipped only when it has no measurer.
                    mraidAd.getClass();
                    MeasurerTracker measurerTracker = mraidAd.measurer;
                    if (measurerTracker != null) {
                        measurerTracker.trackView(mraidAd.view, viewGroup);
                    }
                    MraidAd mraidAd2 = mraidAdView.secondaryAd;
                    if (mraidAd2 != null) {
                        MeasurerTracker measurerTracker2 = mraidAd2.measurer;
                        if (measurerTracker2 != null) {
                            measurerTracker2.trackView(mraidAd2.view, viewGroup);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                VideoController videoController = (VideoController) target;
                ViewGroup viewGroup2 = (ViewGroup) obj;
                viewGroup2.getClass();
                VideoPlayer videoPlayer = videoController.player;
                MeasurerTracker measurerTracker3 = videoController.measurer;
                // Tracking needs both a measurer and a player, and if either is missing the case
                // does nothing.
                if (measurerTracker3 == null || videoPlayer == null) {
                    return;
                }
                measurerTracker3.trackView(videoPlayer.getView(), viewGroup2);
                return;
            case 6:
                ContentController contentController = (ContentController) target;
                ContentSpec contentSpec = (ContentSpec) obj;
                // The view is created only once, so a later run with any spec keeps the existing
                // view and ignores the new spec.
                if (contentController.contentView == null) {
                    ContentView contentView2 = new ContentView(contentController.context, contentSpec);
                    // The listener is an inner instance bound to this contentController.
                    contentView2.setListener(contentController.new ContentViewListener());
                    // The delegate's "load" method is invoked by name.
                    Object[] args = new Object[0];
                    ReflectionUtils.invokeMethod(contentView2.delegate, "load", false, args);
                    contentView2.controller.start();
                    // The field is assigned only after load and start return, so if either throws,
                    // contentView stays null and the next run builds a new view.
                    contentController.contentView = contentView2;
                    return;
                }
                return;
            default:
                // The BackgroundView is used as a plain View, and a null drawable clears its
                // background.
                View view = (BackgroundView) target;
                Drawable drawable = (Drawable) obj;
                view.setBackground(drawable);
                return;
        }
    }
}

/*
 * Action that packs eight separate UI and callback steps into one class. It selects a step by kind
 * and feeds it two untyped slots, which each case casts to its own types. Kinds 0 and 1 hand
 * render or event data to a FullscreenAd's callback. Kinds 2 and 3 attach and show rendered output
 * inside an AdView. Kinds 4 and 5 register ad views with measurers. Kind 6 creates and loads a
 * RendererView the first time for a controller, and any other kind sets a background drawable.
 */
package io.bidmachine.rendering.ad.fullscreen;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.amazon.device.ads.c0;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.WebViewBridge;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.controller.AdRendererController;
import io.bidmachine.rendering.model.EventData;
import io.bidmachine.rendering.model.RenderData;
import io.bidmachine.util.PrefUtils;

@SuppressWarnings({"SwitchIntDef", "unused", "FieldCanBeLocal", "UnnecessaryReturnStatement"})
public final class MultiAction implements Action {

    // Chooses the case in execute; if the slots are not the types that case casts to,
    // ClassCastException is thrown.
    public final int kind;

    public final Object first;
    public final Object second;

    @SuppressWarnings("SameParameterValue")
    public MultiAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                FullscreenAd ad = (FullscreenAd) first;
                RenderData renderData = (RenderData) second;
                c0 listener = ad.callback;
                // A missing callback skips the notification, and the render data is passed through
                // unchanged.
                if (listener != null) listener.r(ad, renderData);
                return;
            }

            case 1: {
                FullscreenAd ad = (FullscreenAd) first;
                EventData model = (EventData) second;
                c0 listener = ad.callback;
                // Same pattern as case 0, but passes EventData to the callback's k.
                if (listener != null) listener.k(ad, model);
                return;
            }

            case 2: {
                AdView adView = (AdView) first;
                io.bidmachine.rendering.internal.view.RendererView view = (io.bidmachine.rendering.internal.view.RendererView) second;
                view.getClass();
                // The view is added with match-parent params only when it is not already a child
                // of this AdView, so running the case again does not add it twice.
                if (view.getParent() != adView) {
                    PrefUtils.addView(2, view, PrefUtils.matchParentParams(), adView);
                }
                PrefUtils.makeVisible(view);
                view.bringToFront();
                AdRendererController controller = view.controller;
                controller.updateVisibility(true);
                controller.updateVisibility(false);
                return;
            }

            case 3: {
                AdRendererController controller = (AdRendererController) first;
                AdView adView = (AdView) second;
                // The controller is attached to the view's container first; only after that is the
                // view marked rendered, viewability tracking started, and visibility checked.
                controller.attach(adView, adView.container);
                adView.rendered = true;
                adView.viewabilityHandler.start();
                adView.checkVisibility();
                return;
            }

            case 4: {
                io.bidmachine.rendering.internal.adform.html.HtmlAdForm htmlAd = (io.bidmachine.rendering.internal.adform.html.HtmlAdForm) first;
                ViewGroup group = (ViewGroup) second;
                MraidAdView mraidAd = htmlAd.mraidAdView;
                // A missing MraidAdView skips everything. A bridge without a measurer, or an
                // absent secondary bridge, skips only its own registration. Both webviews are
                // registered against the same group.
                if (mraidAd != null) {
                    WebViewBridge bridge = mraidAd.bridge;
                    io.bidmachine.rendering.measurer.AdMeasurer bridgeMeasurer = bridge.measurer;
                    if (bridgeMeasurer != null) {
                        bridgeMeasurer.registerView(bridge.webView, group);
                    }
                    WebViewBridge otherBridge = mraidAd.secondaryBridge;
                    if (otherBridge != null) {
                        io.bidmachine.rendering.measurer.AdMeasurer otherMeasurer = otherBridge.measurer;
                        if (otherMeasurer != null) {
                            otherMeasurer.registerView(otherBridge.webView, group);
                        }
                    }
                }
                return;
            }

            case 5: {
                io.bidmachine.rendering.internal.adform.video.VideoAdForm videoAd = (io.bidmachine.rendering.internal.adform.video.VideoAdForm) first;
                ViewGroup group = (ViewGroup) second;
                io.bidmachine.rendering.internal.adform.video.player.VideoPlayer player = videoAd.player;
                io.bidmachine.rendering.measurer.AdMeasurer tracker = videoAd.measurer;
                // Registration needs both a measurer and a player; if either is null, nothing is
                // registered.
                if (tracker != null && player != null) {
                    tracker.registerView(player.getView(), group);
                }
                return;
            }

            case 6: {
                io.bidmachine.rendering.internal.controller.AdController adController = (io.bidmachine.rendering.internal.controller.AdController) first;
                io.bidmachine.rendering.model.AdDescriptor adDescriptor = (io.bidmachine.rendering.model.AdDescriptor) second;
                // Runs only while the controller has no renderer view, so repeated execution keeps
                // the first view and never loads a second. The listener is installed before load()
                // is called, and the view is stored on the controller last.
                if (adController.rendererView == null) {
                    io.bidmachine.rendering.internal.view.RendererView view = new io.bidmachine.rendering.internal.view.RendererView(adController.context, adDescriptor);
                    view.setListener(new io.bidmachine.rendering.internal.controller.AdControllerListener(adController));
                    com.facebook.appevents.ml.f.e(view.tag, "load", false, new Object[0]);
                    view.controller.load();
                    adController.rendererView = view;
                }
                return;
            }

            default: {
                ((io.bidmachine.rendering.view.BackgroundView) first).setBackground((Drawable) second);
                return;
            }
        }
    }
}

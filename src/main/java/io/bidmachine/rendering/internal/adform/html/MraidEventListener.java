/*
 * Translates callbacks from an MraidAdView into calls on the owning HtmlAdForm, its host and its
 * event tracker. Three error callbacks turn an IabError reason into an ErrorMessage and route it
 * to the host as a form error, a show failure or a load failure. Tap-like callbacks become tracked
 * events, and several callbacks are ignored. The listener expects the host to be an
 * AdController.ElementHost and the tracker an EventTrackerImpl, and it casts to them without
 * checks, so other implementations throw ClassCastException.
 */
package io.bidmachine.rendering.internal.adform.html;

import android.graphics.Point;
import android.webkit.WebView;

import com.android.billingclient.api.h0;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidAdViewListener;
import io.bidmachine.iab.mraid.MraidOrientationProperties;
import io.bidmachine.iab.IabError;
import io.bidmachine.rendering.internal.adform.AdformElement;
import io.bidmachine.rendering.internal.adform.AdformHost;
import io.bidmachine.rendering.internal.controller.AdController;
import io.bidmachine.rendering.internal.controller.PlayerEventListener;
import io.bidmachine.rendering.internal.event.EventTracker;
import io.bidmachine.rendering.internal.event.EventTrackerImpl;
import io.bidmachine.rendering.model.EventType;
import io.bidmachine.rendering.model.ModelUpdate;
import io.bidmachine.rendering.model.ViewPosition;
import io.bidmachine.Logger2;
import io.bidmachine.util.ErrorMessage;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class MraidEventListener implements MraidAdViewListener {

    public final HtmlAdForm controller;
    public final AdformHost listener;
    public final EventTracker eventTracker;

    public MraidEventListener(
            HtmlAdForm controller,
            AdformHost listener,
            EventTracker eventTracker) {
        this.controller = controller;
        this.listener = listener;
        this.eventTracker = eventTracker;
    }

    @Override
    public final void onReady(MraidAdView mraidAdView) {
        AdController.ElementHost host = (AdController.ElementHost) listener;
        // this$0 is the AdController that encloses the host; it supplies the log tag and the
        // optional player listener, and nothing is notified when that listener is null.
        AdController adController = host.this$0;
        Logger2.log(adController.tag, "AdElement (" + controller + ") - onAdFormExpandLoadStart", false);
        PlayerEventListener playerEventListener = adController.playerEventListener;
        if (playerEventListener != null) {
            playerEventListener.onExpandLoadStart();
        }
    }

    @Override
    public final void onOrientationChanged(
            MraidAdView mraidAdView,
            MraidOrientationProperties properties
    ) {
        // Do nothing
    }

    @Override
    public final void onCollapsed(MraidAdView mraidAdView) {
        // Do nothing
    }

    @Override
    public final void onExpanded(MraidAdView mraidAdView) {
        // Do nothing
    }

    @Override
    public final void onResized(MraidAdView mraidAdView) {
        EventTrackerImpl tracker = (EventTrackerImpl) eventTracker;
        tracker.track(EventType.OnClose, null, null);
    }

    @Override
    public final void onLogEvent(MraidAdView mraidAdView, String message) {
        // Passing null coordinates means the tracked arguments hold only the message.
        onTapped(mraidAdView, message, null);
    }

    @Override
    public final void onError(MraidAdView mraidAdView, IabError error) {
        // requireNonNull throws NullPointerException on a missing reason before the host hears of
        // the error.
        ErrorMessage errorMessage = new ErrorMessage(Objects.requireNonNull(error.reason));
        listener.onAdFormError(controller, errorMessage);
    }

    @Override
    public final void onModelUpdated(
            MraidAdView mraidAdView,
            ModelUpdate updatedModel
    ) {
        // Do nothing
    }

    @Override
    public final void onVisibilityChanged(MraidAdView mraidAdView, boolean isVisible) {
        EventTrackerImpl tracker = (EventTrackerImpl) eventTracker;
        // The flag is sent both as the event value and as a one-element argument list.
        tracker.track(EventType.OnUseCustomClose, isVisible, CollectionsKt.listOf(Boolean.valueOf(isVisible)));
    }

    @Override
    public final void onTapped(MraidAdView mraidAdView, String target, Point coordinates) {
        // Without coordinates no position is built.
        ViewPosition viewPosition = coordinates != null ? h0.Q(mraidAdView, coordinates) : null;
        EventTrackerImpl tracker = (EventTrackerImpl) eventTracker;
        // listOfNotNull drops null entries, so the arguments are [target, position] with
        // coordinates, [target] without them, and empty when target is null too.
        tracker.track(EventType.OnNavigate, target, CollectionsKt.listOfNotNull(new Object[]{target, viewPosition}));
    }

    @Override
    public final void onClosed(MraidAdView mraidAdView) {
        AdController.ElementHost host = (AdController.ElementHost) listener;
        AdController adController = host.this$0;
        Logger2.log(adController.tag, "AdElement (" + controller + ") - onAdFormExpandLoadFailed", false);
        PlayerEventListener playerEventListener = adController.playerEventListener;
        if (playerEventListener != null) {
            playerEventListener.onExpandLoadFailed();
        }
    }

    @Override
    public final void onRenderError(MraidAdView mraidAdView, IabError error) {
        ErrorMessage errorMessage = new ErrorMessage(Objects.requireNonNull(error.reason));
        // Unlike onError, a render error is reported as a show failure, and onFailed below as a
        // load failure, each through the element's own listener field.
        AdformElement element = controller;
        ((AdController.ElementHost) element.listener).onAdFormShowFailed(element, errorMessage);
    }

    @Override
    public final void onLoaded(MraidAdView mraidAdView) {
        // Do nothing
    }

    @Override
    public final void onUrlOpened(MraidAdView mraidAdView, String url) {
        // Do nothing
    }

    @Override
    public final void onFailed(MraidAdView mraidAdView, IabError error) {
        ErrorMessage errorMessage = new ErrorMessage(Objects.requireNonNull(error.reason));
        AdformElement element = controller;
        element.listener.onAdFormLoadFailed(element, errorMessage);
    }

    @Override
    public final boolean onExpandIntention(
            MraidAdView mraidAdView,
            WebView webView,
            MraidOrientationProperties properties,
            boolean interaction
    ) {
        // Always returns true, whatever the view, orientation properties or interaction flag.
        return true;
    }

    @Override
    public final void onDestroyed(MraidAdView mraidAdView) {
        EventTrackerImpl tracker = (EventTrackerImpl) eventTracker;
        tracker.track(EventType.OnExpand, null, null);
    }

    @Override
    public final void onVideoStarted(
            MraidAdView mraidAdView,
            String reason,
            WebView webView,
            boolean interaction
    ) {
        ((AdController.ElementHost) listener).onAdFormLoaded(controller);
    }

    @Override
    public final void onCommandReceived(MraidAdView mraidAdView, String target) {
        // Routed like onLogEvent: with no coordinates, only the target is tracked.
        onTapped(mraidAdView, target, null);
    }

    @Override
    public final void onShown(MraidAdView mraidAdView) {
        controller.onReady();
    }
}

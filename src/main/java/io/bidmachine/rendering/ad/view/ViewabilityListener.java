/*
 * Viewability and load callback for one AdView, held through a WeakReference so the view can be
 * collected; once it is, every method does nothing. Visibility changes resume or pause tracking.
 * Load results pass through AdState.onLoadResult and are then posted as AdEventRunnable or
 * AdErrorRunnable. Viewability events are queued or handled right away, depending on whether
 * visibility has been committed.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.controller.AdController;
import io.bidmachine.util.AdError;
import io.bidmachine.util.Handlers;
import io.bidmachine.util.viewabilityhandler.ViewabilityCallback;
import io.bidmachine.util.viewabilitytracker.model.ViewabilityEvent;

import java.lang.ref.WeakReference;

import kotlin.TuplesKt;

public final class ViewabilityListener implements ViewabilityCallback {

    public final WeakReference ref;

    public ViewabilityListener(AdView adView, int kind) {
        switch (kind) {
            case 1: {
                ref = new WeakReference<>(adView);
                return;
            }

            default: {
                ref = new WeakReference<>(adView);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        AdView adView = (AdView) ref.get();
        if (adView != null) {
            // A visibility change calls onVisible(false), while onViewShown below calls
            // onVisible(true).
            if (visibility) {
                adView.onVisible(false);
            } else {
                com.facebook.appevents.ml.f.e(adView.tag, "onViewOutOfScreen", false);
                adView.pauseTracking();
            }
        }
    }

    public void onAdLoaded(AdController renderer) {
        renderer.getClass();
        AdView adView = (AdView) ref.get();
        // The notification is posted only when onLoadResult(true) returns true. It goes through
        // Handlers instead of running inline.
        if (adView != null && adView.state.onLoadResult(true)) {
            com.facebook.appevents.ml.f.e(adView.tag, "notifyAdLoaded", false);
            Handlers.post(new AdEventRunnable(adView, 4));
        }
    }

    public void onAdFailToLoad(AdController renderer, AdError error) {
        renderer.getClass();
        error.getClass();
        AdView adView = (AdView) ref.get();
        // Mirrors onAdLoaded: only when onLoadResult(false) returns true is the error posted as a
        // kind 0 AdErrorRunnable.
        if (adView != null && adView.state.onLoadResult(false)) {
            com.facebook.appevents.ml.f.e(adView.tag, "notifyAdFailToLoad - %s", true, error);
            Handlers.post(new AdErrorRunnable(adView, error, 0));
        }
    }

    @Override
    public void onViewabilityEvent(ViewabilityEvent event) {
        AdView adView = (AdView) ref.get();
        if (adView != null) {
            com.facebook.appevents.ml.f.e(adView.tag, "onViewabilityEvent (%s)", false, event);
            // Example: a visibility-dependent event that arrives before commitVisible is set is
            // queued in pendingEvents with a null error. A non-dependent event, or any event after
            // commit, is handled immediately.
            if (!adView.state.commitVisible.get() && event.visibilityDependent) {
                adView.pendingEvents.add(TuplesKt.to(event, null));
            } else {
                adView.handleViewabilityEvent(event, null);
            }
        }
    }

    @Override
    public void onViewabilityError(ViewabilityEvent event, AdError error) {
        AdView adView = (AdView) ref.get();
        if (adView != null) {
            // Errors bypass the pending queue and are handled at once, even before visibility is
            // committed.
            adView.handleViewabilityEvent(event, error);
        }
    }

    @Override
    public void onViewShown() {
        AdView adView = (AdView) ref.get();
        if (adView != null) {
            com.facebook.appevents.ml.f.e(adView.tag, "onViewabilityShown", false);
            adView.onVisible(true);
        }
    }
}

/*
 * Runs one MRAID operation on an HtmlAdForm's MraidAdView, chosen by the integer type fixed at
 * construction, so callers can queue show, hide, resume, expand, close and destroy steps as
 * ProgressCallback objects. Every operation reads controller.mraidView afresh and does nothing
 * when it is null. Destroy sets that field to null, so any task executed after it becomes a no-op.
 * Expand moves the content view into the MRAID view, marks it expanded, and notifies the
 * engaged-click detector and the measurer.
 */
package io.bidmachine.rendering.internal.adform.html;

import android.view.View;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.g;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidViewHolder;
import io.bidmachine.iab.mraid.ViewState;
import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.measurer.MeasurerTracker;
import io.bidmachine.rendering.internal.detector.engagedclick.EngagedClickDetector2;
import io.bidmachine.rendering.model.engagedclick.EngagedClickAction;

import kotlinx.coroutines.a2;

public final class MraidTask implements ProgressCallback {

    public final int type;
    public final HtmlAdForm controller;

    public MraidTask(HtmlAdForm controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void execute() {
        // Codes 0 to 6 pick a named operation; 7 and any other value, negatives included, fall
        // through to closeExpanded.
        switch (type) {
            case 0:
                show(controller);
                return;
            case 1:
                destroy(controller);
                return;
            case 2:
                resume(controller);
                return;
            case 3:
                hide(controller);
                return;
            case 4:
                resumeForm(controller);
                return;
            case 5:
                expand(controller);
                return;
            case 6:
                notifyMeasurerShown(controller);
                return;
            default:
                closeExpanded(controller);
                return;
        }
    }

    private static void show(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        if (mraidAdView != null) {
            // The MRAID ready event is fired only once, after the page has loaded
            if (mraidAdView.showStarted.compareAndSet(false, true)
                    && mraidAdView.pageLoaded.get()
                    && mraidAdView.readyEventFired.compareAndSet(false, true)) {
                // Reached only when the whole && chain passed; because it short-circuits,
                // showStarted flips to true on the first call whatever the page state, and the
                // script runs only if that call also sees the page loaded and readyEventFired
                // still false.
                mraidAdView.webController.evaluateJs("mraid.fireReadyEvent();");
            }
            // Visibility is set on every show, whether the ready event was fired now, earlier or
            // not at all.
            mraidAdView.setAdVisible(true);
        }
    }

    private static void destroy(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        if (mraidAdView != null) {
            mraidAdView.destroy();
        }
        // Cleared even when the view was already null, so every later task on this controller
        // finds no view.
        controller.mraidView = null;
    }

    private static void resume(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        if (mraidAdView != null) {
            mraidAdView.resumeAd();
        }
    }

    private static void hide(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        if (mraidAdView != null) {
            mraidAdView.setAdVisible(false);
        }
    }

    private static void resumeForm(HtmlAdForm controller) {
        // Unlike the other operations this calls the form's own resume, gated only on the view
        // existing.
        if (controller.mraidView != null) {
            controller.resume();
        }
    }

    private static void expand(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        // An already expanded view is left alone, so repeated expand tasks neither re-parent
        // content nor report the engaged click again.
        if (mraidAdView != null && mraidAdView.viewState != ViewState.EXPANDED) {
            MraidViewHolder viewHolder = mraidAdView.viewHolder;
            if (viewHolder != null) {
                View contentView = viewHolder.contentView;
                // Content is moved only when it is not already a child of the MRAID view; a failed
                // removeAllViews still lets the move go ahead.
                if (contentView != null && contentView.getParent() != mraidAdView) {
                    try {
                        mraidAdView.removeAllViews();
                    } catch (Throwable ignored) {
                        // A failure to clear the old views does not stop the expand
                    }
                    g.v(2, contentView, null, mraidAdView);
                }
            }
            mraidAdView.expandPending.set(false);
            mraidAdView.setViewState(ViewState.EXPANDED);
            EngagedClickDetector2 detector = mraidAdView.engagedClickDetector;
            if (detector != null) {
                a2 timeoutJob = detector.timeoutJob;
                if (timeoutJob != null) {
                    timeoutJob.d(null);
                }
                // The field is nulled after the job is handed to d, so a later expand finds no job
                // left on the detector.
                detector.timeoutJob = null;
                detector.onEngagedClick(EngagedClickAction.EXPAND);
            }
            // The holder is read again after the content was moved, and its measurer, not the web
            // controller's, is told the expanded view is shown.
            MraidViewHolder expandedHolder = mraidAdView.viewHolder;
            if (expandedHolder != null) {
                MeasurerTracker measurer = expandedHolder.measurer;
                if (measurer != null) {
                    measurer.onShown();
                }
            }
        }
    }

    private static void notifyMeasurerShown(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        if (mraidAdView != null) {
            // Here the web controller's measurer is notified, unlike expand, which notifies the
            // view holder's measurer.
            MeasurerTracker measurer = mraidAdView.webController.measurer;
            if (measurer != null) {
                measurer.onShown();
            }
        }
    }

    private static void closeExpanded(HtmlAdForm controller) {
        MraidAdView mraidAdView = controller.mraidView;
        if (mraidAdView != null) {
            mraidAdView.closeExpanded();
        }
    }
}

/*
 * Action that undoes an expand. It puts the AdView back into the parent slot that ExpandAction
 * saved in parentInfo and clears that record. Then, if the ad was viewable or collapse is forced,
 * it marks both the view and its controller as not viewable and tells the renderer. The renderer
 * dispatches OnCollapse, and each primary component, secondary component, element and the render
 * state itself gets a ProgressTicker with its own code. The completion function runs last, whether
 * or not anything collapsed.
 */
package io.bidmachine.rendering.ad.view;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.AdComponent;
import io.bidmachine.rendering.internal.AdElement;
import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.internal.controller.AdController;
import io.bidmachine.rendering.internal.controller.AdRendererController;
import io.bidmachine.rendering.internal.controller.ProgressTicker;
import io.bidmachine.rendering.internal.state.AdState;
import io.bidmachine.rendering.model.AdModel;
import io.bidmachine.rendering.utils.UiUtils;
import io.bidmachine.util.PrefUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class CollapseAction implements Action {
    public final boolean collapse;
    public final AdView adView;
    public final Function0 onComplete;

    public CollapseAction(AdView ad, boolean collapse, Function0 onComplete) {
        this.adView = ad;
        this.collapse = collapse;
        this.onComplete = onComplete;
    }

    @Override
    public final void execute() {
        AdView ad = this.adView;
        boolean collapse = this.collapse;
        Function0 onComplete = this.onComplete;

        // region restorePlaceholder
        com.google.firebase.installations.remote.b placeholder = ad.parentInfo;
        placeholder.getClass();
        // The parent is held weakly. If nothing was saved or the parent has been collected, the
        // view is not re-added, but the record is still cleared below.
        Reference parentRef = (WeakReference) placeholder.c_3;
        if (parentRef != null) {
            ViewGroup parent = (ViewGroup) parentRef.get();
            if (parent != null) {
                PrefUtils.addViewAt(placeholder.b, ad, (ViewGroup.LayoutParams) placeholder.d, parent);
            }
        }
        Reference ref = (WeakReference) placeholder.c_3;
        if (ref != null) {
            ref.clear();
        }
        // The record is reset to null references and index -1, so a later collapse without a fresh
        // expand finds no parent to restore into.
        placeholder.c_3 = null;
        placeholder.d = null;
        placeholder.b = -1;
        // endregion

        AdState adState = ad.state;
        // collapsed is true only when the view was viewable. compareAndSet lets the true-to-false
        // change and its event 15 happen at most once, even if collapse runs twice.
        boolean collapsed = adState.viewable.compareAndSet(true, false);
        if (collapsed) adState.notifyEvent(15);
        // Example: a forced collapse of a non-viewable ad gives true here, so the controller and
        // renderer are still notified. An unforced collapse of a non-viewable ad skips straight to
        // onComplete.
        boolean collapseAd = collapse || collapsed;
        if (collapseAd) {
            AdController adController = ad.controller;
            com.facebook.appevents.ml.f.e(adController.tag, "onCollapsed", false);
            AdState adState2 = adController.state;
            // The controller has its own viewable flag. It is flipped separately and fires 15 only
            // if it was still true.
            if (adState2.viewable.compareAndSet(true, false)) {
                adState2.notifyEvent(15);
            }

            AdRendererController renderer = adController.renderer;
            // When there is no renderer, only the viewable flags change before onComplete runs.
            if (renderer != null) {
                com.facebook.appevents.ml.f.e(renderer.tag, "AdPhase - onCollapsed", false);

                renderer.getState().events.dispatch(AdModel.OnCollapse, null, null);

                // Each list is iterated as a CopyOnWriteArrayList, so the loop sees a snapshot.
                // Primary components get ticker code 13, secondary components 14, elements 15 and
                // the render state 16, each run through UiUtils.
                for (AdComponent callback : (CopyOnWriteArrayList<AdComponent>) renderer.primaryComponents) {
                    AdComponent target = null;

                    try {
                        // If the cast throws, the throwable is swallowed and target stays null, so
                        // that item gets no ticker.
                        target = AdComponent.class.cast(callback);
                    } catch (Throwable ignore) {
                    }

                    if (target != null) {
                        UiUtils.run(new ProgressTicker(target, 13));
                    }
                }

                for (AdComponent callback : (CopyOnWriteArrayList<AdComponent>) renderer.secondaryComponents) {
                    AdComponent target = null;

                    try {
                        target = AdComponent.class.cast(callback);
                    } catch (Throwable ignore) {
                    }

                    if (target != null) {
                        UiUtils.run(new ProgressTicker(target, 14));
                    }
                }

                for (AdElement callback : (CopyOnWriteArrayList<AdElement>) renderer.elements) {
                    AdComponent target = null;

                    try {
                        target = AdComponent.class.cast(callback);
                    } catch (Throwable ignore) {
                    }

                    if (target != null) {
                        UiUtils.run(new ProgressTicker(target, 15));
                    }
                }

                RenderState adRenderer = renderer.getState();
                AdComponent target = null;

                try {
                    // The render state gets a ticker only when it is itself an AdComponent;
                    // otherwise the cast fails and it is skipped.
                    target = AdComponent.class.cast(adRenderer);
                } catch (Throwable ignore) {
                }

                if (target != null) {
                    UiUtils.run(new ProgressTicker(target, 16));
                }
            }
        }

        // onComplete is optional and runs after everything above, including when nothing was
        // collapsed.
        if (onComplete != null) {
            onComplete.invoke();
        }
    }
}

/*
 * Action that tears down one rendering piece chosen by kind: 0 detaches a RendererView from its
 * parent, 1 empties an AdView and its container, 2 destroys a RenderState, 3 destroys an AdForm,
 * and any other kind releases a LayerHolder.
 */
package io.bidmachine.rendering.ad.view;

import android.view.ViewGroup;

import com.moloco.sdk.internal.services.bidtoken.u;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.AdComponent;
import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.rendering.internal.view.RendererView;
import io.bidmachine.util.PrefUtils;

public final class ViewAction implements Action {

    public final int kind;

    public final Object target;

    public ViewAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                RendererView view = (RendererView) target;
                // getClass throws NullPointerException on a null view before any removal is tried.
                view.getClass();
                PrefUtils.removeFromParent(view);
                return;
            }

            case 1: {
                AdView adView = (AdView) target;
                // Both the inner container and the AdView itself lose all their children.
                adView.container.removeAllViews();
                adView.removeAllViews();
                return;
            }

            case 2: {
                ((RenderState) target).destroy();
                return;
            }

            case 3: {
                ((AdForm) (AdComponent) target).destroy();
                return;
            }

            default: {
                // The renderer is released first. The token service's m is called only when one is
                // set, then the child list is cleared, and finally the container is emptied and
                // removed from its own parent.
                io.bidmachine.rendering.internal.LayerHolder holder = (io.bidmachine.rendering.internal.LayerHolder) target;
                holder.renderer.release();
                ViewGroup container = holder.container;
                u tokenService = holder.tokenService;
                if (tokenService != null) tokenService.m();
                holder.children.clear();
                container.removeAllViews();
                PrefUtils.removeFromParent(container);
            }
        }
    }
}

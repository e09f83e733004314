/*
 * Runs one of two actions, chosen by kind, and casts the untyped fields differently in each case.
 * Kind 0 forwards a link-open to the FullscreenAd's listener, if one is set. Any other kind first
 * records the AdView's parent, layout params and child index in its ViewPlacement. It then
 * registers an ExpandRequest for the view in ExpandRegistry.pendingViews and starts ExpandActivity
 * with the view's tag as an extra. If any step of that start throws, the request is removed and a
 * RestoreViewAction runs at once through a DeferredAction.
 */
package io.bidmachine.rendering.ad.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.g;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.bidmachine.ads.networks.adaptiverendering.FullscreenAdListener;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.ad.view.ExpandActivity;
import io.bidmachine.rendering.ad.view.ExpandRegistry;
import io.bidmachine.rendering.ad.view.ExpandRequest;
import io.bidmachine.rendering.ad.view.RestoreViewAction;
import io.bidmachine.rendering.internal.DeferredAction;
import io.bidmachine.rendering.internal.EventBody;
import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.rendering.internal.event.CallbackDispatcher;
import io.bidmachine.rendering.model.LinkOptions;
import io.bidmachine.rendering.model.animation.AnimationTrack;
import io.bidmachine.util.LinkTarget;
import io.bidmachine.util.ViewPlacement;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import kotlin.Unit;

public final class ExpandViewTask implements ProgressCallback {
    /**
     * kind picks the branch in run, and target, payload and extra must match that branch's casts,
     * or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ExpandViewTask(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Only 0 is matched explicitly, so every other value, including negatives, takes the
        // expand path.
        switch (kind) {
            case 0:
                FullscreenAd ad = (FullscreenAd) target;
                LinkTarget linkTarget = (LinkTarget) payload;
                LinkOptions linkOptions = (LinkOptions) extra;
                // getClass is used only as a null check, and it throws NullPointerException before
                // the listener is read if ad is null.
                ad.getClass();
                FullscreenAdListener listener = ad.listener;
                // With no listener set, the link event is dropped.
                if (listener != null) {
                    listener.onLinkOpened(ad, linkTarget, linkOptions);
                    return;
                }
                return;
            default:
                AdView adView = (AdView) target;
                AnimationTrack animationTrack = (AnimationTrack) payload;
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) extra;
                ViewPlacement placement = adView.placement;
                placement.getClass();
                // Remember where the view sits in its parent before it is expanded.
                ViewParent parent = adView.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                // For a view with no ViewGroup parent, the placement keeps whatever values it held
                // before. For a view at position 2 of a FrameLayout, index becomes 2.
                if (viewGroup != null) {
                    // The parent is held through a WeakReference, so the stored placement alone
                    // does not keep the parent reachable.
                    placement.parentRef = new WeakReference<>(viewGroup);
                    placement.layoutParams = adView.getLayoutParams();
                    placement.index = viewGroup.indexOfChild(adView);
                }
                WeakHashMap pendingViews = ExpandRegistry.pendingViews;
                try {
                    // A null viewTag throws here inside the try, so it leads to the restore path
                    // rather than escaping run.
                    String viewTag = adView.viewTag.toString();
                    // The request is put into the map before the start call, and the map's weak
                    // keys do not by themselves keep the AdView alive.
                    ExpandRegistry.pendingViews.put(adView, new ExpandRequest(viewTag, animationTrack, callbackDispatcher));
                    Context context = adView.getContext();
                    Context context2 = adView.getContext();
                    context2.getClass();
                    Intent intent = g.e(context2, ExpandActivity.class);
                    // The activity gets only the tag string under "ad_view_tag", not the view
                    // itself.
                    intent.putExtra("ad_view_tag", viewTag);
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                    return;
                } catch (Throwable unused) {
                    // The expand activity could not be started: drop the pending request and run the restore action.
                    try {
                        // Removing the entry means a failed start leaves no pending request behind
                        // for this view.
                        ExpandRegistry.pendingViews.remove(adView);
                        EventBody body = adView.eventBody;
                        RestoreViewAction restoreAction = new RestoreViewAction(adView, true, callbackDispatcher);
                        DeferredAction deferredAction = new DeferredAction(restoreAction);
                        // The event body is bound to the view before the deferred restore is
                        // invoked.
                        body.bind(adView);
                        deferredAction.invoke();
                        Unit unit = Unit.INSTANCE;
                        return;
                    } catch (Throwable unused2) {
                        // A failure inside the restore is swallowed, so nothing thrown in the try
                        // blocks escapes run.
                        return;
                    }
                }
        }
    }

    /**
     * Logs the call and does nothing for a null intent. Otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick with the "io.bidmachine" string and then starts the activity.
     * Exceptions from startActivity reach the caller's catch.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "io.bidmachine");
        context.startActivity(intent);
    }
}

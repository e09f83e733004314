/*
 * Action that runs one of two paths chosen by kind, using three untyped slots whose types depend
 * on that kind. Kind 0 passes a FullscreenAd's AdDetails and AdAction to its callback. Any other
 * kind expands an AdView: it saves the view's place in its parent into parentInfo, registers the
 * view in ExpandRegistry under its tag, and starts ExpandActivity. If that start throws, the
 * registration is undone and the view goes down a collapse path instead. CollapseAction later
 * reads the saved parentInfo back.
 */
package io.bidmachine.rendering.ad.fullscreen;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.amazon.device.ads.c0;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.ad.view.CollapseCallback;
import io.bidmachine.rendering.ad.view.ExpandActivity;
import io.bidmachine.rendering.ad.view.ExpandEntry;
import io.bidmachine.rendering.ad.view.ExpandRegistry;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.event.CompletionAction;
import io.bidmachine.rendering.model.AdAction;
import io.bidmachine.util.AdDetails;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import kotlin.Unit;

public final class ExpandAction implements Action {

    /**
     * Picks the branch in execute: 0 takes the callback path, and every other value takes the
     * expand path.
     */
    public final int kind;

    /**
     * For kind 0 the slots hold a FullscreenAd, AdDetails and AdAction; otherwise they hold an
     * AdView, a router and a CompletionAction. A slot of the wrong type throws ClassCastException
     * in execute.
     */
    public final Object ad;

    public final Object view;

    public final Object event;

    public ExpandAction(Object ad, Object view, Object event, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.view = view;
        this.event = event;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                FullscreenAd fullscreenAd = (FullscreenAd) ad;
                AdDetails adObjects = (AdDetails) view;
                AdAction adAction = (AdAction) event;
                c0 listener = fullscreenAd.callback;
                // The callback is read when execute runs and is optional; when none is set, this
                // branch does nothing.
                if (listener != null) listener.o(fullscreenAd, adObjects, adAction);
                break;
            }

            default: {
                AdView adView = (AdView) ad;
                io.bidmachine.media3.exoplayer.hls.playlist.d router = (io.bidmachine.media3.exoplayer.hls.playlist.d) view;
                CompletionAction completionAction = (CompletionAction) event;
                com.google.firebase.installations.remote.b placeholder = adView.parentInfo;
                placeholder.getClass();
                ViewParent parent = adView.getParent();
                ViewGroup adParent = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                // The parent, layout params and child index are saved so CollapseAction can put
                // the view back into the same slot. When the view has no ViewGroup parent,
                // parentInfo keeps whatever it held before.
                if (adParent != null) {
                    placeholder.c_3 = new WeakReference<>(adParent);
                    placeholder.d = adView.getLayoutParams();
                    placeholder.b = adParent.indexOfChild(adView);
                }
                WeakHashMap<AdView, ExpandEntry> map = ExpandRegistry.views;
                try {
                    // The same tag string goes into both the registry entry and the intent's
                    // ad_view_tag extra.
                    String viewTag = adView.tag.toString();
                    // The entry is registered before the activity is started, so if the start
                    // fails, the catch below can undo it by removing the entry.
                    ExpandRegistry.views.put(adView, new ExpandEntry(viewTag, router, completionAction));
                    Context context = adView.getContext();
                    Context context1 = adView.getContext();
                    context1.getClass();
                    Intent intent = com.facebook.appevents.l.G(context1, ExpandActivity.class);
                    intent.putExtra("ad_view_tag", viewTag);
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                } catch (Throwable exception) {
                    try {
                        ExpandRegistry.views.remove(adView);
                        io.ktor.client.plugins.api.c action = adView.lifecycleHandler;
                        CollapseCallback collapseCallback = new CollapseCallback(adView, true, completionAction, 0);
                        coil.compose.c expand = new coil.compose.c(collapseCallback, 1);
                        action.G(adView);
                        expand.invoke();
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable ignore) {}
                }
            }
        }
    }

    /**
     * Logs the call and returns without starting anything if the intent is null. Otherwise it
     * passes the intent to BrandSafetyUtils.detectAdClick with the io.bidmachine tag and then
     * calls Context.startActivity.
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

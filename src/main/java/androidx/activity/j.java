/*
 * Runnable that bundles many small deferred tasks, each chosen by a and fed a target, an int
 * argument and a payload object fixed at construction. run casts target and payload to the types
 * the chosen kind expects and forwards them, mostly to a listener or a static helper; a wrong
 * pairing of kind and objects fails with ClassCastException only when run executes. The two
 * constructors set the same fields and differ only in parameter order, and every a value above 15
 * falls to the default branch.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.util.ListenerSet;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.exoplayer2.source.y;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.f0;
import com.inmobi.media.b70;
import com.inmobi.media.lo;
import com.inmobi.media.p6;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import io.bidmachine.media3.exoplayer.analytics.g;
import io.bidmachine.media3.exoplayer.source.z;
import io.bidmachine.media3.exoplayer.y0;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class j implements Runnable {
    // Selects which of the merged tasks this instance runs.
    public final int a;
    public final Object b;
    public final int c;
    public final Object d;

    public j(Object target, int intArgument, Object payload, int kind) {
        this.a = kind;
        this.b = target;
        this.c = intArgument;
        this.d = payload;
    }

    public j(Object target, Object payload, int intArgument, int kind) {
        this.a = kind;
        this.b = target;
        this.d = payload;
        this.c = intArgument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        int intArgument = this.c;
        Object payload = this.d;
        Object target = this.b;
        switch (kind) {
            case 0: {
                androidx.activity.result.c registry = (ComponentActivity.f) target;
                androidx.activity.result.contract.a.a_2 contractError = (androidx.activity.result.contract.a.a_2) payload;
                int ignored = ComponentActivity.f.j;
                Object result = contractError.a;
                // c serves as the request code here; it is mapped to a key, and a code with no key
                // drops the result without any call.
                String key = (String) registry.a_4.get(intArgument);
                if (key != null) {
                    androidx.activity.result.c.a entry = (androidx.activity.result.c.a) registry.e.get(key);
                    // With no callback registered, the result is parked in f under the key and the
                    // key is removed from g.
                    if ((entry != null ? entry.a : null) == null) {
                        registry.g.remove(key);
                        registry.f.put(key, result);
                    } else {
                        androidx.activity.result.a callback = entry.a;
                        // The callback fires only if the key was still in d_3, so a result for a
                        // key no longer in d_3 is not delivered, and a second delivery for the
                        // same key is skipped.
                        if (registry.d_3.remove(key)) {
                            callback.onActivityResult(result);
                        }
                    }
                }
                break;
            }
            case 1: {
                androidx.activity.result.c registry = (ComponentActivity.f) target;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) payload;
                int ignored = ComponentActivity.f.j;
                // The send failure is reported as a result with result code 0 and an Intent
                // carrying the request action and the exception extra, so it flows through
                // registry.a like an ordinary result.
                registry.a(intArgument, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                break;
            }
            case 2: {
                androidx.browser.customtabs.v callback = (androidx.browser.customtabs.v) target;
                Bundle bundle = (Bundle) payload;
                int ignored = androidx.browser.customtabs.t.c;
                callback.onGreatestScrollPercentageIncreased(intArgument, bundle);
                break;
            }
            case 3:
                // Target is the listener set; the int argument and event go to ListenerSet.a
                // unchanged.
                ListenerSet.a((CopyOnWriteArraySet) target, intArgument, (ListenerSet.Event) payload);
                break;
            case 4: {
                androidx.media3.exoplayer.drm.j dispatcher = (androidx.media3.exoplayer.drm.j) target;
                androidx.media3.exoplayer.drm.k listener = (androidx.media3.exoplayer.drm.k) payload;
                // Same shape as the default kind: the dispatcher fields a and b plus the int
                // argument go to the listener's g.
                listener.g(dispatcher.a, dispatcher.b, intArgument);
                break;
            }
            case 5:
                ((androidx.profileinstaller.b) target).c.a(intArgument, payload);
                break;
            case 6:
                // The placer and the collection go to MaxAdPlacer.b with the int argument between
                // them.
                MaxAdPlacer.b((MaxAdPlacer) target, intArgument, (Collection) payload);
                break;
            case 7: {
                com.google.android.exoplayer2.drm.j dispatcher = (com.google.android.exoplayer2.drm.j) target;
                com.google.android.exoplayer2.drm.k listener = (com.google.android.exoplayer2.drm.k) payload;
                int index = dispatcher.a;
                y periodId = dispatcher.b;
                listener.onDrmSessionAcquired(index, periodId);
                // Both the two-argument and the three-argument callbacks are called, in that
                // order; the int argument reaches only the second.
                listener.onDrmSessionAcquired(index, periodId, intArgument);
                break;
            }
            case 8: {
                CopyOnWriteArraySet<com.google.android.exoplayer2.util.u.a> listeners = (CopyOnWriteArraySet) target;
                com.google.android.exoplayer2.util.s event = (com.google.android.exoplayer2.util.s) payload;
                for (com.google.android.exoplayer2.util.u.a listener : listeners) {
                    // Listeners marked by d are skipped; for the rest, an int argument of -1
                    // records nothing in b, any other value is passed to b.a, then c is set and
                    // the event runs on the listener's a.
                    if (!listener.d) {
                        if (intArgument != -1) {
                            listener.b.a(intArgument);
                        }
                        listener.c = true;
                        event.invoke(listener.a);
                    }
                }
                break;
            }
            case 9: {
                com.google.common.util.concurrent.j owner = (com.google.common.util.concurrent.o) target;
                ListenableFuture resultFuture = (ListenableFuture) payload;
                f0 ignored = com.google.common.util.concurrent.j.o;
                owner.w(intArgument, resultFuture);
                break;
            }
            case 10: {
                b70 creative = (b70) target;
                lo ad = (lo) payload;
                lo.a(creative, ad, intArgument);
                break;
            }
            case 11:
                p6.a((p6) target, (b70) payload, intArgument);
                break;
            case 12: {
                InitializationListener updatedListener = (InitializationListener) target;
                String errorMessage = (String) payload;
                SdkProperties.d(updatedListener, intArgument, errorMessage);
                break;
            }
            case 13: {
                com.vungle.ads.internal.util.j loader = (com.vungle.ads.internal.util.j) target;
                Bitmap bitmap = (Bitmap) payload;
                com.vungle.ads.internal.util.i.a(loader, bitmap, intArgument);
                break;
            }
            case 14: {
                CopyOnWriteArraySet<io.bidmachine.media3.common.util.t.a> listeners = (CopyOnWriteArraySet) target;
                io.bidmachine.media3.common.util.r event = (io.bidmachine.media3.common.util.r) payload;
                for (io.bidmachine.media3.common.util.t.a listener : listeners) {
                    // Same steps as kind 8 for the other listener type: d skips, -1 leaves b
                    // untouched, and c is set before the event runs.
                    if (!listener.d) {
                        if (intArgument != -1) {
                            listener.b.a(intArgument);
                        }
                        listener.c = true;
                        event.invoke(listener.a);
                    }
                }
                break;
            }
            case 15: {
                y0.a owner = (y0.a) target;
                Pair pair = (Pair) payload;
                io.bidmachine.media3.exoplayer.analytics.a analyticsListener = owner.this$0.h;
                // The payload Pair holds the Integer index first and the period id second; a null
                // first would fail on unboxing.
                int index = (Integer) pair.first;
                z periodId = (z) pair.second;
                ((g) analyticsListener).t(index, periodId, intArgument);
                break;
            }
            default: {
                // Every kind not matched above lands here, casting target to the dispatcher whose
                // a and b are passed with the int argument to the payload listener's t.
                io.bidmachine.media3.exoplayer.drm.j dispatcher = (io.bidmachine.media3.exoplayer.drm.j) target;
                ((io.bidmachine.media3.exoplayer.drm.k) payload).t(dispatcher.a, dispatcher.b, intArgument);
                break;
            }
        }
    }
}

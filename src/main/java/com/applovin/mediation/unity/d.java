/*
 * Packs a kind code and three untyped arguments into one Runnable, so that a callback and its
 * inputs can be passed around as a single object and invoked later. The constructor stores the
 * kind and the arguments. run() switches on the kind, casts the three fields to the types that
 * branch expects, and calls the matching target. Most branches are one static call on the owning
 * class. A few do more work: guarded proxy registration for the appevents.iap wrappers, completing
 * a task from a continuation, finishing a login handler, forwarding an ad prepare error, and
 * completing a messaging task. No state is shared between instances.
 */
package com.applovin.mediation.unity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.appsflyer.internal.AFa1uSDK;
import com.appsflyer.internal.AFd1uSDK;
import com.appsflyer.internal.AFi1aSDK;
import com.appsflyer.internal.AFj1rSDK;
import com.facebook.FacebookRequestError;
import com.facebook.appevents.iap.j;
import com.facebook.appevents.iap.k;
import com.facebook.appevents.iap.l;
import com.facebook.appevents.iap.r;
import com.facebook.appevents.iap.s;
import com.facebook.f0;
import com.facebook.login.CustomTabLoginMethodHandler;
import com.facebook.login.LoginClient;
import com.facebook.login.NativeAppLoginMethodHandler;
import com.facebook.w;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.o0;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.h0;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.A3;
import com.inmobi.media.Ao;
import com.inmobi.media.Bj;
import com.inmobi.media.Ik;
import com.inmobi.media.Tk;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.g1;
import com.inmobi.media.gi;
import com.inmobi.media.ho;
import com.inmobi.media.l1;
import com.inmobi.media.la;
import com.inmobi.media.xa;
import com.inmobi.media.yj;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.B2;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class d
    implements Runnable
{

    /**
     * Argument order matters because first, second and third become b, c and d, which run() casts
     * in that order. They must match the types the chosen kind expects, or run() throws
     * ClassCastException.
     */
    public d(Object first, Object second, Object third, int kind)
    {
        a_4 = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override
    public final void run()
    {
        Object third = d;
        Object second = c;
        Object first = b;
        // the kind chosen at construction selects which deferred callback runs
        switch (a_4)
        {
        // Any kind without its own case, such as 29 or -1, lands here, and the fields are cast as
        // (B2, View, FrameLayout.LayoutParams) for B2.O.
        default:
            B2.O((B2)first, (View)second, (FrameLayout.LayoutParams)third);
            return;

        case 0: // '\0'
            MaxUnityAdManager.C((MaxUnityAdManager)first, (MaxAd)second, (MaxReward)third);
            return;

        case 1: // '\001'
            MaxUnityAdManager.e((MaxUnityAdManager)first, (String)second, (MaxError)third);
            return;

        case 2: // '\002'
            MaxUnityAdManager.E((MaxUnityAdManager)first, (MaxAd)second, (String)third);
            return;

        case 3: // '\003'
            MaxUnityAdManager.f((MaxUnityAdManager)first, (MaxAd)second, (MaxAd)third);
            return;

        case 4: // '\004'
            AFa1uSDK.c((AFa1uSDK)first, (Context)second, (Intent)third);
            return;

        case 5: // '\005'
            AFd1uSDK.a((AFd1uSDK)first, (Throwable)second, (String)third);
            return;

        case 6: // '\006'
            AFj1rSDK.d((AFj1rSDK)first, (AFi1aSDK)second, (Runnable)third);
            return;

        case 7: // '\007'
        {
            k wrapper = (k)first;
            r params = (r)second;
            Runnable callback = (Runnable)third;
            // If k.class is in the crash-shield set, the branch returns without registering
            // anything, so the callback is not used by this kind.
            if(com.facebook.internal.instrument.crashshield.a.a_4.contains(k.class))
                return;
            try
            {
                // Creates a dynamic proxy that implements the one interface held in wrapper.f,
                // loaded through that interface's own class loader. Calls on the proxy go to an
                // iap.h handler built from wrapper, params and callback.
                Object proxy = Proxy.newProxyInstance(wrapper.f.getClassLoader(), new Class[] {
                    wrapper.f
                }, new com.facebook.appevents.iap.h(wrapper, params, callback));
                // The proxy and params.a are passed as a two-element argument array to s.m,
                // together with wrapper.b, wrapper.j and wrapper.d().
                s.m(wrapper.b, wrapper.j, wrapper.d(), new Object[] {
                    params.a, proxy
                });
            }
            catch(Throwable throwable)
            {
                // Any Throwable, including one from creating the proxy, is handed to the
                // crash-shield handler under k.class instead of escaping run().
                com.facebook.internal.instrument.crashshield.a.a(k.class, throwable);
            }
            return;
        }

        case 8: // '\b'
        {
            l wrapper = (l)first;
            r params = (r)second;
            Runnable callback = (Runnable)third;
            // Same guard as kind 7, keyed on l.class.
            if(com.facebook.internal.instrument.crashshield.a.a_4.contains(l.class))
                return;
            try
            {
                // Follows the kind 7 pattern for l: the proxy implements wrapper.o, and its
                // handler j (variant 1) receives params and callback packed in an array.
                Object proxy = Proxy.newProxyInstance(wrapper.o.getClassLoader(), new Class[] {
                    wrapper.o
                }, new j(wrapper, new Object[] {
                    params, callback
                }, 1));
                // Unlike kind 7, s.m gets wrapper.g(params) instead of a field of params.
                s.m(wrapper.b, wrapper.q, wrapper.d(), new Object[] {
                    wrapper.g(params), proxy
                });
            }
            catch(Throwable throwable)
            {
                com.facebook.internal.instrument.crashshield.a.a(l.class, throwable);
            }
            return;
        }

        case 9: // '\t'
        {
            coil.disk.j source = (coil.disk.j)first;
            // source.b holds the task to complete, second is the continuation, and third is the
            // task it continues from.
            com.facebook.bolts.g task = (com.facebook.bolts.g)source.b;
            com.facebook.bolts.e continuation = (com.facebook.bolts.e)second;
            com.facebook.bolts.g previous = (com.facebook.bolts.g)third;
            try
            {
                // Runs the continuation on the previous task and sets the returned value on task;
                // a false return means task already had a result. The IllegalStateException thrown
                // in that case is an Exception, so the catch below passes it to source.u and it
                // does not leave run().
                if(!task.e(continuation.then(previous)))
                    throw new IllegalStateException("Cannot set the result of a completed task.");
            }
            catch(CancellationException cancellationexception)
            {
                // A cancellation raised by the continuation tries task.d(); only a false result
                // leads to okio.a.u with the message.
                if(!task.d())
                    okio.a.u("Cannot cancel a completed task.");
            }
            catch(Exception exception)
            {
                // Any other failure from the continuation, or from setting the result, goes to
                // source.u.
                source.u(exception);
            }
            return;
        }

        case 10: // '\n'
        {
            CustomTabLoginMethodHandler handler = (CustomTabLoginMethodHandler)first;
            LoginClient.Request request = (LoginClient.Request)second;
            Bundle bundle = (Bundle)third;
            try
            {
                // p is called with the bundle only if i succeeds. If i throws w, p gets a null
                // bundle and the error instead, so p always receives exactly one of the two.
                handler.i(bundle, request);
                handler.p(request, bundle, null);
            }
            catch(w error)
            {
                handler.p(request, null, error);
            }
            return;
        }

        case 11: // '\013'
        {
            NativeAppLoginMethodHandler handler = (NativeAppLoginMethodHandler)first;
            LoginClient.Request request = (LoginClient.Request)second;
            Bundle bundle = (Bundle)third;
            try
            {
                // o runs only after i succeeds on the same bundle and request.
                handler.i(bundle, request);
                handler.o(bundle, request);
            }
            catch(f0 serviceError)
            {
                // An f0 reports its request error's d, a() and b, with b turned into text by
                // String.valueOf. Any other w reports only its message, with nulls for the other
                // values.
                FacebookRequestError requestError = serviceError.b;
                handler.n(request, requestError.d, requestError.a(), String.valueOf(requestError.b));
            }
            catch(w error)
            {
                handler.n(request, null, error.getMessage(), null);
            }
            return;
        }

        case 12: // '\f'
        {
            o0 player = (o0)first;
            h0 queue = (h0)second;
            MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId)third;
            // Hands the g() result of the queue, plus the period id, to the player's c field for
            // updateMediaPeriodQueueInfo.
            player.c.updateMediaPeriodQueueInfo(queue.g(), periodId);
            return;
        }

        case 13: // '\r'
            AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher)first, (Format)second, (DecoderReuseEvaluation)third);
            return;

        case 14: // '\016'
            DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher)first, (DrmSessionEventListener)second, (Exception)third);
            return;

        case 15: // '\017'
            MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher)first, (MediaSourceEventListener)second, (MediaLoadData)third);
            return;

        case 16: // '\020'
        {
            com.google.android.exoplayer2.source.ads.d listener = (com.google.android.exoplayer2.source.ads.d)first;
            MediaPeriodId periodId = (MediaSource.MediaPeriodId)second;
            IOException error = (IOException)third;
            // The listener's b is the owning AdsMediaSource. Its ads loader receives the failing
            // ad's group index and its index within the group from periodId (for example group 2,
            // ad 0), along with the IOException.
            AdsMediaSource adsSource = listener.b;
            adsSource.adsLoader.handlePrepareError(adsSource, periodId.adGroupIndex, periodId.adIndexInAdGroup, error);
            return;
        }

        case 17: // '\021'
            VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher)first, (Format)second, (DecoderReuseEvaluation)third);
            return;

        case 18: // '\022'
            CrashlyticsCore.i((CrashlyticsCore)first, (Throwable)second, (Map)third);
            return;

        case 19: // '\023'
        {
            com.google.firebase.messaging.g service = (com.google.firebase.messaging.g)first;
            Intent intent = (Intent)second;
            TaskCompletionSource completion = (TaskCompletionSource)third;
            try
            {
                // Errors from handleIntent are not caught here, so they propagate out of run()
                // after the finally block.
                service.handleIntent(intent);
            }
            finally
            {
                // Runs whether or not handleIntent throws, so the completion source always gets a
                // null result and its task is completed in both cases.
                completion.setResult(null);
            }
            return;
        }

        case 20: // '\024'
            A3.a((A3)first, (ViewGroup)second, (Ao)third);
            return;

        case 21: // '\025'
            // Argument order differs per target here: Ik.a takes the l1 first and the Ik second,
            // and kind 27 likewise passes the gi before the xa.
            Ik.a((l1)first, (Ik)second, (InMobiAdRequestStatus)third);
            return;

        case 22: // '\026'
            Tk.b((InMobiUnifiedIdInterface)first, (JSONObject)second, (Error)third);
            return;

        case 23: // '\027'
            ho.a((AdConfig.WebAssetCacheConfig)first, (ho)second, (Context)third);
            return;

        case 24: // '\030'
            l1.a((l1)first, (Function0)second, (Function1)third);
            return;

        case 25: // '\031'
            la.a((la)first, (gi)second, (Context)third);
            return;

        case 26: // '\032'
            la.a((la)first, (g1)second, (Context)third);
            return;

        case 27: // '\033'
            xa.a((gi)first, (xa)second, (String)third);
            return;

        case 28: // '\034'
            yj.a((Bj)first, (ImageView)second, (Pair)third);
            return;
        }
    }

    /**
     * Selects the branch in run(). Values 0 to 28 have dedicated cases, and any other value falls
     * to the default.
     */
    public final int a_4;
    /**
     * Untyped payload holding the first constructor argument; c and d hold the second and third.
     * Each is cast only inside the branch for the stored kind.
     */
    public final Object b;
    public final Object c;
    public final Object d;
}

/*
 * Runs one of several deferred jobs, chosen by an integer tag, on whatever thread executes this
 * Runnable. Five untyped slots carry that job's inputs, and each branch of run casts them to the
 * types it needs. Most branches just forward the five values to a static helper. The rest have
 * their own bodies: releasing an AudioTrack, fetching one JSON string over HTTP, chaining futures,
 * building MRAID views, and filling init-request identifiers. Each branch reads only its own
 * slots, so the creator must fill them in the order that branch expects.
 */
package androidx.media3.exoplayer.audio

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.media.AudioTrack
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.ConditionVariable

import com.amazon.device.ads.r0
import com.applovin.impl.b9
import com.applovin.impl.c3
import com.applovin.impl.f1
import com.applovin.impl.g3
import com.applovin.impl.l6
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.r2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.unity.MaxUnityAdManager
import com.applovin.sdk.AppLovinAd
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.f0
import com.google.common.util.concurrent.g0
import com.google.common.util.concurrent.h1
import com.ironsource.ae
import com.ironsource.f5
import com.ironsource.ge
import com.ironsource.ie
import com.ironsource.oe
import com.ironsource.qb.a
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.ui.view.WebViewAPI

import io.bidmachine.AdProcessCallback
import io.bidmachine.b0
import io.bidmachine.e2
import io.bidmachine.iab.mraid.MraidView
import io.bidmachine.iab.mraid.o
import io.bidmachine.iab.mraid.y
import io.bidmachine.internal.b1
import io.bidmachine.m2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.s0

import kotlinx.serialization.json.v

import org.json.JSONObject

/**
 * The five slots b, c_3, d_3, e and f carry no fixed type or meaning; the branch picked by a_4
 * defines them. A value of the wrong type fails with ClassCastException only when run executes,
 * not at construction.
 */
class i(
    @JvmField val b: Any?,
    @JvmField val c_3: Any?,
    @JvmField val d_3: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    /**
     * Selects which deferred call [run] performs.
     */
    @JvmField val a_4: Int,
) : Runnable {
    override fun run() {
        // Tags 0 through 15 have explicit branches, and any other value, negative ones included,
        // falls into the else branch.
        when (a_4) {
            0 -> {
                val audioTrack = b as AudioTrack
                val audioTrackReleaseListener = c_3 as AudioSink.Listener?
                val eventHandler = d_3 as Handler?
                val audioTrackConfig = e as AudioSink.AudioTrackConfig?
                val countDownLatch = f as ConditionVariable?
                try {
                    // The track is flushed before it is released, and both calls sit inside try so
                    // the cleanup in finally still runs if either one throws.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The listener is told only when one was supplied and the handler's looper
                    // thread is still alive, since a runnable posted to a dead looper would never
                    // run. A null handler with a non-null listener fails here.
                    if (audioTrackReleaseListener != null && eventHandler!!.looper.thread.isAlive) {
                        eventHandler.post(androidx.core.content.res.a(5, audioTrackReleaseListener, audioTrackConfig))
                    }
                    // This is opened in finally, so a thread blocked on the ConditionVariable
                    // wakes even if release threw.
                    countDownLatch!!.open()
                    // The counter is changed under the shared lock. For example, with two releases
                    // queued the count goes from 2 to 1, and then to 0 on the second, which alone
                    // shuts the executor down and clears the static reference.
                    synchronized(DefaultAudioSink.releaseExecutorLock) {
                        // The last pending release shuts the shared executor down.
                        if (--DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor!!.shutdown()
                            DefaultAudioSink.releaseExecutor = null
                        }
                    }
                }
            }
            1 -> {
                // Tags 1 to 8 and 11 to 13 pass b, c_3, d_3, e and f, in that order, to the named
                // static helper after a nullable cast each. A null slot is passed on as null, and
                // the helper itself decides what happens next.
                f1.a(
                    b as f1?,
                    c_3 as View?,
                    d_3 as FrameLayout?,
                    e as ViewTreeObserver?,
                    f as b9?
                )
            }
            2 -> {
                l6.e(
                    b as l6?,
                    c_3 as String?,
                    d_3 as c3?,
                    e as Activity?,
                    f as MaxAdFormat?
                )
            }
            3 -> {
                MediationServiceImpl.c(
                    b as MediationServiceImpl?,
                    c_3 as g3?,
                    d_3 as Map<*, *>?,
                    e as Map<*, *>?,
                    f as Activity?
                )
            }
            4 -> {
                r2.f(
                    b as r2?,
                    c_3 as Lifecycle?,
                    d_3 as AppLovinAd?,
                    e as ViewGroup?,
                    f as Activity?
                )
            }
            5 -> {
                EventServiceImpl.b(
                    b as EventServiceImpl?,
                    c_3 as String?,
                    d_3 as Map<*, *>?,
                    e as Map<*, *>?,
                    f as Map<*, *>?
                )
            }
            6 -> {
                MaxUnityAdManager.d(
                    b as MaxUnityAdManager?,
                    c_3 as MaxAdFormat?,
                    d_3 as String?,
                    e,
                    f as String?
                )
            }
            7 -> {
                MaxUnityAdManager.h(
                    b as MaxUnityAdManager?,
                    c_3 as MaxAdFormat?,
                    d_3 as String?,
                    e as String?,
                    f as Point?
                )
            }
            8 -> {
                MaxUnityAdManager.w(
                    b as MaxUnityAdManager?,
                    c_3 as MaxAdFormat?,
                    d_3 as String?,
                    e as String?,
                    f as String?
                )
            }
            9 -> {
                // The URL and key must be non-null, because their casts are not nullable. The
                // holder, lock and condition may be null until first used.
                val url = b as URL
                val ref = c_3 as s0?
                val key = d_3 as String
                val reentrantLock = e as ReentrantLock?
                val condition = f as Condition?

                val httpUrlConnection = url.openConnection() as HttpURLConnection

                try {
                    // The body is read as UTF-8 through an 8192-character buffered reader and
                    // handed to c.q, whose string result is parsed as JSON.
                    val inputStream = httpUrlConnection.inputStream
                    val reader = InputStreamReader(inputStream, Charsets.UTF_8)
                    val responseJson = io.bidmachine.media3.common.audio.c.q(BufferedReader(reader, 8192))
                    httpUrlConnection.inputStream.close()
                    // JSONObject.optString gives an empty string when the key is absent, so the
                    // holder is overwritten even then. A parse or network failure skips this line
                    // and leaves the holder unchanged.
                    ref!!.a = JSONObject(responseJson).optString(key)
                } catch (e: Exception) {
                    // The log tag is the class name of com.facebook.internal.security.a, and a
                    // fixed message stands in when the exception has none.
                    Log.d(com.facebook.internal.security.a::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    // Always wake the thread waiting for the result.
                    httpUrlConnection.disconnect()
                    // Signalling a Condition requires holding its lock, so the waiting thread must
                    // await on this same lock and condition. Unlock sits in an inner finally so
                    // that a throwing signal still frees the lock.
                    reentrantLock!!.lock()
                    try {
                        condition!!.signal()
                    } finally {
                        reentrantLock.unlock()
                    }
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val listenableFuture = b as h1<*>?
                @Suppress("UNCHECKED_CAST")
                val future = c_3 as com.google.common.util.concurrent.f1<Any?>?
                @Suppress("UNCHECKED_CAST")
                val listenableFuture2 = d_3 as ListenableFuture<Any?>?
                val listenableFuture3 = e as ListenableFuture<*>?
                val runState = f as g0?
                if (listenableFuture!!.isDone) {
                    // When the first future has finished, the result future takes over whatever
                    // listenableFuture2 produces.
                    future!!.setFuture(listenableFuture2)
                } else if (listenableFuture3!!.isCancelled) {
                    // Cancellation only moves on when the run state is still NOT_RUN. The
                    // compare-and-set lets one caller win the move to CANCELLED, so cancel(false)
                    // runs at most once and does not interrupt a running task.
                    if (runState!!.compareAndSet(f0.NOT_RUN, f0.CANCELLED)) {
                        listenableFuture.cancel(false)
                    }
                }
            }
            11 -> {
                oe.b(
                    b as oe?,
                    c_3 as ge?,
                    d_3 as Context?,
                    e as ie?,
                    f as Context?
                )
            }
            12 -> {
                a.c(
                    b as ae?,
                    c_3 as LevelPlayInitRequest?,
                    d_3 as Context?,
                    e as f5?,
                    f as LevelPlayInitListener?
                )
            }
            13 -> {
                VungleWebClient.e(
                    b as WebViewAPI.MraidDelegate?,
                    c_3 as String?,
                    d_3 as v?,
                    e as VungleWebClient?,
                    f as WebView?
                )
            }
            14 -> {
                // The callback, context and URL must be non-null, because their casts are not
                // nullable.
                val mraidParams = b as io.bidmachine.ads.networks.mraid.d?
                val callback = c_3 as io.bidmachine.unified.f
                val adHolder = d_3 as io.bidmachine.ads.networks.mraid.b?
                val context = e as Context
                val url = f as String
                try {
                    val builder = MraidView.Builder()
                    // The builder takes two fields from the params, an event wrapper around the
                    // callback, the holder's c value and a value derived from the callback.
                    builder.b = mraidParams!!.g
                    builder.k = mraidParams.h
                    builder.e = io.bidmachine.ads.networks.adaptiverendering.c(callback, 1)
                    builder.f = adHolder!!.c
                    builder.r = mraidParams.s(callback)
                    val view = y(context, builder)
                    // The view is stored in the holder before loading starts, so the holder refers
                    // to it while p(url) runs.
                    adHolder.b = view
                    view.p(url)
                } catch (t: Throwable) {
                    // Every Throwable, errors included, is logged and then reported as a load
                    // failure through the AdProcessCallback reached from the callback's a_4 field.
                    io.bidmachine.core.a.i(t)
                    val error = io.bidmachine.utils.a.e("Exception loading MRAID banner object", t)
                    ((callback as com.facebook.share.internal.d).a_4 as AdProcessCallback).processLoadFail(error)
                }
            }
            15 -> {
                val loader = b as io.bidmachine.ads.networks.gam.e?
                val mraidParams = c_3 as io.bidmachine.ads.networks.mraid.d?
                val context = d_3 as Context
                val callback = e as io.bidmachine.unified.h
                val url = f as String
                try {
                    // The presenter is created first because its d value becomes the builder's e,
                    // and it later keeps the view and is stored on the loader.
                    val presenter = o()
                    val builder = MraidView.Builder(2)
                    builder.b = mraidParams!!.g
                    builder.k = mraidParams.h
                    builder.l = mraidParams.i_2
                    builder.n = mraidParams.e
                    val settings = loader!!.d as io.bidmachine.internal.s0?
                    val listenerHolder = r0()
                    listenerHolder.a_4 = context
                    listenerHolder.b_3 = callback
                    listenerHolder.c_3 = settings
                    presenter.f = listenerHolder
                    builder.o = mraidParams.j
                    builder.p = mraidParams.k
                    builder.m = mraidParams.m
                    builder.d = mraidParams.l
                    builder.g = mraidParams.n
                    builder.h = mraidParams.o
                    builder.j = mraidParams.p
                    builder.f = loader.d as io.bidmachine.internal.s0?
                    builder.q = true
                    builder.r = mraidParams.s(callback)
                    builder.e = presenter.d
                    val view = y(context, builder)
                    presenter.e = view
                    // The presenter is placed on the loader before p(url) begins loading.
                    loader.c_3 = presenter
                    view.p(url)
                } catch (t: Throwable) {
                    io.bidmachine.core.a.i(t)
                    val error = io.bidmachine.utils.a.e(
                        "Exception loading MRAID fullscreen object",
                        t
                    )
                    ((callback as com.facebook.share.internal.d).a_4 as AdProcessCallback).processLoadFail(error)
                }
            }
            else -> {
                val initTask = b as m2
                val builder = c_3 as InitRequest.Builder?
                val maskedSignalsBuilder = d_3 as MaskedSignals.Builder?
                val encoder = e as b1?
                val initManager = f as e2?

                b0.b(initTask.a)

                // The request's ifa field is given a fixed literal, while the value read from b0.a
                // goes only into the masked signals after passing through d.F, encoder.a and a.u.
                builder!!.ifa = "00000000-0000-0000-0000-000000000000"
                maskedSignalsBuilder!!.setIfa(
                    com.facebook.gamingservices.cloudgaming.a.u(
                        encoder!!.a(
                            com.facebook.appevents.internal.d.F(
                                b0.a(initTask.a)
                            )
                        )
                    )
                )

                val device = initManager!!.n.b
                // TextUtils.isEmpty treats null and "" alike, so ifv is set only when the device
                // value has characters, and it goes through the same three-step encoding as ifa.
                if (!TextUtils.isEmpty(device)) {
                    maskedSignalsBuilder.setIfv(
                        com.facebook.gamingservices.cloudgaming.a.u(
                            encoder.a(
                                com.facebook.appevents.internal.d.F(device)
                            )
                        )
                    )
                }
            }
        }
    }
}

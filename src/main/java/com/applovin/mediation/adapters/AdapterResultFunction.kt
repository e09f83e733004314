/*
 * Wraps seventeen one-argument bodies behind one function object, chosen by kind and fed by two
 * captured slots, receiver and callback, plus the call argument. Many kinds only cast and forward
 * to static helpers. Others do their own work: store a preference, notify that a reward was
 * earned, turn render events into state calls, chain two actions (the banner failure to show,
 * kind 12, moved to BannerAdController.onBannerFailedToShow), or add key and value elements to a serial descriptor. Any unknown kind falls through to
 * the descriptor branch.
 */
package com.applovin.mediation.adapters

import android.content.Context
import android.view.View
import androidx.compose.runtime.u1
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.b70
import com.inmobi.media.cp
import com.inmobi.media.qe0
import com.inmobi.media.vt
import com.inmobi.media.yz
import com.moloco.sdk.internal.publisher.k
import com.moloco.sdk.internal.publisher.m
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.J
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.x0
import io.bidmachine.media3.exoplayer.analytics.i
import io.meltavan.sdk.models.MeltaVanError
import kotlin.jvm.internal.m0
import kotlinx.serialization.KSerializer

/** One-argument callback whose body is selected by [kind]. */
class AdapterResultFunction : (Any?) -> Any? {
    /**
     * Values 0 to 16 select a branch, and any other value runs the descriptor branch.
     */
    val kind: Int
    val receiver: Any?
    val callback: Any?

    constructor(kind: Int, receiver: Any?, callback: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.callback = callback
    }

    /**
     * Takes the function first and stores it in the callback slot, so kinds such as 0, 9, 10 and
     * 13 find it there.
     */
    constructor(
        function: (Any?) -> Any?,
        receiver: Any?,
        kind: Int,
    ) : this(kind, receiver, function)

    override operator fun invoke(p1: Any?): Any? {
        // cause and p1 are the same value. Kinds 3 to 5 read p1 directly.
        val cause = p1
        when (kind) {
            0 -> return MeltaVanMediationAdapter.b(
                receiver as m0,
                callback as (Any?) -> Any?,
                cause as Boolean
            )
            1 -> {
                // Kind 1 writes the value into the preferences under key j.d first, then passes
                // both to storage.d. It returns null rather than Unit.
                val storage = receiver as com.google.firebase.heartbeatinfo.j
                val value = callback as String
                val preferences = cause as androidx.datastore.preferences.core.c
                preferences.d(com.google.firebase.heartbeatinfo.j.d, value)
                storage.d(preferences, value)
                return null
            }
            2 -> return cp.a(receiver as cp, callback as yz, cause as b70)
            // Kinds 3, 4 and 5 call vt.a with the same receiver and native ad. The static type of
            // the callback cast picks the overload: request status, meta info or qe0.
            3 -> return vt.a(receiver as vt, callback as InMobiAdRequestStatus, p1 as InMobiNative)
            4 -> return vt.a(receiver as vt, callback as AdMetaInfo, p1 as InMobiNative)
            5 -> return vt.a(receiver as vt, callback as qe0, p1 as InMobiNative)
            6 -> {
                val eventListener = receiver as m
                val ad = callback as k
                // The reward notice is built by passing ad.b to createAdInfo.
                eventListener.onRewardedVideoCompleted(createAdInfo(ad.b))
                return Unit
            }
            7 -> {
                // Kind 7 maps render events. g, b_2 and d all call adExposure.h.k(null, true). i
                // and c call a(true) and a(false), j calls b(), a calls c(), and f passes its own
                // value to a. If completionState is null, those calls are skipped.
                val adExposure = receiver as x0
                val event = cause as b
                val completionState = callback as a0?
                if (event == b.g) {
                    adExposure.h.k(null, true)
                } else if (event == b.b_2) {
                    adExposure.h.k(null, true)
                } else if (event == b.d) {
                    adExposure.h.k(null, true)
                } else if (event == b.i) {
                    completionState?.a(true)
                } else if (event == b.j) {
                    completionState?.b()
                } else if (event == b.c) {
                    completionState?.a(false)
                } else if (event == b.a) {
                    completionState?.c()
                } else if (event is b.f) {
                    completionState?.a((event).a)
                } else if (event != b.h && event != b.e) {
                    okio.a.r()
                    return null
                }
                return Unit
            }
            8 -> {
                val navigator = receiver as () -> Any?
                val inlineInstallListener = callback as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k?
                val nudgeContent = cause as String
                // The navigator always runs first. The install listener is optional and gets the
                // nudge text only when it is present.
                navigator.invoke()
                inlineInstallListener?.a(nudgeContent)
                return Unit
            }
            9 -> return J.a(callback as (Any?) -> Any?, receiver as u1, cause as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.c)
            10 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.a.a(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.c,
                callback as (Any?) -> Any?,
                cause as androidx.compose.ui.layout.l
            )
            // The receiver is a two-argument function called with the argument as Context and the
            // callback slot as its second input. A result that is not a View throws
            // ClassCastException.
            11 -> return (receiver as (Context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a) -> Any?).invoke(
                cause as Context,
                callback as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a
            ) as View
            13 -> {
                // Kind 13 chains two actions: the optional extra action runs first, then the main
                // one, both with the same argument.
                val extraAction = callback as ((Any?) -> Any?)?
                val action = receiver as (Any?) -> Any?
                extraAction?.invoke(cause)
                action.invoke(cause)
                return Unit
            }
            14 -> {
                // The argument only gates the call here. Any non-null value records the response
                // under io.ktor.client.utils.a.e, and null does nothing.
                val recorder = receiver as io.ktor.client.a
                val responseJson = callback as io.ktor.client.statement.c
                cause?.let {
                    recorder.j.a(io.ktor.client.utils.a.e, responseJson)
                }

                return Unit
            }
            15 -> {
                // Kind 15 ignores its argument and only removes the captured runnable from c_3.
                val recorder = receiver as kotlinx.coroutines.android.c
                val readBytes = callback as i
                recorder.c_3.removeCallbacks(readBytes)
                return Unit
            }
            16 -> {
                // Kind 16 ignores its argument and passes the listener's b field to downloader.g.
                val downloader = receiver as kotlinx.coroutines.sync.a
                val downloadListener = callback as kotlinx.coroutines.sync.a.a_2
                downloader.g(downloadListener.b)
                return Unit
            }
            else -> {
                // The fallback adds an element named key and then one named value, in that order,
                // each with its own serializer's descriptor.
                val keyClass = receiver as KSerializer<*>
                val valueClass = callback as KSerializer<*>
                val builder = cause as kotlinx.serialization.descriptors.a
                kotlinx.serialization.descriptors.a.a(builder, "key", keyClass.descriptor)
                kotlinx.serialization.descriptors.a.a(builder, "value", valueClass.descriptor)

                return Unit
            }
        }
    }
}

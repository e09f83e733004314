/*
 * Puts many unrelated lambda bodies behind one Function1: a_4 picks the case, and b_3 and c hold
 * the values captured for it. invoke casts b_3, c and its argument to the types that case expects
 * and then delegates, returning null, Unit or the delegate's result. Tags 0 to 12 each have a
 * branch, and any other tag reaches the serializer branch at the end.
 */
package com.google.firebase.heartbeatinfo

import android.content.Context
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.datastore.preferences.core.MutablePreferences

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Hf
import com.inmobi.media.Jc
import com.inmobi.media.gi
import com.inmobi.media.lk
import com.inmobi.media.xa
import com.moloco.sdk.internal.publisher.y0
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.z
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * The tag must match the types stored in b_3 and c; a mismatch throws ClassCastException only when
 * invoke runs, not when the object is built.
 */
class i(
    @JvmField val a_4: Int,
    @JvmField val b_3: Any?,
    @JvmField val c: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (a_4) {
            0 -> {
                val this_ = b_3 as k
                val jsonProperties = c as String
                val preferences = value as MutablePreferences
                // Calls preferences.d with the key constant k.d and the string, then passes the
                // same preferences and string to b_3's d; this case returns null rather than Unit.
                preferences.d(k.d, jsonProperties)
                this_.d(preferences, jsonProperties)
                return null
            }
            1 -> {
                val this_ = b_3 as Jc
                val placement = c as AdMetaInfo
                val inMobiNative = value as InMobiNative
                // Tags 1, 2 and 3 differ only in the type of c, and the cast picks which Jc.a
                // overload is called.
                return Jc.a(this_, placement, inMobiNative)
            }
            2 -> {
                val this_ = b_3 as Jc
                val placement = c as lk
                val inMobiNative = value as InMobiNative
                return Jc.a(this_, placement, inMobiNative)
            }
            3 -> {
                val this_ = b_3 as Jc
                val placement = c as InMobiAdRequestStatus
                val inMobiNative = value as InMobiNative
                return Jc.a(this_, placement, inMobiNative)
            }
            4 -> {
                val this_ = b_3 as xa
                val adm = c as Hf
                val request = value as gi
                return xa.a(this_, adm, request)
            }
            5 -> {
                val this_ = b_3 as com.moloco.sdk.internal.publisher.f
                val requestParameters = c as com.moloco.sdk.internal.publisher.e
                // The Boolean is only type-checked, never read, so the rewarded-completion
                // callback fires for true and false alike.
                value as Boolean
                this_.onRewardedVideoCompleted(createAdInfo(requestParameters.b))
                return Unit
            }
            6 -> {
                val this_ = b_3 as o
                val state = this_.h
                val eventDispatcher = c as y0
                val trackingEvent = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d
                // Three events call state.k(null, true); g and b call the dispatcher's a with true
                // and false; a c event passes on its own field a; f and d do nothing and return
                // Unit.
                when (trackingEvent) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.e -> {
                        state.k(null, true)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.a -> {
                        state.k(null, true)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.c -> {
                        state.k(null, true)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.g -> {
                        eventDispatcher.a(true)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.h -> {
                        eventDispatcher.c()
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.b -> {
                        eventDispatcher.a(false)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a.a -> {
                        eventDispatcher.b()
                    }
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c -> {
                        eventDispatcher.a(trackingEvent.a)
                    }
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.f,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.d -> {
                    }
                    else -> {
                        // Any event not listed calls
                        // io.bidmachine.ads.networks.adaptiverendering.e.b() and returns null
                        // instead of Unit.
                        io.bidmachine.ads.networks.adaptiverendering.e.b()
                        return null
                    }
                }
                return Unit
            }
            7 -> {
                val this_ = b_3 as Function0<Unit>
                val captions = c as l?
                val setting = value as String
                // b_3 runs before the setting is passed on, and a null captions means only b_3
                // runs.
                this_()
                captions?.a(setting)
                return Unit
            }
            8 -> {
                val this_ = b_3 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d
                val getHintRect = c as Function1<Any?, Unit>
                val coordinates = value as LayoutCoordinates
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.a.a(
                    this_,
                    getHintRect,
                    coordinates
                )
            }
            9 -> {
                val block = b_3 as Function1<Any?, Unit>
                val animatorTimeMs = c as MutableState<Any?>
                val customUXDefaultAnimationMs = value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d
                return z.a(block, animatorTimeMs, customUXDefaultAnimationMs)
            }
            10 -> {
                val create = b_3 as Function2<Context, m, View>
                val releaseVastAdPlayer = c as m
                val context = value as Context
                return create(context, releaseVastAdPlayer)
            }
            11 -> {
                val function1 = b_3 as Function1<Any?, Any?>?
                val completion = c as Function1<Any?, Any?>
                // The optional first callback, if present, runs before completion, and both get
                // the same value.
                function1?.invoke(value)
                completion(value)
                return Unit
            }
            12 -> {
                val bottomSheetMainThread = b_3 as kotlinx.coroutines.android.c
                val task = c as io.bidmachine.media3.exoplayer.analytics.h
                val it = value as Throwable?
                bottomSheetMainThread.c.removeCallbacks(task)
                return Unit
            }
            else -> {
                val keySerial = b_3 as KSerializer<*>
                val valueSerial = c as KSerializer<*>
                val builder = value as ClassSerialDescriptorBuilder
                // Adds "key" and then "value" to the descriptor; this order fixes their element
                // indexes as 0 and 1.
                builder.element("key", keySerial.descriptor)
                builder.element("value", valueSerial.descriptor)
                return Unit
            }
        }
    }
}

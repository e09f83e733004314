/*
 * Wraps eight no-argument bodies behind one function object, chosen by kind and fed by three
 * captured slots: input, context and source. Most kinds cast the slots and forward them to a
 * static helper. Kind 6 builds a list of providers from the platforms found in a list. The banner
 * click (kind 8) moved to BannerAdController.onBannerClicked. The fallback runs a list of
 * pending callbacks at most once and clears them from their manager.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.content.Context
import com.applovin.mediation.adapter.MaxAdapter
import com.inmobi.media.l20
import com.inmobi.media.ph0
import com.inmobi.media.s2
import com.ironsource.m6
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ilrd.provider.b
import com.moloco.sdk.internal.ilrd.provider.f
import com.moloco.sdk.internal.ilrd.u
import com.moloco.sdk.n
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.k
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.m
import kotlin.jvm.internal.m0
import kotlin.jvm.internal.p0
import kotlin.jvm.internal.r0
import org.xmlpull.v1.XmlPullParser
import unnamed.OmidSessionManager

/** No-argument callback whose body is selected by [kind]. */
class AdapterTaskFunction : () -> Any? {
    /**
     * Values 0 to 8 each select a branch, and any other value runs the fallback branch.
     */
    val kind: Int
    val input: Any?
    val context: Any?
    val source: Any?

    constructor(kind: Int, input: Any?, context: Any?, source: Any?) {
        this.kind = kind
        this.input = input
        this.context = context
        this.source = source
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> return MeltaVanMediationAdapter.f(
                input as MaxAdapter.OnCompletionListener,
                context as MeltaVanMediationAdapter,
                source as String
            )
            1 -> return MeltaVanMediationAdapter.a(
                input as (Any?) -> Any?,
                context as MeltaVanMediationAdapter,
                source as String
            )
            2 -> return com.inmobi.media.e.a(
                input as () -> Any?,
                context as s2,
                source as l20
            )
            // Kinds 3 and 4 call ph0.a with the same first two arguments. The static type of the
            // third cast, ArrayList or p0, picks which overload runs.
            3 -> return ph0.a(
                input as XmlPullParser,
                context as ph0,
                source as ArrayList<*>
            )
            4 -> return ph0.a(
                input as XmlPullParser,
                context as ph0,
                source as p0
            )
            5 -> return m6.N(input as m6, context as Activity, source as r0)
            6 -> {
                // The input list is checked only for membership of n.m.MAX and n.m.LEVEL_PLAY. For
                // example, a list holding both yields two providers with AppLovin first, and an
                // empty list yields an empty list.
                val moloco = input as List<*>
                val context = context as Context
                val debugLogEvent = (source as u).a
                val filterLogsForDebugTesting = u.f
                val providers = mutableListOf<Any>()
                if (moloco.contains(n.m.MAX)) {
                    MolocoLogger.info(
                        "IlrdService",
                        "Adding AppLovin as ILRD provider"
                    )
                    // Both providers get the same context and debugLogEvent, taken from the source
                    // object's a field.
                    providers.add(
                        b(context, debugLogEvent)
                    )
                }
                if (moloco.contains(n.m.LEVEL_PLAY)) {
                    MolocoLogger.info(
                        "IlrdService",
                        "Adding IronSource as ILRD provider"
                    )
                    providers.add(f(context, debugLogEvent))
                }
                // Returns a read-only List rather than the mutable list built above.
                return providers.toList()
            }
            7 -> return k.b(
                input as Context,
                context as m,
                source as a1
            )
            else -> {
                // The m0 object's boolean a field acts as a done flag that is shared by everyone
                // holding the same instance.
                val completionHandler = input as m0
                val pendingCallbacks = context as OmidSessionManager
                val callbacks = source as List<() -> Any?>
                // Runs the callbacks only once.
                if (!completionHandler.a) {
                    // The flag is set before any callback runs, so a callback that re-enters this
                    // function finds it set and does nothing, and an exception thrown part-way
                    // never causes a rerun.
                    completionHandler.a = true
                    // The manager's list is cleared only if it is still this same list object,
                    // compared with ===. A newer list installed in the meantime is left in place.
                    if (pendingCallbacks.pendingCallbacks === callbacks) {
                        pendingCallbacks.pendingCallbacks = null
                    }

                    // Callbacks run in list order. If one throws, the ones after it are skipped.
                    callbacks.forEach { callback: () -> Any? ->
                        callback.invoke()
                    }
                }
                return Unit
            }
        }
    }
}

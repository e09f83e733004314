/*
 * Holds ten untyped slots that several unrelated roles fill with different objects. Each method
 * casts the slots it reads to the type its own role expects, so calling a method on an instance
 * filled for another role fails with ClassCastException. In the event-builder role, a adds entries
 * to the metadata map in h, and b checks five required slots before assembling an i. In the MRAID
 * role, c pushes initial state through the bridge in e and starts collecting two flows. The
 * secondary constructor fills the slots for a download role and launches work at once.
 */
package com.google.android.datatransport.runtime

import android.content.Context
import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.b0
import java.io.File
import java.io.Serializable
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.c0
import kotlinx.coroutines.f0
import kotlinx.coroutines.flow.p1
import kotlinx.coroutines.flow.u
import org.json.JSONObject

class h() {
    @JvmField var a_4: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d_3: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f_2: Any? = null
    @JvmField var g: Serializable? = null
    @JvmField var h: Any? = null
    @JvmField var i: Any? = null
    @JvmField var j: Any? = null

    @Suppress("UNCHECKED_CAST")
    fun a(key: String?, value: String?) {
        // A null h means the map was never supplied; a non-null h that is not a HashMap throws
        // here.
        val autoMetadata = h as HashMap<String?, String?>?
        if (autoMetadata != null) {
            autoMetadata.put(key, value)
            return
        }
        // Reached only when h is null, so the entry is dropped and the missing property is
        // reported instead.
        okio.a.u("Property \"autoMetadata\" has not been set")
    }

    fun e() {
        // c!! throws NullPointerException if c is unset; the whole reset holds the lock on c, so
        // it cannot interleave with any other block locking the same object.
        synchronized(c!!) {
            (e as AtomicBoolean).set(false)
            // If j is null or its referent was collected, view is null and both tracker steps are
            // skipped, while the flag resets below still run.
            val visibilityTrackerRef: Reference<*>? = j as WeakReference<*>?
            val view = visibilityTrackerRef?.get() as View?
            if (view != null) {
                (b as io.bidmachine.util.log.d).b(null, io.bidmachine.util.viewabilitytracker.b(view, 10))
                io.bidmachine.util.r.U(view, d_3 as io.bidmachine.util.viewabilitytracker.a)
            }
            f0.l((i as io.ktor.http.cio.a).b)
            (f_2 as AtomicBoolean).set(false)
            (g as AtomicBoolean).set(false)
        }
    }

    // Runs the request on the dispatcher held in c and unwraps the value of the returned result.
    suspend fun d(url: String?, timeout: kotlin.time.d?): Any? {
        val uiDispatcher = (c as io.bidmachine.util.n).a()
        val block = com.moloco.sdk.internal.ilrd.f(this, url, timeout, null, 13)
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            f0.L(uiDispatcher, block, continuation)
        }
        return (result as kotlin.s).a
    }

    @Suppress("UNCHECKED_CAST")
    fun b(): i? {
        // Each absent required slot appends a space and its name, so with e and h null the message
        // becomes "Missing required properties: encodedPayload autoMetadata"; c, d_3, b, i and j
        // are optional and may stay null.
        var missingProperties = if (a_4 == null) " transportName" else ""
        if (e == null) {
            missingProperties += " encodedPayload"
        }
        if (f_2 == null) {
            missingProperties += " eventMillis"
        }
        if (g == null) {
            missingProperties += " uptimeMillis"
        }
        if (h == null) {
            missingProperties += " autoMetadata"
        }
        // An empty string means all five required slots are set.
        return if (missingProperties.isEmpty()) {
            com.google.android.datatransport.runtime.i(
                a_4 as String?,
                c as Int?,
                e as m?,
                f_2 as Long?,
                g as Long?,
                h as HashMap<String, String>?,
                d_3 as Int?,
                b as String?,
                i as ByteArray?,
                j as ByteArray?
            )
        } else {
            okio.a.u("Missing required properties:$missingProperties")
            // Reports through okio.a.u and then yields null in place of an i.
            null
        }
    }

    fun c() {
        // g is set here and read back three lines below, so the state sent to the bridge is always
        // b0.Default.
        g = b0.Default
        val bridge = e as com.moloco.sdk.internal.services.bidtoken.f
        bridge.A("mraidbridge.setSupports(false,false,false,false,true)")
        val state = g as b0
        bridge.A("mraidbridge.setState(".plus(JSONObject.quote(state.a)).plus(')'))
        val placementType = a0.Inline
        // placementType is fixed to Inline, so this always sends "inline".
        bridge.A("mraidbridge.setPlacementType(".plus(JSONObject.quote(if (placementType == a0.Inline) "inline" else "interstitial")).plus(')'))
        val stateHolder = h as com.google.android.datatransport.cct.internal.s
        bridge.v(((stateHolder.i_2 as p1).value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c0).a)
        // Both flows are collected on the scope held in d_3; if d_3 holds another type, the cast
        // throws before collection starts.
        kotlinx.coroutines.flow.p.u(
            u(
                stateHolder.f as p1,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c0(this, null, 3),
                2
            ),
            d_3 as io.ktor.http.cio.a
        )
        kotlinx.coroutines.flow.p.u(
            u(stateHolder.i_2 as p1, com.google.firebase.datastorage.b(this, null, 11), 2),
            d_3 as io.ktor.http.cio.a
        )
    }

    constructor(
        context: Context,
        cacheFile: File?,
        dispatcherHost: io.bidmachine.util.n,
        logger: io.bidmachine.utils.log.d?
    ) : this() {
        val downloader = io.bidmachine.util.download.d.h
        a_4 = cacheFile
        b = downloader
        c = dispatcherHost
        d_3 = logger
        val appContext = context.applicationContext
        e = appContext
        val scopeLazy: Lazy<Any?> = lazy(io.bidmachine.util.download.k(this, 1))
        f_2 = scopeLazy
        g = lazy(io.bidmachine.util.download.k(this, 0)) as Serializable
        h = Any()
        i = LinkedHashMap<Any?, Any?>()
        // scopeLazy.value forces the first lazy here, and the launched block receives this only
        // after every other slot has been assigned.
        j = f0.g(scopeLazy.value as c0, dispatcherHost.a(), coil.disk.g(this, null, 16), 2)
    }
}

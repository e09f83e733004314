/*
 * Each top-level suspend function here runs one block of work against the value it receives,
 * mostly by passing that value into helper objects, flows or dispatchers. runBlock1, runBlock2 and
 * runBlock3 share the lists and processor held in com.moloco.sdk.acm.c and hand them to the IO
 * dispatcher. Others collect or emit on flows, poll the device for a usable network, read a
 * response body as bytes, or fill a read buffer up to a limit. Most blocks return whatever their
 * single call returns.
 */
package coil.compose

import android.net.ConnectivityManager
import android.view.View

import androidx.compose.runtime.snapshotFlow

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.j2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1

import io.ktor.utils.io.o0

import java.io.EOFException

import kotlin.reflect.typeOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext

import org.xmlpull.v1.XmlPullParser

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun runBlock0(captured: s) {
    // snapshotFlow emits again whenever snapshot state read inside its block changes, and
    // mapLatest cancels the unfinished transform when a newer value arrives, so only the newest
    // value's result reaches the collector.
    snapshotFlow(l(captured, 0))
        .mapLatest(coil.i(captured, null, 1))
        .collect(m(captured, 0))
}

// Hands every pending event to the event processor, then drops the pending lists.
internal suspend fun runBlock1() {
    // Entries of i are passed as the first argument with tag 7, as runBlock3 does for one entry,
    // while entries of j go second with tag 6, as in runBlock2.
    for (eventBuffer in com.moloco.sdk.acm.c.i) {
        val eventProcessor = com.moloco.sdk.acm.c.b
        withContext(Dispatchers.IO, coil.i(eventBuffer, eventProcessor, null, 7))
    }
    for (event in com.moloco.sdk.acm.c.j) {
        val eventProcessor = com.moloco.sdk.acm.c.b
        withContext(Dispatchers.IO, coil.i(eventProcessor, event, null, 6))
    }
    // Both lists are cleared only after every withContext call has returned; if one throws,
    // nothing is cleared and all entries remain for a later call.
    com.moloco.sdk.acm.c.i.clear()
    com.moloco.sdk.acm.c.j.clear()
}

internal suspend fun runBlock2(captured: com.moloco.sdk.acm.e) {
    val eventProcessor = com.moloco.sdk.acm.c.b
    withContext(Dispatchers.IO, coil.i(eventProcessor, captured, null, 6))
}

internal suspend fun runBlock3(captured: com.moloco.sdk.acm.i) {
    val eventProcessor = com.moloco.sdk.acm.c.b
    withContext(Dispatchers.IO, coil.i(captured, eventProcessor, null, 7))
}

internal suspend fun runBlock4(captured: suspend () -> Any?): Any? {
    return captured()
}

internal suspend fun runBlock5(captured: io.ktor.client.call.h): Any? {
    MolocoLogger.info("InitApi", "Successful Init")
    val call = captured.b()
    // If typeOf throws, a null type is passed next to ByteArray::class instead of failing the
    // read.
    val byteArrayType = try {
        typeOf<ByteArray>()
    } catch (e: Throwable) {
        null
    }
    val body = call.a(io.ktor.util.reflect.a(ByteArray::class, byteArrayType))
    // A body that is not a ByteArray makes this cast throw ClassCastException.
    return j2.o(body as ByteArray)
}

// Polls every 100 ms until Wi-Fi, cellular or Ethernet is available.
internal suspend fun runBlock6(captured: com.moloco.sdk.internal.services.b0): Boolean {
    while (true) {
        // The service and active network are read again on every pass, so a connection that
        // appears later is seen on the next check.
        val connectivityManager = captured.a_4
            .getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            // Transport ids 1, 0 and 3 are the Android NetworkCapabilities constants for Wi-Fi,
            // cellular and Ethernet; other transports such as VPN alone keep the loop waiting.
            if (networkCapabilities != null &&
                (networkCapabilities.hasTransport(1) ||
                    networkCapabilities.hasTransport(0) ||
                    networkCapabilities.hasTransport(3))
            ) {
                return true
            }
        }
        MolocoLogger.info("ConnectivityServiceImpl", "waiting because of no network connection")
        // delay is cancellable, so the loop ends only by returning true or by cancellation; while
        // offline it logs about ten lines a second.
        delay(100L)
    }
}

internal suspend fun runBlock7(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m): Any? {
    // A null id is replaced by the literal "UNKNOWN_MTID" rather than passed on.
    return captured.c.i(captured.a.a, captured.a.d.b ?: "UNKNOWN_MTID", false)
}

internal suspend fun runBlock8(captured: FlowCollector<Any?>) {
    captured.emit(null)
}

internal suspend fun runBlock9(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c): Any? {
    val renderer = captured.e
    // runBlock10 repeats this pattern, differing only in the fields read and the tag numbers
    // passed.
    val combined = kotlinx.coroutines.flow.v0(renderer.e, renderer.i, e0(3, null, 1))
    return kotlinx.coroutines.flow.p.p(combined, com.google.firebase.sessions.settings.c(2, null, 6))
}

internal suspend fun runBlock10(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e): Any? {
    val renderer = captured.c
    val combined = kotlinx.coroutines.flow.v0(renderer.f_2, renderer.j, e0(3, null, 2))
    return kotlinx.coroutines.flow.p.p(combined, com.google.firebase.sessions.settings.c(2, null, 8))
}

internal suspend fun runBlock11(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c) {
    val sharedFlow = captured.c
    // emit may suspend until the value fits the shared flow's buffer; runBlock12 and runBlock13 do
    // exactly the same.
    sharedFlow.emit(Unit)
}

internal suspend fun runBlock12(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c) {
    val sharedFlow = captured.c
    sharedFlow.emit(Unit)
}

internal suspend fun runBlock13(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c) {
    val sharedFlow = captured.c
    sharedFlow.emit(Unit)
}

internal suspend fun runBlock14(captured: com.google.firebase.heartbeatinfo.i) {
    val events = VastActivity.e
    val transformed = kotlinx.coroutines.flow.u(
        events,
        com.google.firebase.datastorage.b(captured, null, 15),
        2
    )
    kotlinx.coroutines.flow.p.r(transformed, com.google.firebase.sessions.settings.c(2, null, 9))
}

internal suspend fun runBlock15(captured: XmlPullParser): Any? {
    return k1.C(captured)
}

// Collects until cancelled; never returns normally.
internal suspend fun runBlock16(captured: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m): Nothing {
    // One holder is made per call and shared by every emission the collector handles, so state
    // carries over from item to item.
    val lastValue = kotlin.jvm.internal.s0()
    captured.g_2.l().collect(
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d(1, lastValue, captured)
    )
}

internal suspend fun runBlock17(captured: d1): Any? {
    return captured.d_3()
}

internal suspend fun runBlock18(captured: View): Any? {
    return io.bidmachine.util.r.f(captured)
}

internal suspend fun runBlock19(captured: io.ktor.utils.io.t): Any? {
    return captured.g(1)
}

// Fills the buffer until it holds at least limit bytes; closes everything once the source is exhausted.
internal suspend fun runBlock20(captured: io.ktor.utils.io.jvm.javaio.b, limit: Int) {
    val source = captured.b
    val buffer = captured.e
    var consumed = 0L
    // consumed starts at 0, so at least one read runs whenever the buffer is below limit; for
    // limit 8 and 3 buffered bytes, a read adding 4 leaves 7 and loops again.
    while (buffer.c < limit && consumed >= 0L) {
        consumed = try {
            source.r(buffer, Long.MAX_VALUE)
        } catch (e: EOFException) {
            -1L
        }
    }
    // Only -1, from end of input or EOFException, closes; if the buffer already held limit bytes,
    // consumed stays 0 and nothing is closed.
    if (consumed == -1L) {
        source.close()
        captured.f_2.j0()
        captured.d = o0(null)
    }
}

internal suspend fun runBlock21(captured: Flow<*>) {
    // Collecting with no action drains the flow just for its side effects and suspends until it
    // completes.
    captured.collect()
}

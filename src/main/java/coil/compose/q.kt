/*
 * Adapts each value from an upstream flow before handing it to the downstream collector b_3, with
 * the mode in a_4 choosing the conversion. Each mode casts the incoming value to the type it
 * expects, so a value of another type fails with a ClassCastException. Some modes drop values
 * instead of forwarding them. r wraps its collector in a q and passes that to the upstream
 * collect, so q sees every upstream emission in order.
 */
package coil.compose

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

class q(
    @JvmField val b_3: FlowCollector<Any?>,
    @JvmField val a_4: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (a_4) {
            0 -> {
                val size = value as Size
                val result = when {
                    // An unspecified size maps straight to the shared g.c value, before any width
                    // or height check.
                    size == Size.Unspecified -> coil.size.g.c
                    // Both sides must be at least 0.5, so a NaN or sub-half side yields null and
                    // nothing is emitted; an infinite side becomes b.b. Example: Size(100.4f,
                    // Infinity) gives g(a(100), b.b), while Size(0.3f, 200f) is dropped.
                    size.width >= 0.5f && size.height >= 0.5f -> coil.size.g(
                        if (size.width.isFinite()) coil.size.a(size.width.roundToInt()) else coil.size.b.b,
                        if (size.height.isFinite()) coil.size.a(size.height.roundToInt()) else coil.size.b.b,
                    )
                    else -> null
                }
                if (result != null) b_3.emit(result)
            }

            1 -> {
                val c = value as Constraints
                // A zero max on either axis drops the value; an unbounded axis becomes b.b instead
                // of its max, so a bounded maxWidth of 320 with an unbounded height gives
                // g(a(320), b.b).
                val result = if (c.maxWidth == 0 || c.maxHeight == 0) {
                    null
                } else {
                    coil.size.g(
                        if (c.hasBoundedWidth) coil.size.a(c.maxWidth) else coil.size.b.b,
                        if (c.hasBoundedHeight) coil.size.a(c.maxHeight) else coil.size.b.b,
                    )
                }
                if (result != null) b_3.emit(result)
            }

            2 -> {
                // Only values of subtype w are forwarded; null and every other subtype are
                // dropped.
                val resource = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.x?
                if (resource is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.w) b_3.emit(resource)
            }

            3 -> {
                val state = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x?
                val createLoop = when (state) {
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t -> state.a.m
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v -> state.a.q
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u,
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w,
                    null -> false

                    else -> {
                        // Any other state calls e.b() and returns, so nothing is emitted for it.
                        io.bidmachine.ads.networks.adaptiverendering.e.b()
                        return
                    }
                }
                b_3.emit(createLoop)
            }

            4 -> {
                val state = value as UInt
                // Zero maps to the shared c.a value; any other count is converted to Int and
                // wrapped in d.
                val maxProgress = if (state == 0u) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c.a
                } else {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d(state.toInt())
                }
                b_3.emit(maxProgress)
            }

            5 -> {
                // Emits null when the value is null, otherwise the value's a field.
                val result = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t?
                b_3.emit(result?.a)
            }

            6 -> {
                // Throws if the collecting coroutine was cancelled, so a value is never forwarded
                // after cancellation.
                coroutineContext.ensureActive()
                b_3.emit(value)
            }

            else -> {
                // Modes without their own branch, including the 7 that r passes, forward every
                // non-null value unchanged.
                if (value != null) b_3.emit(value)
            }
        }
    }
}

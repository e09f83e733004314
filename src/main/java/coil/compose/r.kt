/*
 * Wraps the upstream flow b so that each collect call routes emissions through a q adapter chosen
 * by the mode in a_4, or through p0 in mode 4.
 */
package coil.compose

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0
import kotlin.jvm.internal.q0
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class r(
    @JvmField val b: Flow<Any?>,
    @JvmField val a_4: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (a_4) {
            0 -> b.collect(q(collector, 0))
            1 -> b.collect(q(collector, 1))
            2 -> b.collect(q(collector, 2))
            // Mode 3 here selects q's mode 4, the UInt conversion.
            3 -> b.collect(q(collector, 4))
            4 -> {
                // A fresh token per collect call keeps this collection's abort distinct from one
                // raised by an outer or concurrent collection.
                val owner = Any()
                val state = q0(0)
                try {
                    b.collect(p0(state, collector, owner, 3))
                } catch (e: kotlinx.coroutines.flow.internal.a) {
                    // Only aborts raised for this collection are swallowed.
                    if (e.a !== owner) throw e
                }
            }
            else -> b.collect(q(collector, 7))
        }
    }
}

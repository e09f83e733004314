/*
 * Converts a millisecond delay to a Duration and passes it to a coroutine helper together with a
 * task built from the owner and context, then returns that helper's result.
 */
package io.bidmachine.rendering.internal.meanbackground

import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class DelayTask(
    private val delayMs: Long,
    private val owner: MeanBackgroundCalculator,
    private val dependency: CoroutineContext,
) {
    suspend fun run(): Any? {
        // The conversion keeps the unit explicit; for example, 1500 becomes 1.5 seconds.
        val duration = delayMs.toDuration(DurationUnit.MILLISECONDS)
        return kotlinx.coroutines.f0.O(
            duration,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.f(owner, dependency, null, 9)
        )
    }
}

/*
 * Supplies one of three objects, chosen by index, and builds each one from the owning component's
 * state each time it is invoked.
 */
package io.bidmachine.rendering.internal.meanbackground

import io.bidmachine.rendering.internal.RenderConfig
import io.bidmachine.util.log.Logger
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager
import io.bidmachine.util.taskmanager.handler.HandlerTaskManager

internal class LazyProvider(
    private val owner: MeanBackgroundComponent,
    private val index: Int,
) : () -> Any {

    override fun invoke(): Any {
        val component = owner
        // Index 0 gives a performance measurer and 1 a bitmap capturer; any other value, including
        // a negative one, gives a coroutine task manager.
        return when (index) {
            0 -> PerformanceMeasurer(component.lazyTimer.value as Logger)
            1 -> {
                // The capture bounds come from the config's pixel range, first as the minimum and
                // last as the maximum; a range of 200..512 gives 200 and 512.
                val size = component.config.dimensionsRangePx
                BitmapCapturer(
                    ScalingConfig(size.first, size.last, ScalingStrategy.DEFAULT),
                    RenderConfig.INSTANCE,
                    (component.lazyLayout.value as HandlerTaskManager).handler
                )
            }
            else -> CoroutineTaskManager(component.coroutineContext)
        }
    }
}

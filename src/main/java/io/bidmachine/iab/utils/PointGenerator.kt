/*
 * Picks a click point by letting the given distribution sample from a Random built for the config.
 */
package io.bidmachine.iab.utils

import android.graphics.PointF
import io.bidmachine.rendering.model.RandomPointConfig
import java.util.Random

internal object PointGenerator {

    private val defaultPoint = PointF(0.5f, 0.7f)

    fun generatePoint(
        config: RandomPointConfig,
        distribution: ClickDistribution
    ): PointF {
        // When the config has a seed, the same seed always gives the same point.
        val random = config.seed?.let {
            Random(it.toLong())
        } ?: Random()
        return distribution.sample(random, config)
    }
}

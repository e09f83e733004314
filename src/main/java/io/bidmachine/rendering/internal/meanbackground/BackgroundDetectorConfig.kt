/*
 * Holds the settings for detecting a background: an optional color plus alpha, tolerance and
 * brightness thresholds.
 */
package io.bidmachine.rendering.internal.meanbackground

internal data class BackgroundDetectorConfig(
    val backgroundColor: Int?,
    val alphaThreshold: Float,
    val tolerance: Float,
    val brightnessThreshold: Float,
) {
    /**
     * Prints with the short label Config rather than the class name.
     */
    override fun toString(): String {
        return "Config(backgroundColor=$backgroundColor, alphaThreshold=$alphaThreshold, tolerance=$tolerance, brightnessThreshold=$brightnessThreshold)"
    }
}

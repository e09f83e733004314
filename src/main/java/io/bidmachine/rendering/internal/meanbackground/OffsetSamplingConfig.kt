/*
 * Groups a maximum offset and a maximum sample size, both in pixels, with a sampling strategy.
 */
package io.bidmachine.rendering.internal.meanbackground

internal data class OffsetSamplingConfig(
    val maxOffsetPx: Int,
    val maxSampleSizePx: Int,
    val samplingStrategy: com.google.firebase.crashlytics.internal.settings.c,
) {
    /**
     * Prints under the short label Config.
     */
    override fun toString(): String {
        return "Config(maxOffsetPx=$maxOffsetPx, maxSampleSizePx=$maxSampleSizePx, samplingStrategy=$samplingStrategy)"
    }
}

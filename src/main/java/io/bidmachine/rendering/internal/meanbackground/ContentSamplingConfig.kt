/*
 * Wraps a sampling strategy together with a fixed minimum content dimension of 35 pixels.
 */
package io.bidmachine.rendering.internal.meanbackground

internal data class ContentSamplingConfig(
    val samplingStrategy: com.google.firebase.crashlytics.internal.settings.c,
) {
    private val minContentDimensionPx: Int = 35

    /**
     * The hash combines the fixed minimum with the strategy, so instances with equal strategies
     * hash alike.
     */
    override fun hashCode(): Int {
        return minContentDimensionPx.hashCode() * 31 + samplingStrategy.hashCode()
    }

    override fun toString(): String {
        return "Config(minContentDimensionPx=$minContentDimensionPx, samplingStrategy=$samplingStrategy)"
    }
}

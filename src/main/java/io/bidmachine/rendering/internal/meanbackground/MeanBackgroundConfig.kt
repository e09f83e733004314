/*
 * Holds fixed tuning values for mean background sampling, with value equality over all seven
 * fields.
 */
package io.bidmachine.rendering.internal.meanbackground

internal class MeanBackgroundConfig {
    /**
     * Inclusive range, so both 200 and 512 are included.
     */
    val dimensionsRangePx = 200..512
    val maxOffsetPx = 5
    val maxSampleSizePx = 25
    /**
     * Inclusive range of step sizes, from 1 to 8.
     */
    val sampleStepRangePx = 1..8
    val detectorAlphaThreshold = 0.01f
    val detectorTolerance = 0.02f
    val detectorBrightnessThreshold = 0.04f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeanBackgroundConfig) return false

        // Floats are compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f, which
        // matches Float.hashCode below.
        return dimensionsRangePx == other.dimensionsRangePx &&
                maxOffsetPx == other.maxOffsetPx &&
                maxSampleSizePx == other.maxSampleSizePx &&
                sampleStepRangePx == other.sampleStepRangePx &&
                detectorAlphaThreshold.compareTo(other.detectorAlphaThreshold) == 0 &&
                detectorTolerance.compareTo(other.detectorTolerance) == 0 &&
                detectorBrightnessThreshold.compareTo(other.detectorBrightnessThreshold) == 0
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier hash over the same fields, in the same order as equals, so equal
        // configs hash alike.
        var result = dimensionsRangePx.hashCode()
        result = 31 * result + maxOffsetPx
        result = 31 * result + maxSampleSizePx
        result = 31 * result + sampleStepRangePx.hashCode()
        result = 31 * result + detectorAlphaThreshold.hashCode()
        result = 31 * result + detectorTolerance.hashCode()
        result = 31 * result + detectorBrightnessThreshold.hashCode()
        return result
    }

    /**
     * Labeled Config rather than with the class name.
     */
    override fun toString(): String {
        return "Config(dimensionsRangePx=$dimensionsRangePx, maxOffsetPx=$maxOffsetPx, maxSampleSizePx=$maxSampleSizePx, sampleStepRangePx=$sampleStepRangePx, detectorAlphaThreshold=$detectorAlphaThreshold, detectorTolerance=$detectorTolerance, detectorBrightnessThreshold=$detectorBrightnessThreshold)"
    }
}

/*
 * Holds the engaged-click size limit, threshold and scale, and replaces any non-positive
 * constructor argument with its companion default.
 */
package io.bidmachine.rendering.model.engagedclick

public class EngagedClickSettings(
    sizeLimit: Int,
    threshold: Double,
    scale: Double
) {
    public val sizeLimit: Int
    public val threshold: Double
    public val scale: Double

    /**
     * Zero or negative counts as unset. For example, a threshold of 0.0 becomes 0.12, while 0.05
     * is kept; a sizeLimit of -1 becomes 128.
     */
    init {
        this.sizeLimit = if (sizeLimit > 0) sizeLimit else DEFAULT_SIZE_LIMIT
        this.threshold = if (threshold > 0) threshold else DEFAULT_THRESHOLD
        this.scale = if (scale > 0) scale else DEFAULT_SCALE
    }

    internal companion object {
        const val DEFAULT_SIZE_LIMIT: Int = 128
        const val DEFAULT_THRESHOLD: Double = 0.12
        const val DEFAULT_SCALE: Double = 1.3
    }
}

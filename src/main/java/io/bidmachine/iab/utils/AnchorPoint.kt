/*
 * Represents an anchor given either by a label or by integer x/y coordinates, and parses the "x"
 * and "y" entries of a map into a PointF.
 */
package io.bidmachine.iab.utils

import android.graphics.PointF
import io.bidmachine.util.toFloat

class AnchorPoint private constructor(
    val label: String?,
    val x: Int?,
    val y: Int?
) {
    constructor(label: String? = null) : this(label, null, null)
    constructor(x: Int, y: Int) : this(null, x, y)

    companion object {
        private val DEFAULT_RANGE = 0.0f..1.0f
        fun parsePoint(point: Map<String, Any?>?): PointF? {
            val x = toFloat(point?.get("x"))
            val y = toFloat(point?.get("y"))
            // Both values must be present and lie within 0..1 inclusive, so x 0.5 with y 1.2
            // yields null.
            return if (x == null || x !in DEFAULT_RANGE ||
                y == null || y !in DEFAULT_RANGE
            ) {
                null
            } else {
                PointF(x, y)
            }
        }
    }
}

/*
 * Pairs an untyped result with an optional bitmap, which is null by default.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap

internal data class CollectResult(val result: Any?, val bitmapToRecycle: Bitmap? = null)

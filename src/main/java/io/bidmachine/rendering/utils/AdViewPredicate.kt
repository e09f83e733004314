/*
 * A View predicate that returns true only for AdView instances.
 */
package io.bidmachine.rendering.utils

import android.view.View
import io.bidmachine.rendering.ad.view.AdView

internal object AdViewPredicate : (View) -> Boolean {
    override fun invoke(view: View) = view is AdView
}

/*
 * Options handed from bindAdView to impression tracking: how the visible share of the ad view is
 * measured, and the impression callback the monitor calls.
 */
package unnamed

import android.view.View

class ClickOptions(val areaCalculator: (View) -> Float)

fun interface AdVisibilityCallback {
    fun onVisible()
}

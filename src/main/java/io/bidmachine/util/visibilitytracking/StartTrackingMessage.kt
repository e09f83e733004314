/*
 * Builds, only when invoked, a log line naming the view whose tracking starts.
 */
package io.bidmachine.util.visibilitytracking

import android.view.View

internal class StartTrackingMessage(
    val view: View,
) : () -> String {

    override fun invoke(): String = "Start tracking - $view"
}

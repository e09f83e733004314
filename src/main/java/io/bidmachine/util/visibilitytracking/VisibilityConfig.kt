/*
 * Holds the settings a visibility tracker reads when it builds its checks. The shared default
 * needs half the view visible and ignores window focus and sibling overlap.
 */
package io.bidmachine.util.visibilitytracking

import kotlin.LazyThreadSafetyMode

internal class VisibilityConfig(
    val minVisiblePercent: Float,
    val ignoreWindowFocus: Boolean,
    val ignoreSiblings: Boolean,
) {

    class Builder {
        var ignoreWindowFocus: Boolean = false
        var ignoreSiblings: Boolean = false
    }

    companion object {
        /**
         * Built once on first use with no locking, so first access should come from a single
         * thread.
         */
        val defaultConfig by lazy(LazyThreadSafetyMode.NONE) {
            Builder().run {
                ignoreWindowFocus = true
                ignoreSiblings = true
                VisibilityConfig(
                    minVisiblePercent = 50f,
                    ignoreWindowFocus = ignoreWindowFocus,
                    ignoreSiblings = ignoreSiblings,
                )
            }
        }
    }
}

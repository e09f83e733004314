/*
 * How an ad's open-measurement (OMID) session went: none was needed, it started, or it failed.
 */
package io.meltavan.sdk.fullscreen

enum class AdStateListener {
    NONE, STARTED, FAILED
}

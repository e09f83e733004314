/*
 * How an ad's open-measurement (OMID) session went: none was needed, it started, or it failed.
 */
package io.meltavan.sdk.fullscreen

enum class AdStateListener {
    NONE, STARTED, FAILED;

    companion object {
        /** The outcome a player event carries under "omid"; NONE when it has none. */
        fun fromData(data: Map<String, Any?>): AdStateListener =
            entries.firstOrNull { it.name.equals(data["omid"] as? String, ignoreCase = true) } ?: NONE
    }
}

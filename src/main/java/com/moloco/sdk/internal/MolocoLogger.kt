/*
 * The SDK's logger: writes to android.util.Log under the "Moloco" prefix.
 */
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    private const val PREFIX = "Moloco"

    fun info(tag: String, message: String, throwable: Throwable? = null) {
        Log.i("$PREFIX$tag", message, throwable)
    }

    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        Log.d("$PREFIX$tag", message, throwable)
    }

    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        Log.w("$PREFIX$tag", message, throwable)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e("$PREFIX$tag", message, throwable)
    }

    /** Logs only in debug builds of the app. */
    fun debugBuildLog(tag: String, message: String) {
        if (Log.isLoggable("$PREFIX$tag", Log.DEBUG)) Log.d("$PREFIX$tag", message)
    }
}

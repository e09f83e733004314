package com.dralanix.uniwebview

import android.util.Log

/** The plug-in's log. */
object Logger {
	fun debug(message: String) {
		Log.d("UniWebView", message)
	}
}

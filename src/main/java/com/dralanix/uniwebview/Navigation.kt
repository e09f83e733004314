package com.dralanix.uniwebview

import android.view.ViewGroup
import android.webkit.WebView

/** A web view's navigation: the window its page opened, and the url schemes handed to the game. */
class Navigation {
	// The window the page opened over this web view; going back closes it.
	var webView: WebView? = null

	// Url scheme to the identifier the game gets when the page navigates to that scheme.
	val handlerMap = HashMap<String, String>()

	fun closeWindow() {
		webView?.let {
			(it.parent as? ViewGroup)?.removeView(it)
			it.destroy()
		}
		webView = null
	}
}

/*
 * True if the navigation web view, when present, or the main web view can go forward; a missing
 * navigation view counts as false.
 */
package com.dralanix.uniwebview

internal object CanGoForwardQuery: (WebViewHolder) -> Boolean {
	override fun invoke(holder: WebViewHolder): Boolean {
		val webView = holder.webView
		return webView.navigation.webView?.canGoForward() ?: false || webView.canGoForward()
	}
}

/*
 * Reports that back navigation is possible when a navigation web view exists or the main web view
 * has back history.
 */
package com.dralanix.uniwebview

internal object CanGoBackQuery: (WebViewHolder) -> Boolean {
	override fun invoke(holder: WebViewHolder): Boolean {
		val webView = holder.webView
		return webView.navigation.webView != null || webView.canGoBack()
	}
}

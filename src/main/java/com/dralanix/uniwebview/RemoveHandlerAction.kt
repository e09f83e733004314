/*
 * Removes the entry under handlerKey from the navigation handlerMap of the holder's web view.
 */
package com.dralanix.uniwebview

internal class RemoveHandlerAction(private val handlerKey: String): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) {
		val webView = holder.webView
		webView.navigation.handlerMap.remove(handlerKey)
	}
}

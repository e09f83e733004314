/*
 * Removes the entry under key from the handler store of the holder's web view messaging.
 */
package com.dralanix.uniwebview

internal class RemoveMessageHandlerAction(private val key: String): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) {
		val webView = holder.webView
		webView.messaging.handlerStore.handlers.remove(key)
	}
}

/*
 * Removes the entry under scriptKey from the script handlers of the holder's web view messaging.
 */
package com.dralanix.uniwebview

internal class RemoveScriptHandlerAction(private val scriptKey: String): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) {
		val webView = holder.webView
		webView.messaging.scriptHandlers.remove(scriptKey)
	}
}

/*
 * Turns the web view's built-in zoom controls on or off, using the flag given at construction.
 */
package com.dralanix.uniwebview

internal class BuiltInZoomSetter(private val enabled: Boolean): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) {
		val webView = holder.webView
		val settings = webView.settings
		settings.builtInZoomControls = enabled
	}
}

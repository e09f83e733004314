/*
 * Shows or hides the web view's vertical scroll bar, using the flag given at construction.
 */
package com.dralanix.uniwebview

internal class VerticalScrollBarSetter(private val enabled: Boolean): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) {
		holder.webView.isVerticalScrollBarEnabled = enabled
	}
}

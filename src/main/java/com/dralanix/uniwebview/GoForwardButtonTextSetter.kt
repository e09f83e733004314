/*
 * Hands the stored text to the holder toolbar's setGoForwardButtonText each time it is invoked.
 */
package com.dralanix.uniwebview

internal class GoForwardButtonTextSetter(private val text: String): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) = holder.toolbar.setGoForwardButtonText(text)
}

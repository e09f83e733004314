/*
 * Hands the stored text to the holder toolbar's setGoBackButtonText each time it is invoked.
 */
package com.dralanix.uniwebview

internal class GoBackButtonTextSetter(private val text: String): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) = holder.toolbar.setGoBackButtonText(text)
}

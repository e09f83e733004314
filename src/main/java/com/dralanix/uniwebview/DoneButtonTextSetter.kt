/*
 * Hands the stored text to the holder toolbar's setDoneButtonText each time it is invoked.
 */
package com.dralanix.uniwebview

internal class DoneButtonTextSetter(private val text: String): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) = holder.toolbar.setDoneButtonText(text)
}

/*
 * Raises the holder's container above its sibling views within its parent.
 */
package com.dralanix.uniwebview

internal object BringToFrontAction: (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) = holder.container.bringToFront()
}

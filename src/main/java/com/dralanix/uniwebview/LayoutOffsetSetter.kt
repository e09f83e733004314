/*
 * Passes the stored offset to the holder's setOffset each time it is invoked.
 */
package com.dralanix.uniwebview

internal class LayoutOffsetSetter(private val offset: Float): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) = holder.setOffset(offset)
}

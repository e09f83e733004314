/*
 * Passes the stored shown flag to the holder toolbar's setNavigationButtonsShow each time it is
 * invoked.
 */
package com.dralanix.uniwebview

internal class NavigationButtonsVisibilitySetter(private val shown: Boolean): (WebViewHolder) -> Unit {
	override fun invoke(holder: WebViewHolder) = holder.toolbar.setNavigationButtonsShow(shown)
}

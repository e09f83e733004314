/*
 * Stacks the toolbar over the web view in a vertical LinearLayout that fills the frame. The
 * toolbar keeps its wrapped height, and the web view takes all the height that is left.
 */
package com.dralanix.uniwebview

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout

/** What the game's activity holds: one content child, the toolbar above the web view. */
@SuppressLint("ViewConstructor")
class WebViewContainer(context: Context, toolbar: WebViewToolbar, webView: CustomWebView) : FrameLayout(context) {
	init {
		val content = LinearLayout(context)
		content.orientation = LinearLayout.VERTICAL
		content.addView(toolbar, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
		// A height of 0 with weight 1 gives the web view every pixel the toolbar leaves.
		content.addView(webView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
		addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
	}
}

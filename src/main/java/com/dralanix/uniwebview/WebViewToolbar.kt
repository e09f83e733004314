/*
 * Builds the bar's three buttons, wiring back, forward and done to the holder. The text setters
 * and the visibility switch are called later through UniWebViewInterface. Done runs onComplete,
 * which reports WebViewDone and then closes the web view.
 */
package com.dralanix.uniwebview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

/** The bar over the web view: back and forward buttons, and done, which closes the web view. */
@SuppressLint("ViewConstructor")
class WebViewToolbar(context: Context, holder: WebViewHolder) : LinearLayout(context) {
	val goBackButton = Button(context)

	val goForwardButton = Button(context)

	val doneButton = Button(context)

	init {
		goBackButton.text = "Back"
		goForwardButton.text = "Forward"
		doneButton.text = "Done"
		goBackButton.setOnClickListener { holder.goBack() }
		goForwardButton.setOnClickListener { holder.goForward() }
		doneButton.setOnClickListener { holder.onComplete() }
		addView(goBackButton)
		addView(goForwardButton)
		// A zero-size spacer with weight 1 pushes the done button to the far end of the bar.
		addView(View(context), LayoutParams(0, 0, 1f))
		addView(doneButton)
	}

	fun setDoneButtonText(text: String) {
		doneButton.text = text
	}

	fun setGoBackButtonText(text: String) {
		goBackButton.text = text
	}

	fun setGoForwardButtonText(text: String) {
		goForwardButton.text = text
	}

	/**
	 * GONE frees the buttons' space, so the spacer widens and done stays at the end; done itself
	 * is never hidden.
	 */
	fun setNavigationButtonsShow(show: Boolean) {
		val visibility = if (show) View.VISIBLE else View.GONE
		goBackButton.visibility = visibility
		goForwardButton.visibility = visibility
	}
}

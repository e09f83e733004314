package com.dralanix.uniwebview

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * One web view the game opened by name, in a frame over its activity: the container with the
 * toolbar and the web view, resized above the soft keyboard. Its page events go to the game.
 */
class WebViewHolder(override val name: String, val activity: Activity, x: Int, y: Int, width: Int, height: Int) :
	WebViewHandle, RequestListener {
	private val reporter: ResultReporter = JsonResultReporter()

	val webView = CustomWebView(activity, this)

	val toolbar = WebViewToolbar(activity, this)

	val container = WebViewContainer(activity, toolbar, webView)

	private val resizer: SoftKeyboardResizer

	init {
		val params = FrameLayout.LayoutParams(width, height)
		params.leftMargin = x
		params.topMargin = y
		activity.addContentView(container, params)
		resizer = SoftKeyboardResizer(container, activity)
		setOffset(height.toFloat())
	}

	/** The height the container keeps while the keyboard leaves room for it. */
	fun setOffset(offset: Float) = resizer.setOffset(offset)

	fun report(type: String, result: RequestResult) = reporter.reportResult(type, this, result)

	fun goBack() {
		if (webView.navigation.webView != null) {
			webView.navigation.closeWindow()
		} else {
			webView.goBack()
		}
	}

	fun goForward() {
		val window = webView.navigation.webView
		if (window != null && window.canGoForward()) {
			window.goForward()
		} else {
			webView.goForward()
		}
	}

	/** Takes the web view off the activity; the game closed it, so it is not told. */
	fun close() {
		k4.holders.remove(name)
		webView.navigation.closeWindow()
		(container.parent as? ViewGroup)?.removeView(container)
		webView.destroy()
	}

	override fun onRequest(result: RequestResult) = report("MessageReceived", result)

	override fun onError(message: String) = report("PageErrorReceived", RequestResult("", "-1", message))

	override fun onProgress(url: String, progress: Int) =
		report(if (progress < 100) "PageStarted" else "PageFinished", RequestResult("", progress.toString(), url))

	// The done button, or window.close() in the page.
	override fun onComplete() {
		report("WebViewDone", RequestResult("", "0", ""))
		close()
	}
}

package com.dralanix.uniwebview

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Message
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText

/** Windows and prompts of a web view's page. */
class e0(private val listener: RequestListener, private val owner: CustomWebView) : WebChromeClient() {
	// A window the page opens covers the web view until it is closed or the user goes back.
	override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
		val window = WebView(view.context)
		window.settings.javaScriptEnabled = true
		window.webViewClient = f0(NoOpListener(), null)
		window.webChromeClient = this
		owner.navigation.closeWindow()
		owner.addView(window, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
		owner.navigation.webView = window
		(resultMsg.obj as WebView.WebViewTransport).webView = window
		resultMsg.sendToTarget()
		return true
	}

	// window.close() in the opened window closes it; in the web view's own page it closes the web view.
	override fun onCloseWindow(window: WebView) {
		if (window === owner.navigation.webView) {
			owner.navigation.closeWindow()
		} else {
			listener.onComplete()
		}
	}

	override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
		val input = EditText(view.context)
		input.setText(defaultValue)
		AlertDialogUtil.withEditTexts(AlertDialog.Builder(view.context).setMessage(message), input)
			.setPositiveButton(android.R.string.ok) { _, _ -> result.confirm(input.text.toString()) }
			.setNegativeButton(android.R.string.cancel) { dialog, which -> a(result, dialog, which) }
			.setCancelable(false)
			.show()
		return true
	}

	companion object {
		@JvmStatic
		fun a(result: JsPromptResult, dialog: DialogInterface, which: Int) = result.cancel()
	}
}

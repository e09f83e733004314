/*
 * Turns a web view's page loading into RequestListener calls. It reports progress 0 when a page
 * starts and 100 when it finishes, an error when a main-frame load fails, and a request for any
 * url whose scheme the owner's navigation maps to an identifier. With a null owner no scripts run
 * and every url loads normally. An HTTP auth request opens a two-field dialog whose answer either
 * proceeds or cancels.
 */
package com.dralanix.uniwebview

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText

/** Page loading of a web view (owner), or of a window its page opened (no owner). */
class f0(private val listener: RequestListener, private val owner: CustomWebView?) : WebViewClient() {
	override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
		listener.onProgress(url, 0)
	}

	override fun onPageFinished(view: WebView?, url: String) {
		// The owner's scripts are run before progress 100 is reported.
		owner?.messaging?.runScripts()
		listener.onProgress(url, 100)
	}

	override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
		// Failed subresources, such as an image, are ignored.
		if (request.isForMainFrame) {
			listener.onError(error.description.toString())
		}
	}

	// A url with a scheme the game handles is not loaded; the game gets it instead.
	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
		val url = request.url
		val identifier = owner?.navigation?.handlerMap?.get(url.scheme) ?: return false
		listener.onRequest(RequestResult(identifier, "0", url.toString()))
		return true
	}

	override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) {
		val user = EditText(view.context)
		val password = EditText(view.context)
		AlertDialogUtil.withEditTexts(AlertDialog.Builder(view.context).setTitle(host), user, password)
			.setPositiveButton(android.R.string.ok) { _, _ -> handler.proceed(user.text.toString(), password.text.toString()) }
			.setNegativeButton(android.R.string.cancel) { dialog, which -> a(handler, dialog, which) }
			.setOnCancelListener { handler.cancel() }
			.show()
	}

	companion object {
		@JvmStatic
		fun a(handler: HttpAuthHandler, dialog: DialogInterface, which: Int) = handler.cancel()
	}
}

package com.dralanix.uniwebview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView

/** The plug-in's web view: its page events go to the holder, which tells the game. */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class CustomWebView(context: Context, val holder: WebViewHolder) : WebView(context) {
	val navigation = Navigation()

	val messaging = Messaging(this)

	// Whether a long press may show the system's callout (link and image menu).
	var calloutEnabled = true

	init {
		settings.javaScriptEnabled = true
		settings.setSupportMultipleWindows(true)
		webViewClient = f0(holder, this)
		webChromeClient = e0(holder, this)
		addJavascriptInterface(messaging, Messaging.BRIDGE)
		setOnLongClickListener(WebViewLongClickListener())
		j0(this)
	}

	/** Runs script in the page; the game gets its value as EvalJavaScriptFinished under identifier. */
	@Suppress("UNCHECKED_CAST")
	fun evaluate(script: String, identifier: String) {
		evaluateJavascript(script, EvalResultCallback(identifier, this, 0) as ValueCallback<String>)
	}

	companion object {
		@JvmStatic
		fun handleEvalResult(name: String, owner: CustomWebView, result: String?) {
			owner.holder.report("EvalJavaScriptFinished", RequestResult(name, "0", result ?: ""))
		}

		@JvmStatic
		fun handleEvalCompletion(name: String, owner: CustomWebView, result: String?) {
			owner.holder.report("ScriptHandlerFinished", RequestResult(name, "0", result ?: ""))
		}

		/** Consumes the long press (no callout) when the callout is off. */
		@JvmStatic
		fun handleLongClick(view: View): Boolean = !(view as CustomWebView).calloutEnabled
	}
}

package com.dralanix.uniwebview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback

/**
 * The page's messages to the game and the game's scripts for the page. The page posts with
 * window.uniwebview.postMessage(handler, body); only handlers the game added are passed on.
 */
class Messaging(private val owner: CustomWebView) {
	val handlerStore = HandlerStore()

	// Scripts run on every finished page, by the key their result is reported under.
	val scriptHandlers = LinkedHashMap<String, String>()

	class HandlerStore {
		val handlers = HashSet<String>()
	}

	// Called on the page's JavaScript thread.
	@JavascriptInterface
	fun postMessage(handler: String, body: String) {
		Handler(Looper.getMainLooper()).post {
			if (handler in handlerStore.handlers) {
				owner.holder.report("MessageReceived", RequestResult(handler, "0", body))
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	fun runScripts() {
		for ((key, script) in scriptHandlers) {
			owner.evaluateJavascript(script, EvalResultCallback(key, owner, 1) as ValueCallback<String>)
		}
	}

	companion object {
		const val BRIDGE = "uniwebview"
	}
}

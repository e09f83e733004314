package com.dralanix.uniwebview

/** Sends results to the game as messages of a type, addressed to a handle. */
interface ResultReporter {
	fun reportResult(target: String, webView: WebViewHandle, result: RequestResult)

	fun sendResult(target: String, webView: WebViewHandle, json: String)
}

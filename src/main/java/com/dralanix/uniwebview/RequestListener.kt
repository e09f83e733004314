package com.dralanix.uniwebview

/** Page events of a web view: a handled request, an error, load progress, and the page closing it. */
interface RequestListener {
	fun onRequest(result: RequestResult)

	fun onError(message: String)

	fun onProgress(url: String, progress: Int)

	fun onComplete()
}

package com.dralanix.uniwebview

/** What results are addressed to: the name the game gave a web view (or an auth session). */
interface WebViewHandle {
	val name: String
}

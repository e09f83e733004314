package com.dralanix.uniwebview

/** Listeners of proxy activities, by the handler id the activity gets in its intent. */
object HandlerMap {
	val handlers = HashMap<String, ProxyActivityListener>()
}

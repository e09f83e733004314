/*
 * Relays an activity's lifecycle to the ProxyActivityListener stored in HandlerMap under the
 * handler id from its intent. AuthSession is one such listener. The lookup happens once, in
 * onCreate, and the entry is removed when the activity is destroyed.
 */
package com.dralanix.uniwebview

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** An activity that hands its lifecycle to the listener registered under the handler id it was started with. */
open class UniWebViewProxyActivity : Activity() {
	private var handlerId: String? = null

	private var listener: ProxyActivityListener = ProxyActivityListener.DEFAULT_CALLBACKS

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		handlerId = intent.getStringExtra(HANDLER_ID)
		// With no id, or no entry for it, the listener falls back to DEFAULT_CALLBACKS. That keeps
		// later lifecycle calls free of null checks.
		listener = handlerId?.let { HandlerMap.handlers[it] } ?: ProxyActivityListener.DEFAULT_CALLBACKS
		listener.onActivityAttached(this)
	}

	override fun onResume() {
		super.onResume()
		listener.onResume()
	}

	override fun onPause() {
		super.onPause()
		listener.onPause()
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		listener.onNewIntent(intent)
	}

	@Deprecated("Activity results of the platform API")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		listener.onActivityResult(this, requestCode, resultCode, data)
	}

	override fun onDestroy() {
		// The map entry lives only as long as its activity.
		handlerId?.let { HandlerMap.handlers.remove(it) }
		super.onDestroy()
	}

	companion object {
		/**
		 * The intent extra that carries the handler id.
		 */
		const val HANDLER_ID = "com.uniwebview.UniWebViewProxyActivity.handlerId"
	}
}

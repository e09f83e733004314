package com.dralanix.uniwebview

import android.os.Handler
import android.os.Looper
import java.util.concurrent.FutureTask

/**
 * Runs the game's calls on the UI thread, in the order they came, on the web view they name. A
 * name with no web view is skipped; a question to it gets its default answer.
 */
object k4 {
	val holders = HashMap<String, WebViewHolder>()

	private val main = Handler(Looper.getMainLooper())

	fun a(name: String, command: (WebViewHolder) -> Unit) = a { b(name, command) }

	fun a(action: () -> Unit) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			b(action)
		} else {
			main.post { b(action) }
		}
	}

	fun <T> query(name: String, default: T, command: (WebViewHolder) -> T): T {
		val task = FutureTask { holders[name]?.let(command) ?: default }
		a { task.run() }
		return task.get()
	}

	@JvmStatic
	fun b(name: String, command: (WebViewHolder) -> Any?) {
		val holder = holders[name]
		if (holder == null) {
			Logger.debug("No web view named $name")
		} else {
			command(holder)
		}
	}

	@JvmStatic
	fun b(action: () -> Unit) = action()
}

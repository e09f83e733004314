package com.dralanix.uniwebview

import android.view.MotionEvent
import android.view.View

/** Gives the web view focus when touched, so its fields get the keyboard over the game's view. */
class j0(view: View) {
	init {
		view.setOnTouchListener { v, event -> a(this, v, event) }
	}

	companion object {
		@JvmStatic
		fun a(owner: j0, view: View, event: MotionEvent): Boolean {
			if (event.action == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
				view.requestFocus()
			}
			return false
		}
	}
}

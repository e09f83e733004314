/*
 * Watches layout passes of the container's first child. When the visible window height changes
 * without an orientation change, it recomputes the container's layout height from the offset and
 * the visible display frame, then requests a new layout. Orientation changes only record the new
 * visible height. The offset starts as the root view height and can be replaced through setOffset.
 */
package com.dralanix.uniwebview

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

internal class SoftKeyboardResizer(container: WebViewContainer, private val activity: Activity) {

	private val container = container

	private val contentView: View = container.getChildAt(0)

	private val layoutParams = container.layoutParams as FrameLayout.LayoutParams

	private var lastHeight = 0

	/**
	 * Starts at 0, which matches neither the portrait nor the landscape configuration value, so
	 * the first layout pass only records the height.
	 */
	private var lastOrientation = 0

	private var offset = 0.0f

	init {
		val listener = ViewTreeObserver.OnGlobalLayoutListener {
			val orientation = activity.resources.configuration.orientation
			val bottom = Rect().run {
				contentView.getWindowVisibleDisplayFrame(this)
				// This is the visible frame height below the container's top, clamped at zero. For
				// example, a frame from 0 to 1800 with the container at y 100 gives 1700.
				bottom - top - container.y.toInt()
			}.coerceAtLeast(0)

			// On an orientation change, only record the new visible height without resizing.
			if (orientation != lastOrientation) {
				lastOrientation = orientation
				lastHeight = bottom
				return@OnGlobalLayoutListener
			}

			if (bottom != lastHeight) {
				layoutParams.let { params ->
					val originInnerHeight = offset
					val innerHeight = contentView.y + offset
					val rootHeight = contentView.rootView.height
					val rootBottom = Rect().run {
						contentView.getWindowVisibleDisplayFrame(this)
						bottom - top - container.y.toInt()
					}.coerceAtLeast(0)

					// Because getRootHeight equals rootHeight, this reduces to the child's y plus
					// the offset minus the visible height, clamped at zero.
					val finalHeight = innerHeight.let {
						val r = rootHeight - rootBottom
						it + r - getRootHeight()
					}.coerceAtLeast(0.0f)

					// With offset 2000, child y 0 and visible height 1200, the overlap is 800, so
					// the height becomes 1200. When the visible height is back at 2000, the
					// overlap is 0 and the height returns to 2000.
					params.height = (originInnerHeight - finalHeight).toInt()
					container.requestLayout()
				}

				lastHeight = bottom
			}
		}

		contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)
		// Seeds the offset with the current root height, which reads 0 if the root has not been
		// laid out yet.
		setOffset(getRootHeight())
	}

	fun setOffset(offset: Float) {
		this.offset = offset
	}

	fun getRootHeight() =  contentView.rootView.height.toFloat()
}

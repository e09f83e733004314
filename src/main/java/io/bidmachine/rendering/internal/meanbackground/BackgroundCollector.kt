/*
 * Suspending contract that yields an untyped result from a view under a given coroutine context.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.view.View
import kotlin.coroutines.CoroutineContext

internal interface BackgroundCollector {
    suspend fun collect(context: CoroutineContext, view: View): Any?
}

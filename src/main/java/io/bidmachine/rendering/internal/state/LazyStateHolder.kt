/*
 * On first access to scope, builds a coroutine scope tied to this holder's destruction.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.AppDispatchers

internal class LazyStateHolder(
    name: String,
    private val appDispatchers: AppDispatchers,
) : StateHolder(name) {

    val scope by lazy(LazyThreadSafetyMode.PUBLICATION) { StateCoroutineScope(this, appDispatchers) }
}

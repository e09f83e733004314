/*
 * Returns one of the holder's providers by mode: 2 internal, 1 IO, 0 default. Any other mode
 * builds a fresh CoroutineScope from f0.e() plus the holder's scope context on each call.
 */
package io.bidmachine.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.f0

class ScopeProvider(
    private val holder: Dispatchers,
    internal val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            2 -> holder.internalDispatcherProvider()
            1 -> holder.ioDispatcherProvider()
            0 -> holder.defaultDispatcherProvider()
            else -> CoroutineScope(f0.e() + holder.scopeContext())
        }
    }
}

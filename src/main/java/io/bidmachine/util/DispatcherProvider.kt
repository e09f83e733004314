/*
 * Maps an integer mode to a kotlinx.coroutines dispatcher each time the provider is called as a
 * function. Mode 0 gives Main, 1 gives IO, and 2 gives Default. The companion holds one shared
 * instance per mode.
 */
package io.bidmachine.util

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherProvider(internal val mode: Int) : () -> CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher {
        // Any mode outside 0 to 2, such as -1 or 7, falls back to Default instead of failing.
        return when (mode) {
            0 -> getInternalDispatcher()
            1 -> getIODispatcher()
            2 -> getDefaultDispatcher()
            else -> getDefaultDispatcher()
        }
    }

    private fun getInternalDispatcher(): CoroutineDispatcher {
        return kotlinx.coroutines.Dispatchers.Main
    }

    private fun getIODispatcher(): CoroutineDispatcher {
        return kotlinx.coroutines.Dispatchers.IO
    }

    private fun getDefaultDispatcher(): CoroutineDispatcher {
        return kotlinx.coroutines.Dispatchers.Default
    }

    companion object {

        @JvmField
        val INTERNAL_DISPATCHER = DispatcherProvider(0)

        @JvmField
        val IO_DISPATCHER = DispatcherProvider(1)

        @JvmField
        val DEFAULT_DISPATCHER = DispatcherProvider(2)
    }
}

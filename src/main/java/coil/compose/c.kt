/*
 * Wraps a no-argument function and picks its behaviour by h: mode 0 returns the function's result,
 * and any other mode calls it only for its effect and returns Unit.
 */
package coil.compose

import kotlin.jvm.internal.Lambda

class c(
    @JvmField val i: () -> Any?,
    @JvmField val h: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (h) {
            0 -> return i.invoke()
            else -> {
                // Failures of the wrapped function are swallowed.
                try {
                    i.invoke()
                } catch (e: Throwable) {
                    try {
                        Result.failure<Any?>(e)
                    } catch (ignored: Throwable) {
                    }
                }
                return Unit
            }
        }
    }
}

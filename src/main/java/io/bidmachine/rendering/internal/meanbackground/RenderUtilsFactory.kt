/*
 * Factory function that returns a new Logger2 each time it is invoked.
 */
package io.bidmachine.rendering.internal.meanbackground

import io.bidmachine.rendering.utils.Logger2

internal object RenderUtilsFactory : () -> Any {
    override fun invoke() = Logger2()
}

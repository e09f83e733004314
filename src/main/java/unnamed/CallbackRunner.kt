/*
 * Wraps a no-argument function and, when invoked, chooses how to run it by an integer kind; kind 0
 * and any unlisted kind call it directly and return Unit.
 */
package unnamed

import com.ironsource.A
import com.moloco.sdk.internal.MolocoLogger

class CallbackRunner(
    private val function: () -> Any?,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                function()
                return Unit
            }
            1 -> return com.inmobi.media.d.b(function)
            2 -> return A.d(function)
            else -> {
                // Any kind other than 0, 1 or 2 logs this fixed message before calling the
                // function.
                MolocoLogger.info("AdWebViewRenderer", "Skip button shown callback triggered in MraidAdContainerScreen")
                function()
                return Unit
            }
        }
    }
}

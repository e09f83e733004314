/*
 * Builds a ContextCoroutine, gives it this object's context, runs it once and returns its result.
 */
package unnamed

import android.content.Context

class ContextInitLambda(
    private val context: Context
) {
    suspend operator fun invoke(): Any? {
        // Runs the context coroutine with this lambda's context
        val ctx = ContextCoroutine().apply { this.context = this@ContextInitLambda.context }
        return ctx.invokeSuspend(Unit)
    }
}

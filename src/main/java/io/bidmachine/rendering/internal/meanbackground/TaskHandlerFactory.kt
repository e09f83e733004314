/*
 * Factory function that returns a new SimpleTaskManager on every invocation.
 */
package io.bidmachine.rendering.internal.meanbackground

import io.bidmachine.util.taskmanager.handler.SimpleTaskManager

internal object TaskHandlerFactory : () -> Any {
    override fun invoke() = SimpleTaskManager()
}

/*
 * Returns the shared reference's element, cast to String, at each invocation.
 */
package io.bidmachine.rendering.internal.event

import kotlin.jvm.internal.Ref

internal class StringValueMessage(private val value: Ref.ObjectRef<*>) : () -> String {
    override fun invoke(): String {
        return value.element as String
    }
}

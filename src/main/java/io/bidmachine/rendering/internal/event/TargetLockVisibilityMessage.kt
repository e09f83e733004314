/*
 * Lazily logs the target plus the shared reference's element, read when invoked, so later
 * reassignments appear.
 */
package io.bidmachine.rendering.internal.event

import kotlin.jvm.internal.Ref

internal class TargetLockVisibilityMessage(
    private val target: String,
    private val lockVisibility: Ref.ObjectRef<*>
) : () -> String {
    override fun invoke(): String {
        return "target - $target, lockVisibility - ${lockVisibility.element}"
    }
}

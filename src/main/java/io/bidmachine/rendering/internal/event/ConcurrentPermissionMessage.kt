/*
 * Supplies a fixed warning that a RequestPermission task must not run alongside other tasks.
 */
package io.bidmachine.rendering.internal.event

internal object ConcurrentPermissionMessage : () -> String {

    override fun invoke(): String =
        "RequestPermission task must not be executed with other tasks! " +
                "Check integration!"
}

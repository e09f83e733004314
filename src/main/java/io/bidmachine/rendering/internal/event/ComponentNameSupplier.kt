/*
 * Supplies "component name - " plus the LinkTarget's string form on every call.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.util.LinkTarget

internal class ComponentNameSupplier(
    private val component: LinkTarget,
) : () -> String {

    override fun invoke(): String = "component name - $component"
}

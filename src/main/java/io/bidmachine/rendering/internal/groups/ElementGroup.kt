/*
 * Groups items for actions, keeping a HashSet copy where duplicates collapse.
 */
package io.bidmachine.rendering.internal.groups

import java.util.HashSet

internal class ElementGroup(
    val items: List<*>
) : ActionGroup {

    val itemSet: HashSet<Any?> = HashSet(items)

    companion object
}

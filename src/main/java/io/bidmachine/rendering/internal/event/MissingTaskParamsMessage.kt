/*
 * Lazily builds the error text for a task whose required params were not found, naming the params,
 * block and type.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.model.ActionBlock
import io.bidmachine.rendering.model.ActionType

internal class MissingTaskParamsMessage(
    private val params: String,
    private val task: ActionBlock,
    private val mode: ActionType
) : () -> String {
    override fun invoke(): String {
        return "Could not find required params ($params) for execute task ($task, $mode)"
    }
}

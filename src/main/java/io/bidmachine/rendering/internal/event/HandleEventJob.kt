/*
 * Handles an action block using the event properties the dispatcher holds for it. When the event
 * has no URL, it falls back to the owner's runSequence. Otherwise it asks the target's listener to
 * request a permission with the resolved payload. A ResultHandler receives the outcome, and any
 * thrown error is logged and answered with a null result.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.Logger2
import io.bidmachine.rendering.model.ActionBlock
import io.bidmachine.rendering.model.ActionType
import io.bidmachine.util.ArgumentResolver

internal class HandleEventJob(
    private val owner: EventDispatcher,
    private val model: ActionBlock,
    private val payload: Any?,
    private val params: List<Any?>?,
) {

    suspend fun run() {
        // If no properties are registered for this block, nothing happens.
        val event = owner.properties?.get(model) ?: return
        val defaults = event.defaults
        val url = event.url
        if (url.isNullOrBlank()) {
            EventDispatcher.runSequence(owner, model, defaults, params)
            return
        }
        val resolvedUrl = ArgumentResolver.resolve(payload, null) as String?
        val handler = io.bidmachine.rendering.internal.event.ResultHandler(model, defaults, params)
        val target = owner.target as EventActionHandler
        try {
            val actionType = ActionType.RequestPermission
            if (url.isBlank()) {
                EventActionHandler.logMissingParameter("request permission url", model, actionType)
                handler(null)
            } else {
                target.logAction(actionType, model, ValueSupplier(url))
                target.listener.requestPermission(target.id, model, resolvedUrl, defaults, url, handler)
            }
        } catch (e: Throwable) {
            Logger2.logError(e)
            // This call is wrapped so that a failure inside the handler itself cannot escape.
            runCatching { handler(null) }
        }
    }
}

/*
 * Lazy log text: it builds the action and the masked cache params only when invoked.
 */
package io.bidmachine

import io.bidmachine.util.mask

internal class CacheParamsLogMessage(private val owner: AdResponseCacheParamsCollector.CollectTask, private val cacheParams: Map<String, String?>) : () -> String {
    override fun invoke(): String {
        return "${owner.action.actionValue}. Collected cache params: ${cacheParams.mask()}"
    }
}

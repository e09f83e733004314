/*
 * Suspend callable that hands the collected cache params to the task's listener.
 */
package io.bidmachine

internal class CacheParamsCollectedCoroutine(private val owner: AdResponseCacheParamsCollector.CollectTask, private val cacheParams: Map<String, String?>) {
    suspend operator fun invoke() {
        owner.listener.onCollected(cacheParams)
    }
}

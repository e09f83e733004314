/*
 * Runs a ResourceLoadTask by executing it on the default dispatcher. On the main dispatcher it
 * then calls onPreloadUri with the uri and VAST data, or calls onPreloadTask when execution fails
 * or yields null.
 */
package io.bidmachine.nativead.tasks

import kotlinx.coroutines.withContext

internal class PreloadTaskRunLambda(
    private val preloadTask: ResourceLoadTask
) {

    suspend fun run() {
        val value = withContext(preloadTask.dispatchers.defaultDispatcher) {
            preloadTask.execute().getOrNull()
        }
        if (value != null) {
            val (uri, vastData) = value
            withContext(preloadTask.dispatchers.mainDispatcher) {
                preloadTask.callback.onPreloadUri(preloadTask, uri, vastData)
            }
        } else {
            withContext(preloadTask.dispatchers.mainDispatcher) {
                preloadTask.callback.onPreloadTask(preloadTask)
            }
        }
    }
}

/*
 * One fullscreen load as a controller's createLoader builds it: the auction request and the load
 * config, run through the load pipeline.
 */
package unnamed

import android.content.Context

class AdLoadRequest(
    private val context: Context,
    private val request: AdRequest,
    private val loadConfig: LoadConfig,
) {
    /** Runs the load; returns the adapter holding the creative, or throws the load's error. */
    suspend fun execute(loader: AdLoadPipeline): AdBidder =
        when (val result = loader.loadAd(context, request, loadConfig)) {
            is AdLoadPipeline.LoadResult.Success -> result.adapter
            is AdLoadPipeline.LoadResult.Failure -> throw AdErrorException(result.error)
        }
}

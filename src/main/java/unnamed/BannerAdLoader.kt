/*
 * Runs one banner load as a suspend call: it builds a banner request from the source's ad request,
 * config and cached device token, has the controller returned by bannerAdSource perform the load,
 * and turns any other exception into a LoadFailure. The outcome, success or failure, always goes
 * to a BannerLoadRunnable posted on MainHandler.handler along with the listener, so no listener
 * callback runs inside load itself.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.listeners.VelocityBannerAdListener
import io.meltavan.sdk.models.MeltaVanError
import java.util.concurrent.CancellationException

internal class BannerAdLoader(
    private val context: Context,
    private val bannerAdSource: BannerAdController,
    private val adConfig: SdkConfig,
    private val adTagKey: String?,
    private val adRequestId: String,
    private val loadOptions: LoadConfig,
    private val startTimeMs: Long,
    private val adListener: VelocityBannerAdListener
) {
    suspend fun load() {
        val processedResult = try {
            val basicData = bannerAdSource.ad
            val adRequest = basicData.adRequest

            val deviceTokenJson = DeviceTokenManager.getDeviceTokenJson()

            val requestData = RequestBuilder.buildBannerRequest(
                context,
                adRequest,
                adConfig,
                adRequestId,
                adTagKey.orEmpty(),
                deviceTokenJson
            )

            val adController = bannerAdSource.loadAd(basicData.adRequest.vastTagUrl, basicData.adRequest.adUnitId)
            adController.loadAd(context, requestData, loadOptions)
        } catch (t: CancellationException) {
            throw t
        } catch (t: Exception) {
            VelocityLogger.logWithLevel("BannerAdController", 112, "load pipeline threw: ${t.message}", t)
            AdLoadPipeline.LoadResult.Failure(MeltaVanError(2007, "Ad loading failed: " + t.message))
        }

        val dispatchRunnable = BannerLoadRunnable(startTimeMs, processedResult, bannerAdSource, adListener, context, loadOptions)
        MainHandler.handler.post(dispatchRunnable)
    }
}

/*
 * Runs one native ad load from start to finish. It collects bidding tokens when mediation is
 * enabled, builds a request, and sends it to the auction client. When the response has ads, it
 * passes the returned networks and payloads to a WaterfallMediator. Every outcome reports
 * analytics events and then calls onLoaded or onError. Cancellation ends the native ad's load and
 * is rethrown instead of being reported as an error. Auction events measure latency from the
 * auction start, while load-callback events measure it from the startTime the caller supplied.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.mediation.WaterfallMediator
import io.meltavan.sdk.mediation.AdResult as WaterfallResult
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityNativeAd
import io.meltavan.sdk.tools.GsonProvider
import java.util.concurrent.CancellationException

/**
 * Holds everything one load needs. startTime comes from the caller, so load-callback latency also
 * covers any work done before run is called.
 */
internal class AdLoadFlow(
    private val context: Context,
    private val nativeAd: VelocityNativeAd,
    private val placement: SdkConfig,
    private val requestConfig: AdType,
    private val adContext: LoadConfig,
    private val auctioneer: ApiClient,
    private val startTime: Long,
    private val onLoaded: (NativeAdExtended, AdsConfig) -> Unit,
    private val onError: (MeltaVanError) -> Unit,
) {

    // Execute the ad loading flow
    suspend fun run() {
       try {
           // Tokens are collected only when mediationConfig is non-null and enabled. Otherwise an
           // empty map is used and the request is still built and sent.
           val biddingTokens = if (MediationAdapterManager.mediationConfig?.enabled == true) MediationAdapterManager.collectTokens(context) else emptyMap()
           VelocityLogger.d("Collected ${biddingTokens.size} bidding tokens: ${biddingTokens.keys}")

           val adRequest = RequestBuilder.buildNativeRequest(
               context,
               nativeAd,
               placement,
               SessionIdHolder.getSessionId(),
               MeltaVanSdkImpl.userId,
               DeviceTokenManager.getDeviceTokenJson(),
               requestConfig,
               biddingTokens
           )

           // Captured just before the AuctionRequest event and the auction call, so auction events
           // time only the auction round trip.
           val auctionStartTime = System.currentTimeMillis()
           EventReporter.report(EventFactory.createEvent(AdEventType.AuctionRequest, adContext))

           when (val result = auctioneer.requestAuction(adRequest)) {
               is BidResult.Success -> {
                   // 5. Process Auction Response
                   val adResponse = result.value

                   // Adds the response's requestId and genericParams to the load context, so later
                   // events and the waterfall carry them. A null genericParams becomes an empty
                   // map.
                   val updatedAdCtx = adContext.mergeResult(
                       LoadConfig.LoadResult(
                           requestId = adResponse.requestId,
                           genericParams = adResponse.genericParams ?: emptyMap()
                       )
                   )

                   // A successful auction can still return no ads. This case becomes error 2006
                   // and is reported both as an auction no-fill and as a failed load callback.
                   if (!adResponse.hasAds()) {
                       val error = MeltaVanError(2006, "No ads available (no fill).")
                       VelocityLogger.w(error.message)
                       EventReporter.report(EventFactory.createEvent(AdEventType.AuctionNoFill, updatedAdCtx, null, System.currentTimeMillis() - auctionStartTime, error.code, error.message)
                       )

                       EventReporter.report(
                           EventFactory.INSTANCE.loadCallbackFailedEvent(updatedAdCtx, System.currentTimeMillis() - startTime, null, error.message)
                       )
                       onError(error)
                       return
                   }

                   // A null ads list after hasAds passes also counts as no fill, but this path
                   // calls onError without reporting any events.
                   val ads = adResponse.ads ?: run {
                       val error = MeltaVanError(2006, "No ads available (no fill).")
                       VelocityLogger.w(error.message)
                       onError(error)
                       return
                   }

                   EventReporter.report(
                       EventFactory.createEvent(AdEventType.AuctionSuccess, updatedAdCtx, null, System.currentTimeMillis() - auctionStartTime, null, null)
                   )

                   // 6. Process Ad Waterfall
                   val waterfallNetworks = ads.map { adNetwork -> adNetwork.network }

                   // Keys the payloads by network name. If a network appears twice, for example
                   // ads [A, B, A], waterfallNetworks keeps [A, B, A] but this map keeps only two
                   // keys, and A maps to the later payload.
                   val networksAndBiddingTokens = ads.associate { adNetwork ->
                       adNetwork.network to GsonProvider.gson.toJson(adNetwork.adPayload)
                   }

                   VelocityLogger.d("Received waterfall: ${waterfallNetworks.joinToString(", ")}")

                   VelocityLogger.d("Auction metadata: ${adResponse.auctionMetadata}")

                   val waterfall = WaterfallMediator(
                       networkOrder = waterfallNetworks,
                       adPayloads = networksAndBiddingTokens
                   )

                   // 7. Load the Ad via Waterfall
                   try {
                       // On success, binding and the success event use the loadConfig returned by
                       // the mediator, not updatedAdCtx.
                       when (val adResult =
                           waterfall.loadWaterfall(context = context, loadConfig = updatedAdCtx)) {
                           is WaterfallResult.AdLoaded -> {
                               // Binding happens before onLoaded, so the native ad already holds
                               // its adapter details when the callback runs.
                               bindWithAdProvider(nativeAd, adResult.loadConfig, adResult)

                               EventReporter.report(EventFactory.createEvent(AdEventType.LoadCallbackSuccess, adResult.loadConfig, null, System.currentTimeMillis() - startTime, null, null))

                               // A missing adsConfig in the response becomes an empty AdsConfig.
                               onLoaded(
                                   adResult.ad as NativeAdExtended, AdsConfig(adResponse.adsConfig ?: emptyMap())
                               )

                               return
                           }

                           is WaterfallResult.AdFailed -> {
                               // A waterfall failure becomes code 2007 with the mediator's
                               // message. No auction event is added because AuctionSuccess was
                               // already reported.
                               val error = MeltaVanError(2007, adResult.error)
                               EventReporter.report(
                                   EventFactory.INSTANCE.loadCallbackFailedEvent(updatedAdCtx, System.currentTimeMillis() - startTime, null, adResult.error)
                               )
                               onError(error)
                               return
                           }
                       }
                   } catch (e: CancellationException) {
                       // Propagate cancellation to the outer handler
                       throw e

                   } catch (e: Exception) {
                       // Any exception from the waterfall other than cancellation becomes error
                       // 2009. Cancellation is rethrown by the catch above, so the outer handler
                       // can end the load.
                       VelocityLogger.w("Waterfall loading threw an exception: ${e.message}", e)

                       val error = MeltaVanError(2009, "Waterfall loading failed: ${e.message}")

                       EventReporter.report(
                           EventFactory.INSTANCE.loadCallbackFailedEvent(updatedAdCtx, System.currentTimeMillis() - startTime, null, e.message)
                       )
                       onError(error)
                       return

                   }

               }
               is BidResult.Error -> {
                   // The auctioneer's error is passed to onError unchanged. Events use the
                   // original adContext because there is no response to merge.
                   VelocityLogger.w("Failed to load ad from auctioneer: ${result.error}")
                   EventReporter.report(EventFactory.createEvent(AdEventType.AuctionFailed, adContext, null, System.currentTimeMillis() - auctionStartTime, result.error.code, result.error.message))

                   EventReporter.report(
                       EventFactory.INSTANCE.loadCallbackFailedEvent(adContext, System.currentTimeMillis() - startTime, result.error.code, result.error.message)
                   )
                   onError(result.error)
                   return
               }
               is BidResult.NoFill -> {
                   // An explicit NoFill result gives the callback code 2006, but both events
                   // record error code 204.
                   val error = MeltaVanError(2006, "No ads available (no fill).")
                   VelocityLogger.i(error.message)
                   EventReporter.report(EventFactory.createEvent(AdEventType.AuctionNoFill, adContext, null, System.currentTimeMillis() - auctionStartTime, 204, error.message))

                   EventReporter.report(
                       EventFactory.INSTANCE.loadCallbackFailedEvent(adContext, System.currentTimeMillis() - startTime, 204, error.message)
                   )
                   onError(error)
                   return
               }
           }

       } catch (e: CancellationException) {
           // Ends the native ad's load before rethrowing, so cancelling the coroutine still leaves
           // the ad out of its loading state.
           VelocityLogger.d("Ad loading cancelled", e)
           nativeAd.endLoad()
           throw e

       } catch (e: Exception) {
           // Catches failures in token collection, request building or the auction call, and also
           // exceptions thrown from inside the onLoaded or onError callbacks. All of these are
           // reported as code 2007.
           VelocityLogger.w("Error in ad loading flow: ${e.message}", e)
           val error = MeltaVanError(2007, "Ad loading failed: ${e.message}")

           EventReporter.report(
               EventFactory.INSTANCE.loadCallbackFailedEvent(adContext, System.currentTimeMillis() - startTime, null, e.message)
           )
           onError(error)
       }

    }


    /**
     * Stores the winning adapter's name and load config on the native ad as a PlacementConfig,
     * replacing any earlier handler.
     */
    fun bindWithAdProvider(
        nativeAd: VelocityNativeAd,
        providerConfig: LoadConfig,
        adLoaded: WaterfallResult.AdLoaded,
    ) {
        nativeAd.adNetworkHandler = PlacementConfig(
            providerConfig,
            adLoaded.adapterName,
        )

    }

}

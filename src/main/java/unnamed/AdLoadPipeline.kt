/*
 * Runs an ad load in two stages. requestPayload calls the injected fetcher, turns its BidResult
 * into an AuctionResult and reports auction telemetry through EventReporter. loadAd then takes the
 * winning payload, resolves an adapter for the winning network name and loads the creative into
 * that adapter. Both stages return sealed result types instead of throwing, and only
 * CancellationException escapes them. The AdRequest enriched from a server response is carried
 * into every later result, including failures, so callers keep the response's request id and
 * generic params even when loading stops. ErrorMapper rewrites every failure that happens after
 * the auction to code 2009.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.tools.GsonProvider
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Runs an ad auction through [payloadFetcher] and loads the winning network's creative
 * through the adapter returned by [adapterResolver].
 */
open class AdLoadPipeline(
    private val payloadFetcher: suspend (AdRequest) -> BidResult<AdResponse>,
    private val adapterResolver: (String) -> AdBidder? = { network -> AdaptersFactory.create(network) },
) {
    /**
     * Successful result of a payload fetch.
     */
    data class PayloadResult(
        val rawPayload: String,
        val networkName: String,
        val loadConfig: LoadConfig,
    )

    /**
     * Result of a payload fetch.
     */
    sealed class AuctionResult {
        /**
         * Carries the raw payload, the winning network name and the enriched config, which loadAd
         * unpacks for the adapter stage.
         */
        data class Success(
            val result: PayloadResult,
        ) : AuctionResult()

        /**
         * enrichedLoadConfig is set only when a response arrived but held no ad. A thrown fetch,
         * BidResult.NoFill and BidResult.Error all leave it null, because they carry no response
         * data to merge.
         */
        data class Failure(
            val error: MeltaVanError,
            val enrichedLoadConfig: LoadConfig? = null,
        ) : AuctionResult()
    }

    /**
     * Result of the full load: the loaded adapter, or the error that stopped the load.
     */
    sealed class LoadResult {
        /**
         * adapter is the same instance whose load call just returned normally, so it already holds
         * the loaded creative.
         */
        data class Success(
            val adapter: AdBidder,
            val loadConfig: LoadConfig,
        ) : LoadResult()

        /**
         * A failure after a won auction carries an error already mapped to code 2009. An auction
         * failure keeps its original code unchanged.
         */
        data class Failure(
            val error: MeltaVanError,
            val enrichedLoadConfig: LoadConfig? = null,
        ) : LoadResult()
    }

    /**
     * Outcome of reading a successful ad server response, before analytics are reported.
     */
    sealed class PayloadFetchResult {
        /**
         * An internal step type: requestPayload builds it from the first ad in the response and
         * then uses it to choose which telemetry event to send.
         */
        data class Success(
            val rawPayload: String,
            val networkName: String,
        ) : PayloadFetchResult()

        data class Failure(
            val error: MeltaVanError,
        ) : PayloadFetchResult()
    }

    /**
     * Requests an ad payload for the given request and builds the resulting [AdRequest].
     * Reports [AdEventType.AuctionRequest], [AdEventType.AuctionSuccess],
     * [AdEventType.AuctionNoFill], and [AdEventType.AuctionFailed] telemetry around the
     * ad-server call. Failures of the ad-server call are returned as
     * [AuctionResult.Failure] (not thrown) except cancellation, which is rethrown.
     *
     * @param request              The bid request passed to [payloadFetcher].
     * @param baseLoadConfig       Base [AdRequest], enriched from the response when one arrives.
     * @param auctionStartTimeMillis Start timestamp for latency measurement
     *                             (defaults to [System.currentTimeMillis]).
     * @return [AuctionResult.Success] with the winning payload, or [AuctionResult.Failure] when no
     *         usable payload is available.
     */
    suspend fun requestPayload(
        request: AdRequest,
        baseLoadConfig: LoadConfig,
        auctionStartTimeMillis: Long = System.currentTimeMillis(),
    ): AuctionResult {
        // The request event uses the base config because no response exists yet. Later events
        // switch to the enriched config once a response has been merged.
        EventReporter.report(
            EventFactory.createEvent(
                EventFactory.INSTANCE, AdEventType.AuctionRequest, baseLoadConfig,
                null, null, null, null, null, null, 0,
            ),
        )
        val auction = try {
            payloadFetcher(request)
        } catch (e: CancellationException) {
            // This catch comes before the general Exception catch. That order keeps a cancelled
            // calling coroutine from being reported as AuctionFailed or turned into an
            // AuctionResult.Failure.
            throw e
        } catch (e: Exception) {
            VelocityLogger.e("FullscreenAdLoader", "ad request threw: ${e.message}", e)
            // Latency is measured from the caller's start time. When loadAd passes its own
            // timestamp, a start of 1000 and a throw at 1450 give 450 ms.
            val latencyMillis = System.currentTimeMillis() - auctionStartTimeMillis
            EventReporter.report(
                EventFactory.createEvent(
                    EventFactory.INSTANCE, AdEventType.AuctionFailed, baseLoadConfig,
                    null, latencyMillis, null, e.message, null, null, 0,
                ),
            )
            // A thrown fetch gets code 2007 with the exception message embedded. The event's
            // errorCode stays null because no server code exists.
            return AuctionResult.Failure(
                error = MeltaVanError(
                    code = 2007,
                    message = "Ad loading failed: ${e.message}",
                ),
            )
        }

        // This value is shared by the NoFill, Error and empty-response branches. The
        // AuctionSuccess event takes its own reading at report time instead.
        val latencyMillis = System.currentTimeMillis() - auctionStartTimeMillis
        return when (auction) {
            is BidResult.Success -> {
                val adResponse = auction.value
                // The response's requestId and generic params are merged into the base config
                // before anything else, so both the success path and the empty-response path
                // report and return the enriched config. Missing generic params become an empty
                // map.
                val enrichedConfig = baseLoadConfig.mergeResult(
                    result = LoadConfig.LoadResult(
                        requestId = adResponse.requestId,
                        genericParams = adResponse.genericParams ?: emptyMap(),
                    ),
                )
                // Only the first ad is used. A null ads list and an empty one both give null and
                // lead to the no-fill path.
                val adData = adResponse.ads?.firstOrNull()

                val payloadResult = if (adData != null) {
                    // The ad's payload object is serialized again to a JSON string with the shared
                    // Gson instance. That string is what the adapter later receives as rawPayload.
                    val rawPayload = GsonProvider.gson.toJson(adData.adPayload)
                    PayloadFetchResult.Success(rawPayload, adData.network)
                } else {
                    VelocityLogger.w("FullscreenAdLoader", "response carried no ads", 0)
                    PayloadFetchResult.Failure(
                        MeltaVanError(
                            code = 2006,
                            message = "No ads available (no fill).",
                        ),
                    )
                }

                // A response with an ad yields AuctionSuccess with the enriched config. A response
                // with no ad yields a failure that still keeps that config.
                when (payloadResult) {
                    is PayloadFetchResult.Success -> {
                        EventReporter.report(
                            EventFactory.createEvent(
                                EventFactory.INSTANCE, AdEventType.AuctionSuccess, enrichedConfig,
                                null, System.currentTimeMillis() - auctionStartTimeMillis, null, null, null, null, 0,
                            ),
                        )

                        AuctionResult.Success(
                            PayloadResult(
                                rawPayload = payloadResult.rawPayload,
                                networkName = payloadResult.networkName,
                                loadConfig = enrichedConfig,
                            ),
                        )
                    }

                    is PayloadFetchResult.Failure -> {
                        val error = payloadResult.error

                        // Code 2006 is reported as AuctionNoFill with both error fields null. Any
                        // other code is reported as AuctionFailed with its code and message.
                        if (error.code == 2006) {
                            EventReporter.report(
                                EventFactory.createEvent(
                                    EventFactory.INSTANCE, AdEventType.AuctionNoFill, enrichedConfig,
                                    null, latencyMillis, null, null, null, null, 0,
                                ),
                            )
                        } else {
                            EventReporter.report(
                                EventFactory.createEvent(
                                    EventFactory.INSTANCE, AdEventType.AuctionFailed, enrichedConfig,
                                    null, latencyMillis, error.code, error.message, null, null, 0,
                                ),
                            )
                        }
                        AuctionResult.Failure(
                            error = error,
                            enrichedLoadConfig = enrichedConfig,
                        )
                    }
                }
            }

            is BidResult.NoFill -> {
                VelocityLogger.i("FullscreenAdLoader", "no fill")
                // A no fill declared by the server is reported with the base config. It returns
                // the same 2006 error as an empty response, but without an enriched config.
                EventReporter.report(
                    EventFactory.createEvent(
                        EventFactory.INSTANCE, AdEventType.AuctionNoFill, baseLoadConfig,
                        null, latencyMillis, null, null, null, null, 0,
                    ),
                )
                AuctionResult.Failure(
                    MeltaVanError(
                        code = 2006,
                        message = "No ads available (no fill).",
                    ),
                )
            }

            is BidResult.Error -> {
                VelocityLogger.w("FullscreenAdLoader", "ad server request failed: ${auction.error}", 0)
                EventReporter.report(
                    EventFactory.createEvent(
                        EventFactory.INSTANCE, AdEventType.AuctionFailed, baseLoadConfig,
                        null, latencyMillis, auction.error.code, auction.error.message, null, null, 0,
                    ),
                )
                // The server's error is returned as it came, keeping its own code and message.
                AuctionResult.Failure(auction.error)
            }
        }
    }

    /**
     * Full ad-load pipeline: runs the auction and loads the winning network's creative.
     *
     *   1. Sends [request] through [requestPayload]; returns [LoadResult.Failure]
     *      directly on any auction failure.
     *   2. Extracts the raw payload, the winner's network name, and the enriched [AdRequest].
     *   3. Resolves the winning adapter via [adapterResolver]; returns [LoadResult.Failure]
     *      if no adapter is registered for the network.
     *   4. Propagates coroutine cancellation before loading the creative.
     *   5. Loads the creative through the adapter; on failure or cancellation resets
     *      [FullscreenAdBidder.ad] to `null`, and a failure is translated by
     *      [ErrorMapper.toWinnerFailure].
     *   6. Returns [LoadResult.Success] with the loaded adapter and the enriched
     *      [AdRequest].
     *
     * Telemetry (emitted via [EventReporter]):
     * - [AdEventType.AuctionRequest], [AdEventType.AuctionSuccess], [AdEventType.AuctionFailed],
     *     [AdEventType.AuctionNoFill] — via [requestPayload].
     * - [AdEventType.NetworkLoadRequest] — immediately before the adapter load is called.
     * - [AdEventType.NetworkLoadSuccess] — after the winner's adapter finishes loading.
     * - [AdEventType.NetworkLoadFailed] — on any creative-load failure (unknown adapter,
     *     [AdUnreachableException], or unexpected exception).
     *
     * @param context   Android context passed to the adapter load call.
     * @param request   The [BidRequest] to send.
     * @param adRequest The base [AdRequest] to be enriched from the response.
     * @return A [LoadResult] representing success ([LoadResult.Success]) or failure
     *         ([LoadResult.Failure]).
     */
    open suspend fun loadAd(
        context: Context,
        request: AdRequest,
        adRequest: LoadConfig,
    ): LoadResult {
        // The single timestamp taken here is passed into requestPayload, so auction latencies are
        // measured from the moment loadAd starts.
        val auctionStartTimeMillis = System.currentTimeMillis()
        val auctionResult = requestPayload(request, adRequest, auctionStartTimeMillis)
        // AuctionResult is sealed, so any result that is not Success is Failure, and this cast
        // cannot fail. Its error and enriched config are forwarded without going through
        // ErrorMapper.
        val payloadResult = (auctionResult as? AuctionResult.Success)?.result
            ?: return LoadResult.Failure(
                error = (auctionResult as AuctionResult.Failure).error,
                enrichedLoadConfig = auctionResult.enrichedLoadConfig,
            )

        val rawPayload = payloadResult.rawPayload
        val networkName = payloadResult.networkName
        val loadConfig = payloadResult.loadConfig

        // Propagate cancellation before committing any state to the adapter
        coroutineContext.ensureActive()

        // Resolve the adapter for the winning network.
        val adapter = adapterResolver(networkName) ?: run {
            // This branch runs when adapterResolver returns null for the network name. The default
            // resolver leaves that decision to AdaptersFactory.create.
            VelocityLogger.w("FullscreenAdLoader", "no adapter registered for network '$networkName'", 0)
            val error = MeltaVanError(
                code = 2007,
                message = "No adapter registered for network '$networkName'.",
            )
            EventReporter.report(
                EventFactory.createEvent(
                    EventFactory.INSTANCE, AdEventType.NetworkLoadFailed, loadConfig,
                    networkName, 0L, error.code, error.message, null, null, 0,
                ),
            )
            // For a network "foo" with no adapter, code 2007 maps to 2009 with the message
            // "Winning network failed to load its creative (INTERNAL_ERROR, 2007): No adapter
            // registered for network 'foo'.". The event reports latency 0 because no load was
            // attempted.
            return LoadResult.Failure(error = ErrorMapper.toWinnerFailure(error), enrichedLoadConfig = loadConfig)
        }

        // Network load timing starts here, separate from auction timing, so the NetworkLoad events
        // measure only the adapter call.
        val networkLoadStart = System.currentTimeMillis()
        EventReporter.report(
            EventFactory.createEvent(
                EventFactory.INSTANCE, AdEventType.NetworkLoadRequest, loadConfig,
                networkName, null, null, null, null, null, 0,
            ),
        )

        // Only CancellationException may propagate; platform failures are mapped below.
        try {
            (adapter as FullscreenAdBidder).loadAd(context, rawPayload, loadConfig)
        } catch (e: CancellationException) {
            // reset only the fullscreen contract field
            (adapter as FullscreenAdBidder).ad = null
            // Cancellation clears ad just as the failure paths do. It sends no NetworkLoadFailed
            // event and returns no result.
            throw e
        } catch (e: AdUnreachableException) {
            // reset only the fullscreen contract field
            (adapter as FullscreenAdBidder).ad = null
            val latencyMs = System.currentTimeMillis() - networkLoadStart
            EventReporter.report(
                EventFactory.createEvent(
                    EventFactory.INSTANCE, AdEventType.NetworkLoadFailed, loadConfig,
                    networkName, latencyMs, e.adError.code, e.adError.message, null, null, 0,
                ),
            )
            // The telemetry event reports the adapter's own error as it came. The returned error
            // is the mapped one, so code 2013 becomes 2009 with the reason "MEDIA_UNREACHABLE,
            // 2013".
            return LoadResult.Failure(error = ErrorMapper.toWinnerFailure(e.adError), enrichedLoadConfig = loadConfig)
        } catch (e: Exception) {
            // reset only the fullscreen contract field
            (adapter as? FullscreenAdBidder)?.ad = null
            VelocityLogger.e("FullscreenAdLoader", "adapter load failed: ${e.message}", e)
            // Any other exception becomes code 2005. A message of "timeout" therefore ends as 2009
            // with "Winning network failed to load its creative (INVALID_AD_RESPONSE, 2005): Ad
            // load failed: timeout".
            val error = MeltaVanError(
                code = 2005,
                message = "Ad load failed: ${e.message}",
            )
            val latencyMs = System.currentTimeMillis() - networkLoadStart
            EventReporter.report(
                EventFactory.createEvent(
                    EventFactory.INSTANCE, AdEventType.NetworkLoadFailed, loadConfig,
                    networkName, latencyMs, error.code, e.message, null, null, 0,
                ),
            )
            // The event carries the raw exception message. The returned error wraps that message
            // first in the 2005 text and then in the 2009 text.
            return LoadResult.Failure(error = ErrorMapper.toWinnerFailure(error), enrichedLoadConfig = loadConfig)
        }

        // This point is reached only when load returned normally, so NetworkLoadSuccess never
        // follows a caught exception.
        val networkLoadTime = System.currentTimeMillis() - networkLoadStart
        EventReporter.report(
            EventFactory.createEvent(
                EventFactory.INSTANCE, AdEventType.NetworkLoadSuccess, loadConfig,
                networkName, networkLoadTime, null, null, null, null, 0,
            ),
        )

        // The returned config is the enriched one from the auction, not the adRequest that was
        // passed in.
        return LoadResult.Success(adapter = adapter, loadConfig = loadConfig)
    }

    /**
     * Error translation for failures after the auction was won.
     * A user-facing failure is always "the winning network could not
     * load its creative", with code 2009 and the original error detail
     * as the message.
     */
    companion object ErrorMapper {
        /**
         * The result always has code 2009, whatever the input. The input code survives only inside
         * the message text.
         */
        fun toWinnerFailure(error: MeltaVanError): MeltaVanError {
            // Three known codes get a label before the number. Any other code, such as 2006, gives
            // just "code 2006".
            val reason = when (error.code) {
                2013 -> "MEDIA_UNREACHABLE, ${error.code}"
                2005 -> "INVALID_AD_RESPONSE, ${error.code}"
                2007 -> "INTERNAL_ERROR, ${error.code}"
                else -> "code ${error.code}"
            }
            // The final message joins the fixed prefix, the reason in parentheses and the input
            // message. For input 2013 with message "x", that gives "Winning network failed to load
            // its creative (MEDIA_UNREACHABLE, 2013): x".
            return MeltaVanError(
                code = 2009,
                message = "Winning network failed to load its creative" +
                    " (${reason}): ${error.message}",
            )
        }
    }
}

/*
 * Runs one fullscreen load on a coroutine and applies the result to the controller's shared state:
 * its atomic loadedAd reference, its state holder and its load slot. The loader gets the current
 * device token, and the provider loads the ad. Any exception other than cancellation becomes a
 * failure with code 2007, so the when below handles only one result shape. A success or failure
 * event is reported only by the call that moves the state out of LOADING.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.MeltaVanError
import java.util.concurrent.CancellationException

/**
 * Body of the fullscreen load coroutine: runs the load pipeline and applies
 * the outcome to [controller].
 *
 * On success the loaded ad is published in `loadedAd`, `expiresAt` is set,
 * the state moves LOADING → READY and `LoadCallbackSuccess` is reported.
 * On failure the load slot is released, the state moves LOADING → IDLE,
 * the failure is reported and the listener is notified.
 */
internal class AdLoadCoroutine2(
    private val controller: FullscreenAd,
    internal val context: Context,
    internal val request: AdConfig,
    internal val placementId: String,
    internal val adMarkup: String,
    internal val adResponse: AdRequest,
    private val startTime: Long,
) {
    suspend internal fun invoke() {
        val result: FullscreenAdLoader.LoadResult = try {
            val loadRequest = controller.createLoader(
                context,
                request,
                placementId,
                adMarkup,
                DeviceTokenManager.currentToken(),
            )
            controller.adProvider()
                .loadAd(context, loadRequest, adResponse)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown before the generic catch, so a cancelled coroutine ends
            // instead of being reported as a failed load.
            throw ce
        } catch (e: Exception) {
            VelocityLogger.logError(controller.getLogTag(), 79, "load pipeline threw: ${e.message}", e)
            FullscreenAdLoader.LoadResult.LoadFailure(
                MeltaVanError(2007, "Ad loading failed: ${e.message}"),
            )
        }

        when (result) {
            is FullscreenAdLoader.LoadResult.LoadSuccess -> {
                val adapter = result.adapter as FullscreenAdapter
                val ad = adapter.ad
                // An adapter with no ad only frees the load slot: this branch changes no state and
                // reports nothing.
                if (ad == null) {
                    controller.releaseLoadSlot()
                } else if (controller.loadedAd.compareAndSet(null, result.adapter)) {
                    // loadedAd is claimed before the destroyed check, so a destroy that landed
                    // during loading undoes the claim and clears the adapter's ad.
                    if (controller.state.current() == AdStateHolder.AdState.DESTROYED) {
                        // Destroyed while loading: drop the freshly loaded ad.
                        controller.releaseLoadSlot()
                        controller.loadedAd.set(null)
                        adapter.ad = null
                    } else {
                        // Expiry is measured from now: clock 10000 and timeoutMillis 3600000 give
                        // expiresAt 3610000.
                        controller.expiresAt = controller.clock() + controller.timeoutMillis
                        // If the state has already left LOADING, the ad stays in loadedAd with its
                        // expiry, but no event is sent and no cleanup runs.
                        if (controller.state.state
                                .compareAndSet(AdStateHolder.AdState.LOADING, AdStateHolder.AdState.READY)) {
                            controller.trackingContext = result.loadConfig
                            val event = EventFactory.createEvent(
                                type = AdEventType.LoadCallbackSuccess,
                                config = result.loadConfig,
                                latency = controller.clock() - startTime,
                            )
                            EventReporter.report(event)
                            controller.onCleanup()
                        }
                    }
                } else {
                    // Another ad already holds loadedAd, so this one is dropped.
                    controller.releaseLoadSlot()
                    adapter.ad = null
                }
            }
            is FullscreenAdLoader.LoadResult.LoadFailure -> {
                controller.releaseLoadSlot()
                // The slot is freed even if the state has left LOADING; only the LOADING to IDLE
                // move reports the failure and notifies any listener, with a fresh controller
                // context when the failure has no config.
                if (controller.state.state
                        .compareAndSet(AdStateHolder.AdState.LOADING, AdStateHolder.AdState.IDLE)) {
                    val event = EventFactory.loadCallbackFailedEvent(
                        config = result.loadConfig ?: controller.createContext(),
                        latency = controller.clock() - startTime,
                        errorCode = result.error.code,
                        errorMessage = result.error.message,
                    )
                    EventReporter.report(event)
                    controller.listener?.let { controller.notifyLoadFailed(it, result.error) }
                }
            }
        }
    }
}

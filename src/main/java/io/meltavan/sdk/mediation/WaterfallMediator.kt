/*
 * Tries each network named in networkOrder in turn, turning that network's entry in adPayloads
 * into a native ad, and returns the first one that loads as AdResult.AdLoaded, or
 * AdResult.AdFailed once the list runs out. A network with a bidder config in CacheRegistry is
 * parsed by VlcBidderNativeAdAdapter. Any other network must be marked initialized and configured
 * in MediationAdapterManager, and its adapter class is created by reflection. Every attempt
 * reports a request event, then a success or failure event with its duration, through EventFactory
 * and EventReporter. On success the template is resolved, merged into the load config, and checked
 * against the requested view size by reportSizeMismatch.
 */
package io.meltavan.sdk.mediation

import android.content.Context
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import io.meltavan.sdk.velocitynetwork.providers.vlcbidder.VlcBidderNativeAdAdapter
import unnamed.AdEventType
import unnamed.CacheRegistry
import unnamed.EventFactory
import unnamed.EventReporter
import unnamed.LoadConfig
import unnamed.MediationAdapterManager
import unnamed.VelocityLogger

/**
 * Executes a waterfall of ad mediation networks sequentially.
 * Each network is tried in the given order. On a failure,
 * the next network is tried; the first successful load is returned.
 */
public class WaterfallMediator(
    private val networkOrder: List<String>,
    private val adPayloads: Map<String, String>
) {

    public companion object {
        // Reports a LoadSizeTemplateMismatch event when the resolved template implies a different
        // view size than the one requested. It does nothing if either value is null.
        public fun reportSizeMismatch(
            size: VelocityNativeAdViewSize?,
            template: unnamed.AdTemplate?,
            loadConfig: LoadConfig,
            networkName: String
        ) {
            if (size == null || template == null) return
            // Each template maps to one size; M1 and M2 both expect M, for example. So a load with
            // template M2 and size L reports a mismatch, while size M returns at the next check.
            // The when has no else branch, so a new AdTemplate value needs a branch here before
            // this compiles.
            val expectedSize = when (template) {
                unnamed.AdTemplate.XS1 -> VelocityNativeAdViewSize.XS
                unnamed.AdTemplate.S1 -> VelocityNativeAdViewSize.S
                unnamed.AdTemplate.M1, unnamed.AdTemplate.M2 -> VelocityNativeAdViewSize.M
                unnamed.AdTemplate.L1, unnamed.AdTemplate.L2 -> VelocityNativeAdViewSize.L
            }
            if (expectedSize == size) return
            val event = EventFactory.createEvent(
                unnamed.AdEventType.LoadSizeTemplateMismatch,
                loadConfig,
                networkName
            )
            // createEvent can return null for this event type and config. In that case only a
            // debug line naming the format is logged, and nothing is reported.
            if (event == null) {
                VelocityLogger.logDebug(
                    "",
                    "Size template mismatch event skipped for format ${loadConfig.adFormat}"
                )
                return
            }
            EventReporter.report(event)
        }
    }

    /**
     * Attempts to load an ad through the mediation waterfall.
     * Iterates through networks in order, returning the first successful result.
     *
     * @param context Context used to load the ad.
     * @param loadConfig Configuration of the ad load.
     * @return AdResult.AdLoaded on success, AdResult.AdFailed when all networks fail.
     */
    public fun loadWaterfall(
        context: Context,
        loadConfig: LoadConfig
    ): AdResult {
        // Read once up front, so both load paths check the same requested size against the
        // resolved template.
        val velocityNativeAdViewSize = loadConfig.velocityNativeAdViewSize

        VelocityLogger.logDebug(
            "",
            "Starting waterfall with ${networkOrder.size} networks: ${networkOrder.joinToString(", ")}"
        )

        // Marks the start of the whole waterfall. Success logs measure from here, while each
        // event's duration uses networkStartTime. For example, if the waterfall starts at 1000 ms
        // and a network tried at 1400 ms loads at 1550 ms, the log shows 550 ms and the event
        // reports 150 ms.
        val waterfallStartTime = System.currentTimeMillis()

        // The index only tags log lines. Networks are tried strictly in list order, and the loop
        // returns on the first success.
        for ((index, networkName) in networkOrder.withIndex()) {
            VelocityLogger.logDebug(
                "",
                "[$index] Trying $networkName..."
            )

            val adPayload = adPayloads[networkName]

            // A network absent from adPayloads is skipped without any event being reported.
            if (adPayload == null) {
                VelocityLogger.logDebug(
                    "",
                    "[$index] No ad payload for $networkName, skipping"
                )
                continue
            }

            val networkStartTime = System.currentTimeMillis()

            // VLC bidder networks are loaded directly through the bidder adapter.
            val bidderAdapter = if (CacheRegistry.cache[networkName] != null) {
                // The instance only decides which branch runs; parsing itself is done by
                // VlcBidderNativeAdAdapter.parseAdPayload.
                VlcBidderNativeAdAdapter
            } else null

            // This branch always ends in return or continue. A network with a bidder config
            // therefore never reaches the initialization and reflection path below, even when its
            // parse fails or throws.
            if (bidderAdapter != null) {
                try {
                    // Bidder events are always tagged vlcBidder rather than the networkName key,
                    // and the same name goes into the returned AdLoaded.
                    EventReporter.report(
                        EventFactory.createEvent(
                            AdEventType.NetworkLoadRequest,
                            loadConfig,
                            "vlcBidder"
                        )
                    )
                    when (val result = VlcBidderNativeAdAdapter.parseAdPayload(context, adPayload)) {
                        is AdPayloadResult.Success -> {
                            val totalElapsed = System.currentTimeMillis() - waterfallStartTime
                            VelocityLogger.logDebug(
                                "",
                                "[$index] $networkName loaded successfully in ${totalElapsed}ms"
                            )
                            // The cast assumes the parser produced a NativeAdExtended. If it did
                            // not, the ClassCastException lands in the catch below and the network
                            // counts as failed.
                            val nativeAd = result.ad as unnamed.NativeAdExtended
                            val templateResolved = unnamed.TemplateIdResolver.resolveTemplate(nativeAd, loadConfig)
                            // The merged config carries the resolved template id and is used for
                            // the success event, the size check and the result. Failure events
                            // keep the original loadConfig.
                            val mergedLoadConfig = loadConfig.mergeResult(LoadConfig.LoadResult(adTemplateId = templateResolved.adTemplate))
                            val networkTime = System.currentTimeMillis() - networkStartTime
                            EventReporter.report(
                                EventFactory.createEvent(
                                    AdEventType.NetworkLoadSuccess,
                                    mergedLoadConfig,
                                    "vlcBidder",
                                    networkTime, null, null
                                )
                            )
                            // Runs after the success event has been reported, and a mismatch does
                            // not stop this ad from being returned.
                            reportSizeMismatch(velocityNativeAdViewSize, templateResolved.adTemplate, mergedLoadConfig, "vlcBidder")
                            return AdResult.AdLoaded(
                                ad = templateResolved,
                                adapterName = "vlcBidder",
                                loadConfig = mergedLoadConfig
                            )
                        }
                        is AdPayloadResult.Failure -> {
                            VelocityLogger.logDebug(
                                "",
                                "[$index] $networkName failed: ${result.error}"
                            )
                            val networkTime = System.currentTimeMillis() - networkStartTime
                            EventReporter.report(
                                EventFactory.createEvent(
                                    AdEventType.NetworkLoadFailed,
                                    loadConfig,
                                    "vlcBidder",
                                    networkTime,
                                    null,
                                    result.error
                                )
                            )
                            continue
                        }
                    }
                } catch (e: Exception) {
                    // Code 17 is shared with the adapter path's exception log; the word internal
                    // in the message tells the two apart.
                    VelocityLogger.logException(
                        "[$index] $networkName (internal) exception: ${e.javaClass.simpleName}",
                        17,
                        e
                    )
                    val networkTime = System.currentTimeMillis() - networkStartTime
                    EventReporter.report(
                        EventFactory.createEvent(
                            AdEventType.NetworkLoadFailed,
                            loadConfig,
                            "vlcBidder",
                            networkTime,
                            null,
                            e.message
                        )
                    )
                    continue
                }
            }

            // Only an explicit true passes. A network missing from initializationStates is skipped
            // just like an uninitialized one.
            if (MediationAdapterManager.initializationStates[networkName] != true) {
                VelocityLogger.logDebug(
                    "",
                    "[$index] $networkName not initialized, skipping"
                )
                continue
            }

            // The config supplies the class name of the adapter to create for this network.
            val requestConfig = MediationAdapterManager.mediationConfig?.adapters?.find { it.key == networkName }

            if (requestConfig == null) {
                VelocityLogger.logDebug(
                    "",
                    "[$index] No config for $networkName, skipping"
                )
                continue
            }

            val adapterClassName = requestConfig.className
            // Only adapters whose class is present in the APK are instantiated.
            val loadableClassName = try {
                // Loading through the app's class loader only tests whether the class exists. The
                // loaded class is discarded, and a ClassNotFoundException becomes null.
                context.classLoader.loadClass(adapterClassName)
                adapterClassName
            } catch (e: ClassNotFoundException) {
                null
            }
            // Each reason for a missing adapter logs its own code: 18 when the class is absent, 19
            // when Class.forName cannot find it, 20 when it is not a MediationAdapter, and 21 for
            // any other construction failure.
            val adapter: MediationAdapter<*>? = if (loadableClassName == null) {
                VelocityLogger.logException(
                    "Adapter class not found in APK: $adapterClassName",
                    18
                )
                null
            } else {
                try {
                    // The class must declare a no-argument constructor that can be called from
                    // here. Otherwise the resulting exception falls into the last catch and is
                    // logged with code 21.
                    Class.forName(loadableClassName).getDeclaredConstructor().newInstance() as MediationAdapter<*>
                } catch (e: ClassNotFoundException) {
                    VelocityLogger.logException(
                        "Adapter class not found: $loadableClassName",
                        19,
                        e
                    )
                    null
                } catch (e: ClassCastException) {
                    VelocityLogger.logException(
                        "Class is not a MediationAdapter: $loadableClassName",
                        20,
                        e
                    )
                    null
                } catch (e: Exception) {
                    VelocityLogger.logException(
                        "Failed to instantiate adapter: $loadableClassName",
                        21,
                        e
                    )
                    null
                }
            }
            // No event is reported for a network dropped at this stage, because the request event
            // is only sent below.
            if (adapter == null) {
                VelocityLogger.logDebug(
                    "",
                    "[$index] Failed to create adapter for $networkName"
                )
                continue
            }

            try {
                // From here on, the adapter's own getAdapterName() labels the events and the
                // result, not the networkName key.
                EventReporter.report(
                    EventFactory.createEvent(
                        AdEventType.NetworkLoadRequest,
                        loadConfig,
                        adapter.getAdapterName()
                    )
                )
                // The call returns its result directly, so each network finishes before the next
                // one is tried.
                val result = adapter.loadNativeAdFromPayload(context, adPayload)

                when (result) {
                    is AdPayloadResult.Success -> {
                        val totalElapsed = System.currentTimeMillis() - waterfallStartTime
                        VelocityLogger.logDebug(
                            "",
                            "[$index] $networkName loaded successfully in ${totalElapsed}ms"
                        )
                        // A failed cast here also lands in the catch below, which destroys this
                        // adapter before moving on.
                        val nativeAd = result.ad as unnamed.NativeAdExtended
                        val templateResolved = unnamed.TemplateIdResolver.resolveTemplate(nativeAd, loadConfig)
                        val mergedLoadConfig = loadConfig.mergeResult(LoadConfig.LoadResult(adTemplateId = templateResolved.adTemplate))
                        val networkTime = System.currentTimeMillis() - networkStartTime
                        EventReporter.report(
                            EventFactory.createEvent(
                                AdEventType.NetworkLoadSuccess,
                                mergedLoadConfig,
                                adapter.getAdapterName(),
                                networkTime, null, null
                            )
                        )
                        reportSizeMismatch(velocityNativeAdViewSize, templateResolved.adTemplate, mergedLoadConfig, adapter.getAdapterName())
                        // The adapter is not destroyed on success; it stays alive along with the
                        // returned ad.
                        return AdResult.AdLoaded(
                            ad = templateResolved,
                            adapterName = adapter.getAdapterName(),
                            loadConfig = mergedLoadConfig
                        )
                    }
                    is AdPayloadResult.Failure -> {
                        VelocityLogger.logDebug(
                            "",
                            "[$index] $networkName failed: ${result.error}"
                        )
                        val networkTime = System.currentTimeMillis() - networkStartTime
                        EventReporter.report(
                            EventFactory.createEvent(
                                AdEventType.NetworkLoadFailed,
                                loadConfig,
                                adapter.getAdapterName(),
                                networkTime,
                                null,
                                result.error
                            )
                        )
                        // A failed adapter is destroyed before the next network is tried, so each
                        // attempt releases its own instance. Adapters that were never created are
                        // skipped earlier and have nothing to destroy.
                        adapter.destroy()
                        continue
                    }
                }

            } catch (e: Exception) {
                VelocityLogger.logException(
                    "[$index] $networkName exception: ${e.javaClass.simpleName}",
                    17,
                    e
                )
                val networkTime = System.currentTimeMillis() - networkStartTime
                EventReporter.report(
                    EventFactory.createEvent(
                        AdEventType.NetworkLoadFailed,
                        loadConfig,
                        adapter.getAdapterName(),
                        networkTime,
                        null,
                        e.message
                    )
                )
                // destroy also runs when something in the try throws. That includes reporting the
                // request event or building the success result, so an adapter that loaded can
                // still be destroyed here.
                adapter.destroy()
                continue
            }
        }
        // Reached when every network was skipped or failed, or when networkOrder is empty.
        val totalTime = System.currentTimeMillis() - waterfallStartTime
        VelocityLogger.logDebug(
            "",
            "Waterfall exhausted in ${totalTime}ms - all ${networkOrder.size} networks failed"
        )

        // The failure message is the same in every case and does not record why each network
        // dropped out; only the logs and events do.
        return AdResult.AdFailed("All mediation networks failed to load an ad")
    }
}

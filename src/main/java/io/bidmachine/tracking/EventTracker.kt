/*
 * Sends SDK analytics events as protobuf POST requests to the URL of an event configuration, but
 * only for actions that configuration lists. track is the entry point: it drops non-fatal errors
 * and resolves the timing and parameters. It then tries the configuration from the EventContext
 * first and this tracker's own configuration second. sendEvent builds the SDKEvent with optional
 * ad type, network, price, custom params and a two-level error, and reports whether a request was
 * issued.
 */
package io.bidmachine.tracking

import androidx.media3.exoplayer.analytics.g
import com.explorestack.protobuf.Struct
import com.google.android.gms.internal.consent_sdk.u1
import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.ErrorEventMessage
import io.bidmachine.TrackEventType
import io.bidmachine.core.NetworkRequest
import io.bidmachine.core.currentTimeMillis
import io.bidmachine.core.log
import io.bidmachine.core.logError
import io.bidmachine.protobuf.AdExtension.EventConfiguration
import io.bidmachine.protobuf.analytics.events.SDKEvent
import io.bidmachine.protobuf.sdk.Error
import io.bidmachine.utils.ErrorInfo
import io.bidmachine.utils.toTimestamp

open class EventTracker @JvmOverloads constructor(
    configuration: EventConfiguration? = null
) : Tracker {

    /**
     * The check is by identity, so only the shared protobuf default instance is stored as null. An
     * equal but separate empty configuration is kept as is.
     */
    private val eventConfiguration: EventConfiguration? =
        if (configuration === EventConfiguration.getDefaultInstance()) {
            null
        } else {
            configuration
        }

    /**
     * Declared final, so subclasses cannot change this dispatch order. The caller is not told
     * whether any event was actually sent.
     */
    final override fun track(
        eventContext: EventContext,
        type: TrackEventType,
        timing: EventTiming?,
        adType: AdsType?,
        error: ErrorInfo?,
        params: EventParams?,
    ) {
        if ((error != null) && (!error.fatal)) {
            // skip non-fatal errors
            return
        }
        val startTime: Long
        val finishTime: Long
        // Without timing, both times are the same current moment, which gives the event zero
        // duration. With timing, finishTime is read at this point, even though EventTiming lets it
        // change later.
        if (timing != null) {
            startTime = timing.startTime
            finishTime = timing.finishTime
        } else {
            val time = currentTimeMillis()
            startTime = time
            finishTime = time
        }
        // Missing params mean a non-billable event with no network, price or custom params.
        // customParams is built once here and reused by both send attempts.
        val billable = params?.billable ?: false
        val priceNetwork = params?.network
        val price = params?.price
        val customParams = params?.customParams?.build()
        val action: Int = type.getActionValue()
        // The context's configuration takes priority, and the tracker's own configuration is tried
        // only when the first attempt returns false, so at most one request goes out. For example,
        // if the context configuration does not list the action but the tracker's does, the second
        // call sends it.
        if (!sendEvent(
                eventConfiguration = eventContext.eventConfiguration,
                action = action,
                billable = billable,
                startTime = startTime,
                finishTime = finishTime,
                adType = adType,
                priceNetwork = priceNetwork,
                price = price,
                customParams = customParams,
                error = error
            )
        ) {
            sendEvent(
                eventConfiguration = eventConfiguration,
                action = action,
                billable = billable,
                startTime = startTime,
                finishTime = finishTime,
                adType = adType,
                priceNetwork = priceNetwork,
                price = price,
                customParams = customParams,
                error = error
            )
        }
    }

    companion object {

        /**
         * Returns true only after request() has been called without throwing. It returns false for
         * a null configuration, an unlisted action, an empty URL, or any exception raised while
         * building or sending.
         */
        @JvmStatic
        fun sendEvent(
            eventConfiguration: EventConfiguration?,
            action: Int,
            billable: Boolean,
            startTime: Long,
            finishTime: Long,
            adType: AdsType?,
            priceNetwork: String?,
            price: Double?,
            customParams: Struct?,
            error: ErrorInfo?,
        ): Boolean {
            try {
                // A null configuration or action list makes this comparison false, so nothing is
                // sent. For example, actions [1, 3] with action 2 return false.
                if (eventConfiguration?.actionsList?.contains(action) == true) {
                    val eventUrl = eventConfiguration.url
                    // A listed action with a null or empty URL also returns false, which lets
                    // track fall back to the other configuration.
                    if (!eventUrl.isNullOrEmpty()) {
                        if (error == null) {
                            log(g(action, 9))
                        } else {
                            log(ErrorEventMessage(action, error, 1))
                        }
                        // The configuration's context is copied into every event, and both times
                        // are converted to protobuf timestamps.
                        val sdkEventBuilder = SDKEvent.newBuilder()
                            .setAction(action)
                            .setBillable(billable)
                            .setContext(eventConfiguration.context)
                            .setStartTime(toTimestamp(startTime))
                            .setFinishTime(toTimestamp(finishTime))
                        // Optional fields are set only when present. An empty network string is
                        // skipped just like null, while a price of 0.0 is still set.
                        if (adType != null) {
                            sdkEventBuilder.setAdType(u1.X(adType.name))
                        }
                        if (!priceNetwork.isNullOrEmpty()) {
                            sdkEventBuilder.setNetwork(u1.X(priceNetwork))
                        }
                        if (price != null) {
                            sdkEventBuilder.setPrice(price)
                        }
                        if (customParams != null) {
                            sdkEventBuilder.setCustomParams(customParams)
                        }
                        // The error holds the top-level code and description, plus a nested reason
                        // with its own code and description when the ErrorInfo has one.
                        if (error != null) {
                            val errorBuilder = Error.newBuilder()
                            val errorInfo = Error.Data.newBuilder()
                                .setCode(error.code)
                                .setDescription(error.description)
                                .build()
                            errorBuilder.setError(errorInfo)
                            val reason = error.reason
                            if (reason != null) {
                                val srError = Error.Data.newBuilder()
                                    .setCode(reason.code)
                                    .setDescription(reason.description)
                                    .build()
                                errorBuilder.setReason(srError)
                            }
                            sdkEventBuilder.setError(errorBuilder)
                        }
                        ApiRequest.Builder()
                            .url(eventUrl)
                            .setMethod(NetworkRequest.Method.Post)
                            .setDataBinder(ApiRequest.ApiEventDataBinder())
                            .setRequestData(sdkEventBuilder.build())
                            .request()
                        return true
                    }
                }
            } catch (t: Throwable) {
                // Any failure is logged and swallowed, then turned into false so that track can
                // try the other configuration.
                logError(t)
            }
            return false
        }
    }
}

/*
 * Builds an analytics event body from the event, the device token data, the bootstrap config, the
 * bidder registry, SDK bundle info and static device data. Each field is read into a local first.
 * Some are trimmed or dropped for size, and some are sent only when a paired value is valid. All
 * are then passed by position to EventBody, which is wrapped in an EventPayload. The only state
 * kept across calls is a session id, generated lazily once and reused for every payload this
 * instance builds.
 */
package unnamed

import io.meltavan.sdk.MeltaVan
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import io.meltavan.sdk.tools.GsonProvider
import java.util.Locale

internal class EventPayloadBuilder {

    /**
     * Generated on first use and kept for the builder's lifetime; it is separate from the
     * SessionIdHolder id read for bodySessionId.
     */
    private val sessionIdLazy = lazy { generateSessionId() }

    internal fun buildPayload(event: Event, token: TokenData): EventPayload {
        val bootstrapConfig = AdConfig.config

        // Event extras merged with the ad's tracking extras; null when both are empty.
        val eventExtras = event.extras
        val trackingExtras = event.adInfo?.tracking?.extras ?: emptyMap()
        val bodyCustomExtras = if (eventExtras.isEmpty() && trackingExtras.isEmpty()) {
            null
        } else if (eventExtras.isEmpty()) {
            trackingExtras
        } else if (trackingExtras.isNotEmpty()) {
            // On a key present in both maps the tracking value wins, so {a=1} + {a=2} gives {a=2}.
            eventExtras + trackingExtras
        } else {
            eventExtras
        }

        val bodyEventType = event.type.identifier
        // The timestamp is taken when the payload is built, not when the event was created.
        val currentTime = System.currentTimeMillis()
        val bodyBundle = bootstrapConfig?.bundleId
        val bodySdkKey = BidderRegistry.sdkKey
        val bodySessionId = SessionIdHolder.getSessionId()
        val bodyUserAgent = token.getUserAgent()
        val bodyVolume = token.getVolume()
        val bodyApiVersion = token.getApiVersion()
        val bodyVpnActive = token.getVpn()
        val bodyBatteryLevel = token.getBatteryLevel()
        val bodyCarrier = token.getCarrier()
        val bodyLat = token.getLimitAdTracking()
        val bodyVuid = token.getBootTime()
        val bodyGdprApplies = token.getGdprApplies()
        val bodyDnsy = token.getDnsyAvailable()
        val bodyGdprConsent = token.getGdpr()
        val bodyAc = token.getAddtlConsent()
        val bodyVcp = token.getVcp()
        val bodyConnectionType = token.getConnectionType()
        val bodyTimezoneId = token.getTimezone()
        val bodyCarrierName = token.getSimOperator()
        val bodyMake = token.getMake()
        val bodyModel = token.getModel()

        @Suppress("LocalVariableName")
        val ad_sdk_version = MeltaVan.sdkVersion
        // If toLanguageTag throws, "en-US" is sent.
        val bodyLocale = try {
            Locale.getDefault().toLanguageTag()
        } catch (e: Exception) {
            "en-US"
        }
        val bodyOsVersion = token.getOs()
        val bodyOsApiLevel = token.getOsVersion()
        val bodyStorage = token.getFreeDiskSize()
        val bodyMcc = token.getMcc()
        val bodyMnc = token.getMnc()
        val bodyMobileNetwork = token.getCellularNetworkType()
        val bodyMemory = token.getMemorySize()
        val bodySid = sessionIdLazy.value
        val bodyGaid = token.getGaid()
        val bodyH = token.getScreenHeight()
        val bodyRequestId = event.adInfo?.tracking?.requestId

        val bodyLoadCallDuration = event.getDuration()
        val bodyErrorCode = event.getErrorCode()

        // Capped at 16384 chars without splitting a surrogate pair.
        val errorReason = event.getErrorReason()?.let {
            if (it.length > 16_384) {
                // A 20000-char reason whose char at index 16383 is a high surrogate is cut to
                // 16383 chars; otherwise it is cut to 16384.
                it.substring(0, if (Character.isHighSurrogate(it[16_383])) 16_383 else 16_384)
            } else {
                it
            }
        }
        val bodyBidder = bootstrapConfig?.bidder
        val bodyMinBid = bootstrapConfig?.minBid
        val bodyMaxBid = bootstrapConfig?.maxBid
        val bodyConfigId = bootstrapConfig?.configId
        val bodyConfigVersion = bootstrapConfig?.configVersion

        val adInfo = event.adInfo
        val bodyTemplateId = adInfo?.templateId
        // A template version is sent only alongside a template id.
        val bodyTemplateVersion = if (adInfo != null && adInfo.templateId != null) adInfo.templateVersion else null
        // This when has no else branch, so a new VelocityNativeAdViewSize value will not compile
        // until it is mapped here.
        val bodyNativeSize = when (adInfo?.nativeSize) {
            VelocityNativeAdViewSize.XS -> NativeAdSize.XS
            VelocityNativeAdViewSize.S -> NativeAdSize.S
            VelocityNativeAdViewSize.M -> NativeAdSize.M
            VelocityNativeAdViewSize.L -> NativeAdSize.L
            null -> null
        }
        val bodyAdFormat = event.adInfo?.adFormat
        val bodyAdType = event.adInfo?.adType
        val bodyPlacementId = event.placementId
        val bodyAppVersion = token.getAppVersionName()
        val bodyEventSource = event.adInfo?.tracking?.eventSource
        val bodySessionRef = event.fullscreenSession?.sessionId

        // Falls back to the install folder's name, then to the bundled version.
        val bodySdkUniquacode = SdkBundleInfo.version
            ?: SdkBundleInfo.bundleFile?.parentFile?.name
            ?: "0.7.0"

        // App version code and screen width go out together or not at all: code 42 with width 0
        // sends neither.
        val bodyAppVersionInt = token.getAppVersionCode().takeIf { it > 0 && token.getScreenWidth() > 0 }
        val bodyAppCapWidth = token.getScreenWidth().takeIf { it > 0 && token.getAppVersionCode() > 0 }

        val bodyDprFloat = DeviceTokenManager.staticData?.dpr?.takeIf { it > 0f }
        // Dpr must be positive and also needs the same version code and width pair.
        val bodyDpr = bodyDprFloat?.takeIf { token.getAppVersionCode() > 0 && token.getScreenWidth() > 0 }

        // Playback info is sent as JSON only when it encodes and fits in 2048 bytes.
        val bodyExtraData = event.playbackInfo?.let { pb ->
            try {
                // If Gson cannot encode the playback info, a warning is logged and extra_data is
                // null.
                GsonProvider.gson.toJson(pb)
            } catch (ex: Exception) {
                VelocityLogger.logWarning("EventPayloadBuilder", 133,
                    "extra_data could not be encoded — dropped", ex)
                null
            }?.takeIf { json ->
                val length = json.toByteArray(Charsets.UTF_8).size
                if (length > 2048) {
                    VelocityLogger.warn("EventPayloadBuilder",
                        "extra_data is $length bytes (cap 2048) — dropped",
                        134)
                    false
                } else {
                    true
                }
            }
        }

        // Arguments are positional, so their order must match the EventBody constructor; the
        // platform is always "android".
        val body = EventBody(
            bodyEventType,
            currentTime,
            bodyBundle,
            bodySdkKey,
            bodySessionId,
            bodyUserAgent,
            bodyVolume,
            bodyApiVersion,
            bodyVpnActive,
            bodyBatteryLevel,
            bodyCarrier,
            bodyLat,
            bodyVuid,
            bodyGdprApplies,
            bodyDnsy,
            bodyGdprConsent,
            bodyAc,
            bodyVcp,
            bodyConnectionType,
            bodyTimezoneId,
            bodyCarrierName,
            bodyMake,
            bodyModel,
            "android",
            ad_sdk_version,
            bodyLocale,
            bodyOsVersion,
            bodyOsApiLevel,
            bodyStorage,
            bodyMcc,
            bodyMnc,
            bodyMobileNetwork,
            bodyMemory,
            bodySid,
            bodyGaid,
            bodyH,
            bodyLoadCallDuration,
            bodyErrorCode,
            errorReason,
            bodyBidder,
            bodyMinBid,
            bodyMaxBid,
            bodyConfigId,
            bodyConfigVersion,
            bodyTemplateId,
            bodyTemplateVersion,
            bodyNativeSize,
            bodyAdFormat,
            bodyAdType,
            bodyRequestId,
            bodyPlacementId,
            bodyAppVersion,
            bodyEventSource,
            bodyCustomExtras,
            bodySdkUniquacode,
            bodySessionRef,
            bodyAppVersionInt,
            bodyAppCapWidth,
            bodyDpr,
            bodyExtraData,
        )

        return EventPayload(body = body)
    }

    companion object {
        const val VERSION_CODE = 0
    }
}

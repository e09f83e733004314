/*
 * Builds an analytics event body from the event, the device token data, the SDK config, the player
 * bundle info and static device data. Each field is read into a local first. Some are trimmed or
 * dropped for size, and some are sent only when a paired value is valid. All then go into
 * EventData, which is wrapped in an EventPayload. The only state
 * kept across calls is a session id, generated lazily once and reused for every payload this
 * instance builds.
 */
package unnamed

import io.meltavan.sdk.MeltaVan
import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import io.meltavan.sdk.tools.GsonProvider
import java.util.Locale

internal class EventPayloadBuilder {

    internal fun buildPayload(event: Event, token: TokenData): EventPayload {
        // App key and the plug-in and mediation that wrap the SDK, as set before init.
        val bootstrapConfig = SdkConfig.cachedInstance

        val bodyEventType = event.type.code
        // The timestamp is taken when the payload is built, not when the event was created.
        val currentTime = System.currentTimeMillis()
        val bodyBundle = AppInfoProvider.cachedPackageName ?: ""
        val bodySdkKey = bootstrapConfig?.appKey
        val bodySessionId = SessionIdHolder.getSessionId()

        @Suppress("LocalVariableName")
        val ad_sdk_version = MeltaVan.getSdkVersion()
        // If toLanguageTag throws, "en-US" is sent.
        val bodyLocale = try {
            Locale.getDefault().toLanguageTag()
        } catch (e: Exception) {
            "en-US"
        }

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

        // Falls back to the install folder's name, then to the bundled version.
        val bodySdkUniquacode = PlayerBundleManager.loadedVersion
            ?: PlayerBundleManager.cachedFile?.parentFile?.name
            ?: "0.7.0"

        // Screen width and height go out together or not at all.
        val bodyAppCapWidth = token.screenWidth.takeIf { it > 0 && token.screenHeight > 0 }
        val bodyH = token.screenHeight.takeIf { it > 0 && token.screenWidth > 0 }

        val bodyDprFloat = DeviceTokenManager.staticData?.displayDensity?.takeIf { it > 0f }
        // Dpr must be positive and also needs the width and height pair.
        val bodyDpr = bodyDprFloat?.takeIf { bodyAppCapWidth != null }

        val adInfo = event.adInfo
        val bodyRequestId = adInfo?.loadResult?.requestId
        val bodyTemplateId = adInfo?.loadResult?.adTemplateId
        // This when has no else branch, so a new VelocityNativeAdViewSize value will not compile
        // until it is mapped here.
        val bodyNativeSize = when (adInfo?.velocityNativeAdViewSize) {
            VelocityNativeAdViewSize.XS -> NativeAdSize.XS
            VelocityNativeAdViewSize.S -> NativeAdSize.S
            VelocityNativeAdViewSize.M -> NativeAdSize.M
            VelocityNativeAdViewSize.L -> NativeAdSize.L
            null -> null
        }
        val bodyAdFormat = adInfo?.adFormat
        val bodyAdType = adInfo?.adType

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

        // The device values come from the token; the platform is always "android".
        val body = EventData(
            eventCode = bodyEventType,
            eventTimestamp = currentTime,
            appKey = bodySdkKey,
            userId = MeltaVanSdkImpl.userId,
            sessionId = bodySessionId,
            os = token.os,
            osVersion = token.osVersion,
            apiVersion = token.apiVersion,
            vpn = token.vpn,
            gaid = token.gaid,
            appset = token.appset,
            lat = token.limitAdTracking,
            vuid = token.vuid,
            doNotSell = token.doNotSell,
            consent = token.consent,
            tcfConsentString = token.tcfConsentString,
            tcfAdditionalConsent = token.tcfAdditionalConsent,
            tcfGdprApplies = token.tcfGdprApplies,
            volume = token.volume,
            timezone = token.timezone,
            simOperator = token.simOperator,
            mobileNetworkCode = token.mobileNetworkCode,
            mobileCountryCode = token.mobileCountryCode,
            platform = "android",
            sdkVersion = ad_sdk_version,
            userLocale = bodyLocale,
            deviceMake = token.make,
            deviceModel = token.model,
            freeDiskSize = token.freeDiskSize,
            connectionType = token.connectionType,
            cellularNetworkType = token.cellularNetworkType,
            carrier = token.carrier,
            bootTime = token.bootTime,
            bundleId = bodyBundle,
            appVersion = token.appVersion,
            batteryLevel = token.batteryLevel,
            duration = bodyLoadCallDuration,
            errorCode = bodyErrorCode,
            errorReason = errorReason,
            pluginType = bootstrapConfig?.pluginType,
            pluginVersion = bootstrapConfig?.pluginVersion,
            mediationName = bootstrapConfig?.mediationName,
            mediationAdapterVersion = bootstrapConfig?.mediationAdapterVersion,
            mediationSdkVersion = bootstrapConfig?.mediationSdkVersion,
            adUnitId = adInfo?.adUnitId,
            adUnitDepth = adInfo?.adUnitDepth,
            adSize = bodyNativeSize,
            adFormat = bodyAdFormat,
            adType = bodyAdType,
            requestId = bodyRequestId,
            userAgent = token.userAgent,
            adTemplateId = bodyTemplateId,
            genericParams = SessionParams.genericParams.mapValues { it.value.toString() },
            adPlayerVersion = bodySdkUniquacode,
            screenWidth = bodyAppCapWidth,
            screenHeight = bodyH,
            devicePixelRatio = bodyDpr,
            extraData = bodyExtraData,
        )

        return EventPayload(data = body)
    }

    companion object {
        const val VERSION_CODE = 0
    }
}

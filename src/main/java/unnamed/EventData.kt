/*
 * Holds one analytics event as a flat record for Gson to turn into JSON, pairing device,
 * privacy-consent, app and network context with optional fields that depend on the event. Each
 * property's @SerializedName sets its JSON key. Renaming a Kotlin property therefore leaves the
 * output unchanged, while editing a key string changes it. The class holds no logic: callers build
 * an instance and pass it to whatever serializes it.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Constructor parameters without defaults must always be passed. The context block up to
 * batteryLevel is required, and the trailing event fields default to null so callers set only
 * those an event needs, most easily as named arguments. adSize, adFormat and adType are nullable
 * but have no default, so every call must supply them, even if only as null. With Gson's default
 * settings, null properties are left out of the output, so an unset event field adds no key. As a
 * data class it also gets equals, hashCode and copy, so a context record can be copied with only
 * its event fields changed.
 */
internal data class EventData(
    @SerializedName("event_code") val eventCode: Int,
    @SerializedName("client_timestamp_ms") val eventTimestamp: Long,
    @SerializedName("app_key") val appKey: String?,
    @SerializedName("publisher_user_id") val userId: String?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("device_os") val os: String,
    @SerializedName("device_os_version") val osVersion: String,
    @SerializedName("api_version") val apiVersion: Int,
    @SerializedName("vpn") val vpn: Boolean,
    @SerializedName("gaid") val gaid: String?,
    @SerializedName("appset") val appset: String?,
    @SerializedName("limit_ad_tracking") val lat: Boolean,
    @SerializedName("vuid") val vuid: String,
    @SerializedName("do_not_sell") val doNotSell: Boolean?,
    @SerializedName("consent") val consent: Boolean?,
    @SerializedName("tcfs") val tcfConsentString: String?,
    @SerializedName("tcfac") val tcfAdditionalConsent: String?,
    @SerializedName("tcfga") val tcfGdprApplies: Boolean?,
    @SerializedName("vol") val volume: Int,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("sim") val simOperator: String?,
    @SerializedName("mnc") val mobileNetworkCode: String?,
    @SerializedName("mcc") val mobileCountryCode: String?,
    @SerializedName("platform") val platform: String,
    @SerializedName("sdk_version") val sdkVersion: String,
    @SerializedName("user_locale") val userLocale: String,
    @SerializedName("device_make") val deviceMake: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("dfs") val freeDiskSize: Long,
    @SerializedName("connection_type") val connectionType: String,
    @SerializedName("nett") val cellularNetworkType: String?,
    @SerializedName("carrier") val carrier: String?,
    @SerializedName("bt_ms") val bootTime: Long,
    @SerializedName("app_bundle_id") val bundleId: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("batl") val batteryLevel: Int,

    // Event fields
    @SerializedName("duration") val duration: Long? = null,
    @SerializedName("error_code") val errorCode: Int? = null,
    @SerializedName("error_message") val errorReason: String? = null,
    @SerializedName("plugin_type") val pluginType: String? = null,
    @SerializedName("plugin_version") val pluginVersion: String? = null,
    @SerializedName("mediation_name") val mediationName: String? = null,
    @SerializedName("mediation_adapter_version") val mediationAdapterVersion: String? = null,
    @SerializedName("mediation_sdk_version") val mediationSdkVersion: String? = null,
    @SerializedName("ad_unit_id") val adUnitId: String? = null,
    @SerializedName("ad_unit_depth") val adUnitDepth: Int? = null,
    @SerializedName("ad_view_size") val adSize: NativeAdSize?,
    @SerializedName("ad_format") val adFormat: AdFormat?,
    @SerializedName("ad_type") val adType: AdType?,
    @SerializedName("request_id") val requestId: String? = null,
    @SerializedName("network_name") val networkName: String? = null,
    @SerializedName("user_agent") val userAgent: String? = null,
    @SerializedName("ad_template_id") val adTemplateId: AdTemplate? = null,
    @SerializedName("generic_params") val genericParams: Map<String, String>? = null,
    @SerializedName("player_version") val adPlayerVersion: String? = null,
    @SerializedName("omid_session") val omidSession: String? = null,

    @SerializedName("screen_width") val screenWidth: Int? = null,
    @SerializedName("screen_height") val screenHeight: Int? = null,
    @SerializedName("device_pixel_ratio") val devicePixelRatio: Float? = null,
    @SerializedName("extra_data") val extraData: String? = null
)

/*
 * Gathers device, app, network, consent and location values into one record for Gson. Each Kotlin
 * property is tied through SerializedName to a short JSON key such as batl, dfs or nett, so the
 * JSON uses those keys instead of the property names. The class has no logic of its own.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every parameter except the last four must be passed in when the record is built; only the geo
 * and user agent fields default to null. The Boolean? types let consent, do_not_sell and tcfga be
 * absent rather than forced to false. Under Gson's default settings, a null property is left out
 * of the JSON output instead of being written as null.
 */
data class TokenData(
    @SerializedName("api_version") val apiVersion: Int,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("appset") val appset: String?,
    @SerializedName("batl") val batteryLevel: Int,
    @SerializedName("bt") val bootTime: Long,
    @SerializedName("carrier") val carrier: String?,
    @SerializedName("nett") val cellularNetworkType: String?,
    @SerializedName("cont") val connectionType: String,
    @SerializedName("consent") val consent: Boolean?,
    @SerializedName("do_not_sell") val doNotSell: Boolean?,
    @SerializedName("dfs") val freeDiskSize: Long,
    @SerializedName("gaid") val gaid: String?,
    @SerializedName("lat") val limitAdTracking: Boolean,
    @SerializedName("make") val make: String,
    @SerializedName("mcc") val mobileCountryCode: String?,
    @SerializedName("mnc") val mobileNetworkCode: String?,
    @SerializedName("model") val model: String,
    @SerializedName("os") val os: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("sim") val simOperator: String?,
    @SerializedName("tcfac") val tcfAdditionalConsent: String?,
    @SerializedName("tcfs") val tcfConsentString: String?,
    @SerializedName("tcfga") val tcfGdprApplies: Boolean?,
    @SerializedName("tz") val timezone: String,
    @SerializedName("vol") val volume: Int,
    @SerializedName("vpn") val vpn: Boolean,
    @SerializedName("vuid") val vuid: String,
    @SerializedName("w") val screenWidth: Int,
    @SerializedName("h") val screenHeight: Int,
    @SerializedName("geo_acc") val geoAccuracy: Float? = null,
    @SerializedName("geo_lat") val geoLatitude: Double? = null,
    @SerializedName("geo_lon") val geoLongitude: Double? = null,
    @SerializedName("user_agent") val userAgent: String? = null
)

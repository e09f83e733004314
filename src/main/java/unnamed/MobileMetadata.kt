/*
 * The app and integration block of a request's metadata: bundle id, placement, and the plug-in
 * and mediation that wrap the SDK (from SdkConfig).
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MobileMetadata(
    @SerializedName("appBundleId") val appBundleId: String,
    @SerializedName("placementId") val placementId: String?,
    @SerializedName("pluginType") val pluginType: String?,
    @SerializedName("pluginVersion") val pluginVersion: String?,
    @SerializedName("mediationName") val mediationName: String?,
    @SerializedName("mediationAdapterVersion") val mediationAdapterVersion: String?,
    @SerializedName("mediationSdkVersion") val mediationSdkVersion: String?,
)

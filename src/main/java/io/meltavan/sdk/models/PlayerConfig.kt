/*
 * Gson-mapped player settings; each @SerializedName matches its property name, so the JSON keys
 * equal the Kotlin names.
 */
package io.meltavan.sdk.models

import com.google.gson.annotations.SerializedName

internal data class PlayerConfig(
    @SerializedName("version") val version: String,
    @SerializedName("playerUrl") val playerUrl: String,
    @SerializedName("playerSha256") val playerSha256: String,
    @SerializedName("bridgeApiVersion") val bridgeApiVersion: Int
)

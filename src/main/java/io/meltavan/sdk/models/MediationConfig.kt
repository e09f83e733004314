/*
 * Gson-mapped mediation switch, adapter list and token timeout.
 */
package io.meltavan.sdk.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults leave mediation off with no adapters.
 */
data class MediationConfig(
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("adapters") val adapters: List<AdapterConfig> = emptyList(),
    @SerializedName("tokenTimeoutMs") val tokenTimeoutMs: Long = 200
)

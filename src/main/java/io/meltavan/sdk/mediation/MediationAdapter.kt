/*
 * A mediation network adapter, created by class name from the init response's mediation config;
 * the waterfall loads native ads through it from the auction's payload.
 */
package io.meltavan.sdk.mediation

import android.content.Context

interface MediationAdapter<T> {
    fun initialize(context: Context, params: Map<String, Any?>, callback: AdapterInitCallback)
    suspend fun getBidToken(context: Context, extras: Map<String, Any?>): String?
    fun getAdapterName(): String
    fun loadNativeAdFromPayload(context: Context, payload: String): AdPayloadResult<*>
    fun destroy()
}

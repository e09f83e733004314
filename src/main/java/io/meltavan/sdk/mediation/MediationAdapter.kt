/*
 * A mediation network adapter, created by class name from the init response's mediation config.
 * It starts once, may give a bid token for auctions, and turns a won payload into an ad of type T.
 */
package io.meltavan.sdk.mediation

import android.content.Context

interface MediationAdapter<T> {
    fun initialize(context: Context, params: Map<String, Any?>, callback: AdapterInitCallback)
    suspend fun getBidToken(context: Context, extras: Map<String, Any?>): String?
    fun getAdapterName(): String
    fun loadNativeAdFromPayload(context: Context, payload: String): AdPayloadResult<T>
    fun destroy()
}

/*
 * The SDK's public surface: MeltaVan passes each call to the core that implements it.
 */
package io.meltavan.sdk

import android.content.Context
import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.models.MeltaVanInitRequest

interface MeltaVanSdk {
    fun getSdkVersion(): String
    fun initSDK(context: Context, initRequest: MeltaVanInitRequest, listener: MeltaVanInitListener)
    fun isInitialized(): Boolean
    fun setConsent(hasConsent: Boolean)
    fun setDoNotSell(doNotSell: Boolean)
    fun setUserId(userId: String?)
}

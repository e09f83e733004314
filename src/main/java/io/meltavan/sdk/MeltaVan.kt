/*
 * Public entry point that passes every call unchanged to the MeltaVanSdkImpl core, except
 * getSdkVersion, which reads SdkVersion.VERSION. isInitialized keeps no flag of its own and asks
 * the core's current init state each time.
 */
package io.meltavan.sdk

import android.content.Context
import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.models.MeltaVanInitRequest
import unnamed.MeltaVanSdkImpl

object MeltaVan : MeltaVanSdk {

    @JvmField
    val sdkCore = MeltaVanSdkImpl

    override fun getSdkVersion(): String {
        return SdkVersion.VERSION
    }

    override fun initSDK(context: Context, initRequest: MeltaVanInitRequest, listener: MeltaVanInitListener) {
        sdkCore.initSDK(context, initRequest, listener)
    }

    override fun isInitialized(): Boolean = sdkCore.getInitState().isInitialized

    override fun setConsent(hasConsent: Boolean) {
        sdkCore.setConsent(hasConsent)
    }

    override fun setDoNotSell(doNotSell: Boolean) {
        sdkCore.setDoNotSell(doNotSell)
    }

    override fun setUserId(userId: String?) {
        sdkCore.setUserId(userId)
    }
}

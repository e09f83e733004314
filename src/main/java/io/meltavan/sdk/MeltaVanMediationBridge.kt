/*
 * Writes a mediation adapter's name, adapter version and optional SDK version into
 * MeltaVanSdkImpl fields, then logs all three at debug level.
 */
package io.meltavan.sdk

import unnamed.MeltaVanSdkImpl
import unnamed.VelocityLogger

object MeltaVanMediationBridge {

    @JvmStatic
    fun setMediationInfo(name: String, adapterVersion: String, sdkVersion: String?) {
        MeltaVanSdkImpl.deviceIdentifier = name
        MeltaVanSdkImpl.region = adapterVersion
        MeltaVanSdkImpl.countryCode = sdkVersion
        VelocityLogger.logDebug("", "Mediation info set: name=$name, adapterVersion=$adapterVersion, sdkVersion=$sdkVersion")
    }
}

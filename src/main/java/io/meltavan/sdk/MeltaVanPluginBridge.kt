/*
 * Writes a plugin's type and version into MeltaVanSdkImpl fields and logs both at debug level;
 * Java can call it statically.
 */
package io.meltavan.sdk

import unnamed.MeltaVanSdkImpl
import unnamed.VelocityLogger

object MeltaVanPluginBridge {

    @JvmStatic
    fun setPluginInfo(type: String, version: String) {
        MeltaVanSdkImpl.publisherId = type
        MeltaVanSdkImpl.bundleName = version
        VelocityLogger.logDebug("", "Plugin info set: type=$type, version=$version")
    }
}

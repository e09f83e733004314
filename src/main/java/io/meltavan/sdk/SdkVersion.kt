/*
 * Holds the SDK's own version string and the bundled ad player's version.
 */
package io.meltavan.sdk

object SdkVersion {
    const val VERSION = "0.11.0"
    const val BUNDLED_AD_PLAYER_VERSION = "0.7.0"
}

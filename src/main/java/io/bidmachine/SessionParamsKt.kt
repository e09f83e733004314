/*
 * Fixed numeric ids per ad type, from Banner 0 to Native 3.
 */
@file:JvmName("SessionParamsKt")

package io.bidmachine

internal fun AdsType.getAdsTypeId(): Int = when (this) {
    AdsType.Banner -> 0
    AdsType.Interstitial -> 1
    AdsType.Rewarded -> 2
    AdsType.Native -> 3
}

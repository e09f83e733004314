/*
 * Bundles a loaded NativeAd with its id and optional template, expand button, click tracking and
 * verifications.
 */
package unnamed

import io.meltavan.sdk.models.NativeAd

data class NativeAdExtended(
    val ad: NativeAd,
    val id: String,
    val adTemplate: AdTemplate? = null,
    val expandButton: String? = null,
    val clickTracking: List<String> = emptyList(),
    val adVerifications: List<AdVerification> = emptyList(),
)

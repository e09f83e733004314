/*
 * Turns a JSON native-ad payload into a NativeAdExtended. parseAdPayload deserializes the JSON
 * into VlcBidderNativeAdPayload using the shared Gson instance. createNativeAd then copies the
 * payload fields into a NativeAd and wraps it with template, expand-button, click-tracking and
 * verification data. Any exception thrown during parsing or mapping is logged as a warning and
 * returned as AdPayloadResult.Failure instead of propagating, so callers only branch on the result
 * type.
 */
package io.meltavan.sdk.velocitynetwork.providers.vlcbidder

import android.content.Context

import java.util.UUID

import com.google.gson.annotations.SerializedName

import io.meltavan.sdk.mediation.AdPayloadResult
import io.meltavan.sdk.models.NativeAd
import io.meltavan.sdk.tools.GsonProvider

import unnamed.AdTemplate
import unnamed.AdVerification
import unnamed.FlatAdVerification
import unnamed.NativeAdExtended
import unnamed.VelocityLogger

internal object VlcBidderNativeAdAdapter {
    /**
     * Each property is bound to its JSON key through SerializedName, so renaming a Kotlin property
     * does not change the key Gson expects.
     */
    data class VlcBidderNativeAdPayload(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("callToAction") val callToAction: String,
        @SerializedName("advertiserName") val advertiserName: String,
        @SerializedName("sponsoredLabel") val sponsoredLabel: String,
        @SerializedName("badgeLabel") val badgeLabel: String,
        @SerializedName("advertiserIconUrl") val advertiserIconUrl: String,
        @SerializedName("largeImageUrl") val largeImageUrl: String? = null,
        @SerializedName("squareImageUrl") val squareImageUrl: String? = null,
        @SerializedName("clickUrl") val clickUrl: String,
        @SerializedName("impressionUrl") val impressionUrl: String,
        @SerializedName("adTemplateId") val adTemplateId: AdTemplate? = null,
        @SerializedName("preliminaryText") val preliminaryText: String? = null,
        @SerializedName("expandButton") val expandButton: String? = null,
        @SerializedName("clickTracking") val clickTracking: List<String>? = null,
        @SerializedName("adVerifications") val adVerifications: List<FlatAdVerification>? = null,
    )

    fun parseAdPayload(
        context: Context,
        json: String,
    ): AdPayloadResult<NativeAdExtended> =
        try {
            /**
             * Malformed JSON makes fromJson throw, and the exception is handled by the catch block
             * below.
             */
            val adPayload =
                GsonProvider.gson().fromJson(
                    json,
                    VlcBidderNativeAdPayload::class.java,
                )
            /**
             * The mapping step also runs inside the try block, so an exception thrown while
             * building the ad is reported as a failure as well.
             */
            val nativeAd = createNativeAd(adPayload)
            AdPayloadResult.Success(nativeAd)
        } catch (e: Exception) {
            VelocityLogger.logWarning(
                "VlcBidderNativeAdAdapter failed to parse ad payload: ${e.message}",
                e
            )
            // The failure text embeds the exception message. When that message is null, the string
            // template renders it as "null".
            AdPayloadResult.Failure("Failed to parse ad payload: ${e.message}")
        }

    fun createNativeAd(payload: VlcBidderNativeAdPayload): NativeAdExtended {
        val ad =
            NativeAd(
                adId = payload.id,
                title = payload.title,
                description = payload.description,
                callToAction = payload.callToAction,
                advertiserName = payload.advertiserName,
                sponsoredLabel = payload.sponsoredLabel,
                badgeLabel = payload.badgeLabel,
                advertiserIconUrl = payload.advertiserIconUrl,
                largeImageUrl = payload.largeImageUrl,
                squareImageUrl = payload.squareImageUrl,
                clickUrl = payload.clickUrl,
                impressionUrl = payload.impressionUrl,
                preliminaryText = payload.preliminaryText,
            )

        // A missing clickTracking list is replaced with an empty list. The adVerifications list is
        // passed to AdVerification.convertVerifications unchanged, even when it is null.
        return NativeAdExtended(
            ad = ad,
            id = UUID.randomUUID().toString(),
            adTemplate = payload.adTemplateId,
            expandButton = payload.expandButton,
            clickTracking = payload.clickTracking ?: emptyList(),
            adVerifications = AdVerification.convertVerifications(payload.adVerifications),
        )
    }
}

/*
 * Describes one ad's content and tracking fields as parsed from JSON through Gson, where each
 * SerializedName ties a property to the JSON key of the same spelling.
 */
package io.meltavan.sdk.models

import com.google.gson.annotations.SerializedName
import unnamed.AdTemplate
import unnamed.FlatCreative
import unnamed.FlatTheme

/**
 * Every property is nullable and defaults to null, so a payload missing any key still builds;
 * readers must null-check each field, including the nested creative and theme objects and the
 * numeric reward and protocol values.
 */
data class AdPayload(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("callToAction") val callToAction: String? = null,
    @SerializedName("advertiserName") val advertiserName: String? = null,
    @SerializedName("sponsoredLabel") val sponsoredLabel: String? = null,
    @SerializedName("badgeLabel") val badgeLabel: String? = null,
    @SerializedName("advertiserIconUrl") val advertiserIconUrl: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("clickUrl") val clickUrl: String? = null,
    @SerializedName("impressionUrl") val impressionUrl: String? = null,
    @SerializedName("clickTracking") val clickTracking: String? = null,
    @SerializedName("adTemplateId") val adTemplateId: AdTemplate? = null,
    @SerializedName("rewardType") val rewardType: String? = null,
    @SerializedName("rewardAmount") val rewardAmount: Int? = null,
    @SerializedName("creativeProtocolVersion") val creativeProtocolVersion: Int? = null,
    @SerializedName("creative") val creative: FlatCreative? = null,
    @SerializedName("theme") val theme: FlatTheme? = null
)

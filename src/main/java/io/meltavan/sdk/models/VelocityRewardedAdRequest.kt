/*
 * Holds a rewarded ad request that is assembled through the nested Builder. The builder trims and
 * normalizes its inputs, and build() copies them into the read-only request. toString prints only
 * the fields that are non-null.
 */
package io.meltavan.sdk.models

class VelocityRewardedAdRequest(builder: Builder) {

    val adUnitId: String
    val additionalContext: String?

    internal val vastTagUrl: String?

    init {
        adUnitId = builder.adUnitId
        additionalContext = builder.additionalContext
        vastTagUrl = builder.vastTagUrl
    }

    class Builder(adUnitId: String) {
        /**
         * The id is trimmed once, when the builder is constructed. A blank id becomes an empty
         * string and is not rejected.
         */
        internal val adUnitId: String = adUnitId.trim()

        internal var additionalContext: String? = null

        internal val vastTagUrl: String? get() = null

        // The given URL is ignored; vastTagUrl always stays null.
        internal fun vastTagUrl(url: String?) = apply {
        }

        fun withAdditionalContext(additionalContext: String?) = apply {
            // Surrounding whitespace is removed, and blank text becomes null. For example, " promo
            // " is stored as "promo", and "   " is stored as null.
            this.additionalContext = additionalContext?.trim()?.takeIf { it.isNotEmpty() }
        }

        fun build() = VelocityRewardedAdRequest(this)
    }

    override fun toString(): String =
        buildString {
            append("VelocityRewardedAdRequest(adUnitId=$adUnitId")
            additionalContext?.let { append(", additionalContext=$it") }
            vastTagUrl?.let { append(", vastTagUrl=$it") }
            append(")")
        }
}

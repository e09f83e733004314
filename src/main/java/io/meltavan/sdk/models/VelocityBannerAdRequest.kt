/*
 * Holds an immutable banner ad request that its nested Builder assembles. The Builder trims the ad
 * unit id and normalizes the optional context. build() passes the Builder itself to the
 * constructor, which copies each value once, so later Builder calls never change a request that is
 * already built.
 */
package io.meltavan.sdk.models

class VelocityBannerAdRequest(builder: Builder) {
    val adUnitId: String = builder.adUnitId
    val adSize: VelocityBannerAdSize = builder.adSize
    /**
     * Optional host-provided context string, trimmed; blank input is stored as null.
     */
    val additionalContext: String? = builder.additionalContext
    /**
     * Optional VAST tag URL taken from the [Builder].
     */
    internal val vastTagUrl: String? = builder.vastTagUrl

    class Builder(adUnitId: String, adSize: VelocityBannerAdSize) {
        /**
         * The id is only trimmed and never checked, so a blank id becomes an empty adUnitId.
         */
        internal val adUnitId: String = adUnitId.trim()
        internal val adSize: VelocityBannerAdSize = adSize
        internal var additionalContext: String? = null
            private set

        // Not configurable yet; always null.
        internal val vastTagUrl: String?
            get() = null

        /** Sets optional additional context. Strings that are empty after trimming are
         *  treated as unset. */
        fun withAdditionalContext(additionalContext: String?): Builder {
            // For example, "  promo " is stored as "promo", while "   " and null are both stored
            // as null; a later call replaces any earlier value.
            this.additionalContext = additionalContext?.trim()?.takeIf { it.isNotEmpty() }
            return this
        }

        fun build(): VelocityBannerAdRequest = VelocityBannerAdRequest(this)
    }

    /**
     * Absent optional fields are left out instead of being printed as null, e.g.
     * VelocityBannerAdRequest(adUnitId=x, adSize=VelocityBannerAdSize(320x50, banner)).
     */
    override fun toString(): String = buildString {
        append("VelocityBannerAdRequest(adUnitId=$adUnitId, adSize=$adSize")
        additionalContext?.let { append(", additionalContext=$it") }
        vastTagUrl?.let { append(", vastTagUrl=$it") }
        append(")")
    }
}

/*
 * Holds an immutable request for an interstitial placement, filled by its Builder. build() hands
 * the Builder to the constructor, which copies each field. The id and optional context are
 * normalized the same way as in the banner request, but no size is involved.
 */
package io.meltavan.sdk.models

/**
 * Ad request for full-screen interstitial placements. Construct with
 * `VelocityInterstitialAdRequest.Builder(adUnitId)`.
 */
class VelocityInterstitialAdRequest(builder: Builder) {
    val adUnitId: String = builder.adUnitId
    /**
     * Optional host-provided context string, trimmed; blank input is stored as null.
     */
    val additionalContext: String? = builder.additionalContext
    /**
     * Optional VAST tag URL taken from the [Builder].
     */
    internal val vastTagUrl: String? = builder.vastTagUrl

    class Builder(adUnitId: String) {
        /**
         * The id is only trimmed, so an empty or blank id is accepted and stored as an empty
         * string.
         */
        internal val adUnitId: String = adUnitId.trim()
        internal var additionalContext: String? = null
            private set

        // Not configurable yet; always null.
        internal val vastTagUrl: String?
            get() = null

        fun withAdditionalContext(additionalContext: String?): Builder {
            // Trims the input and turns blank input into null, e.g. " x " becomes "x" and ""
            // becomes null; the last call wins.
            this.additionalContext = additionalContext?.trim()?.takeIf { it.isNotEmpty() }
            return this
        }

        /**
         * Currently inert: [url] is ignored and [vastTagUrl] stays null.
         */
        internal fun vastTagUrl(url: String?): Builder {
            return this
        }

        fun build(): VelocityInterstitialAdRequest = VelocityInterstitialAdRequest(this)
    }

    /**
     * Only adUnitId is always printed; optional values that are absent are omitted rather than
     * shown as null.
     */
    override fun toString(): String = buildString {
        append("VelocityInterstitialAdRequest(adUnitId=$adUnitId")
        additionalContext?.let { append(", additionalContext=$it") }
        vastTagUrl?.let { append(", vastTagUrl=$it") }
        append(")")
    }
}

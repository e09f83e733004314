/*
 * Extends the native ad request with a view size and a view configuration used for rendering. Its
 * Builder subclasses the native Builder and overrides each setter only to call the parent and
 * return the narrower type. This keeps withAdViewConfiguration reachable in chained calls and
 * makes build() return the view request. The parent constructor runs first, copying and sanitizing
 * the shared fields, and then the two view fields are copied.
 */
package io.meltavan.sdk.models

import io.meltavan.sdk.ads.nativead.VelocityNativeAdViewSize
import io.meltavan.sdk.ads.theme.ad.config.AdViewConfiguration

class VelocityNativeAdViewRequest(
    builder: Builder,
) : VelocityNativeAdRequest(builder) {
    val velocityNativeAdViewSize: VelocityNativeAdViewSize = builder.velocityNativeAdViewSize
    val adViewConfiguration: AdViewConfiguration = builder.adViewConfiguration

    class Builder(
        adUnitId: String,
        internal val velocityNativeAdViewSize: VelocityNativeAdViewSize,
    ) : VelocityNativeAdRequest.Builder(adUnitId) {
        /**
         * If withAdViewConfiguration is never called, this defaults to a new AdViewConfiguration,
         * so the request's field is never null.
         */
        internal var adViewConfiguration: AdViewConfiguration = AdViewConfiguration()
            private set

        fun withAdViewConfiguration(adConfiguration: AdViewConfiguration): Builder {
            this.adViewConfiguration = adConfiguration
            return this
        }

        /**
         * Without this override, withPrompt would return the parent Builder type, and a chain such
         * as withPrompt(p).withAdViewConfiguration(c) would not compile.
         */
        override fun withPrompt(prompt: String?): Builder {
            super.withPrompt(prompt)
            return this
        }

        override fun withAIResponse(aiResponse: String?): Builder {
            super.withAIResponse(aiResponse)
            return this
        }

        override fun withConversationHistory(conversationHistory: List<Map<String, Any?>>?): Builder {
            super.withConversationHistory(conversationHistory)
            return this
        }

        override fun withAdditionalContext(additionalContext: String?): Builder {
            super.withAdditionalContext(additionalContext)
            return this
        }

        override fun includePreliminaryText(includePreliminaryText: Boolean): Builder {
            super.includePreliminaryText(includePreliminaryText)
            return this
        }

        /**
         * Because build is overridden, code that holds this Builder through the parent type still
         * builds a VelocityNativeAdViewRequest.
         */
        override fun build(): VelocityNativeAdViewRequest = VelocityNativeAdViewRequest(this)
    }

    /**
     * Prints the view size and configuration alongside the parent's fields, again reducing the
     * history to a count.
     */
    override fun toString(): String = "VelocityNativeAdViewRequest(" +
        "adUnitId=$adUnitId, " +
        "adViewSize=$velocityNativeAdViewSize, " +
        "prompt=$prompt, " +
        "aiResponse=$aiResponse, " +
        "conversationHistory=${conversationHistory?.size ?: "null"} messages, " +
        "additionalContext=$additionalContext, " +
        "includePreliminaryText=$includePreliminaryText, " +
        "adConfiguration=$adViewConfiguration" +
        ")"
}

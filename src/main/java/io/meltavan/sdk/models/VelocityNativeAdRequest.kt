/*
 * Defines a native ad request that carries conversational inputs: a prompt, an AI response, an
 * optional conversation history, extra context and a preliminary-text flag. The open Builder
 * stores these as given, and build() passes it to the constructor; subclasses reuse both through
 * inheritance. During construction, the private companion sanitizes each history message map. It
 * walks nested maps and lists recursively, keeps strings, numbers and booleans, and logs and drops
 * anything else.
 */
package io.meltavan.sdk.models

import unnamed.VelocityLogger

open class VelocityNativeAdRequest(builder: Builder) {
    val adUnitId: String = builder.adUnitId
    val prompt: String? = builder.prompt
    val aiResponse: String? = builder.aiResponse
    /**
     * Each message becomes a new LinkedHashMap and nested lists are rebuilt, so later changes to
     * the caller's maps or lists do not reach the request. A null history stays null, and an empty
     * list stays empty.
     */
    val conversationHistory: List<Map<String, Any?>>? =
        builder.conversationHistory?.map { toSupportedMap(it) }
    val additionalContext: String? = builder.additionalContext
    val includePreliminaryText: Boolean = builder.includePreliminaryText

    open class Builder(adUnitId: String) {
        /**
         * Only the id is trimmed; the string setters below store their input exactly as given,
         * including blank strings.
         */
        internal val adUnitId: String = adUnitId.trim()
        internal var prompt: String? = null
            private set
        internal var aiResponse: String? = null
            private set
        internal var conversationHistory: List<Map<String, Any?>>? = null
            private set
        internal var additionalContext: String? = null
            private set
        internal var includePreliminaryText: Boolean = false
            private set

        open fun withPrompt(prompt: String?): Builder {
            this.prompt = prompt
            return this
        }

        open fun withAIResponse(aiResponse: String?): Builder {
            this.aiResponse = aiResponse
            return this
        }

        open fun withConversationHistory(conversationHistory: List<Map<String, Any?>>?): Builder {
            this.conversationHistory = conversationHistory
            return this
        }

        open fun withAdditionalContext(additionalContext: String?): Builder {
            this.additionalContext = additionalContext
            return this
        }

        open fun includePreliminaryText(includePreliminaryText: Boolean): Builder {
            this.includePreliminaryText = includePreliminaryText
            return this
        }

        open fun build(): VelocityNativeAdRequest = VelocityNativeAdRequest(this)
    }

    private companion object {
        /** Private sentinel so callers can't confuse it with real data. */
        private val unsupportedValue = Any()

        /**
         * Recursively converts a value to only contain supported types.
         * String, Number and Boolean → kept as-is. Map → recursively sanitized.
         * List → each element sanitized; null and unsupported elements are dropped.
         * Everything else → [unsupportedValue] sentinel.
         */
        private fun toSupportedValue(value: Any?): Any? = when (value) {
            is Map<*, *> -> toSupportedMap(value)
            is List<*> -> buildList {
                // A null element makes the let return null and is skipped silently, while an
                // unsupported element is logged and skipped; lists nested inside lists are
                // sanitized the same way.
                value.forEach { element ->
                    val supported = element?.let(::toSupportedValue)
                    when {
                        // Uses an identity check against the private sentinel, which no
                        // caller-supplied value can ever be.
                        supported === unsupportedValue -> VelocityLogger.logDefault(
                            "VelocityNativeAdRequest",
                            "Dropping unsupported conversationHistory list element: " +
                                "type=${element!!::class.java.name}. " +
                                "Only String, Number, Boolean, Map, and List values are supported.",
                            45,
                        )

                        // Kept elements stay in their original order, e.g. [1, customObject, null,
                        // "a"] becomes [1, "a"].
                        supported != null -> add(supported)
                    }
                }
            }

            is String, is Number, is Boolean -> value
            else -> unsupportedValue
        }

        /**
         * Returns a map keeping null values and supported values; entries with unsupported
         * values are logged and dropped. Nested maps and lists are recursively sanitized;
         * keys are preserved.
         */
        @Suppress("UNCHECKED_CAST")
        private fun toSupportedMap(map: Map<*, *>): MutableMap<String, Any?> {
            // LinkedHashMap preserves the input's key order.
            val result = LinkedHashMap<Any?, Any?>(map.size)
            // The cast on return is unchecked, so keys are carried over as they are, without conversion.
            for ((key, value) in map) {
                // A null value is kept as an explicit null entry, unlike null list elements, which
                // are dropped.
                if (value == null) {
                    result[key] = null
                    continue
                }
                val supported = toSupportedValue(value)
                // For example, {role="user", meta=customObject} becomes {role="user"}, with one
                // log line naming the key meta.
                if (supported === unsupportedValue) {
                    VelocityLogger.logDefault(
                        "VelocityNativeAdRequest",
                        "Dropping unsupported conversationHistory entry: " +
                            "key=\"$key\", type=${value::class.java.name}. " +
                            "Only String, Number, Boolean, Map, and List values are supported.",
                        44,
                    )
                    continue
                }
                result[key] = supported
            }
            return result as MutableMap<String, Any?>
        }
    }

    /**
     * The history is summarized by its count, e.g. "3 messages", or "null messages" when it is
     * absent, so message contents are never printed.
     */
    override fun toString(): String = "VelocityNativeAdRequest(" +
        "adUnitId=$adUnitId, " +
        "prompt=$prompt, " +
        "aiResponse=$aiResponse, " +
        "conversationHistory=${conversationHistory?.size ?: "null"} messages, " +
        "additionalContext=$additionalContext, " +
        "includePreliminaryText=$includePreliminaryText" +
        ")"
}

/*
 * Holds the player's fit verdict and parses it from a message payload; the SerializedName keys let
 * Gson map the same two fields.
 */
package io.meltavan.sdk.fullscreen

import com.google.gson.annotations.SerializedName

/**
 * The player's verdict on how a creative fits its frame: the [issue] it found and its [detail].
 */
data class FitVerdict(
    @SerializedName("issue") val issue: String,
    @SerializedName("detail") val detail: String,
) {
    companion object {
        /**
         * Reads the `fit` entry of a player message payload. Null when the entry is absent,
         * not a map, lacks a string `issue` or `detail`, or has an empty `issue`.
         */
        fun fromMap(payload: Map<String, Any?>): FitVerdict? {
            // Any other keys in the inner map are ignored.
            val map = payload["fit"] as? Map<*, *> ?: return null
            val issue = map["issue"] as? String ?: return null
            val detail = map["detail"] as? String ?: return null
            // Only issue must be non-empty: {"issue":"crop","detail":""} still yields a verdict,
            // with an empty detail.
            if (issue.isEmpty()) return null
            return FitVerdict(issue, detail)
        }
    }
}

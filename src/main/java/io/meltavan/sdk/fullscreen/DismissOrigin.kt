/*
 * Records where a fullscreen dismissal came from as a source string and an optional reason, which
 * Gson maps to the keys source and reason.
 */
package io.meltavan.sdk.fullscreen

import com.google.gson.annotations.SerializedName

data class DismissOrigin(
    @SerializedName("source")
    val source: String,
    @SerializedName("reason")
    val reason: String? = null,
) {
    companion object {
        const val SOURCE_EXTERNAL = "external"
        const val SOURCE_FATAL = "fatal"
        const val SOURCE_PLAYER = "player"
        const val SOURCE_EMERGENCY_CLOSE = "emergency_close"
        const val SOURCE_HOST_DESTROY = "host_destroy"
        /**
         * Shared instances with no reason; data-class equality makes each one equal to any new
         * instance with the same source.
         */
        val fatal = DismissOrigin(SOURCE_FATAL)
        val emergencyClose = DismissOrigin(SOURCE_EMERGENCY_CLOSE)
        val hostDestroy = DismissOrigin(SOURCE_HOST_DESTROY)
        val external = DismissOrigin(SOURCE_EXTERNAL)
    }
}

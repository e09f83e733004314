/*
 * Carries the player shell's boot stage and timings, read by Gson from snake_case keys, and works
 * out from them whether the boot counts as ready.
 */
package io.meltavan.sdk.fullscreen

import com.google.gson.annotations.SerializedName

/**
 * Boot stage and timings reported by the player shell.
 */
data class PlayerBoot(
    @SerializedName("stage") val stage: String,
    @SerializedName("page_started_ms") val pageStartedMs: Long? = null,
    @SerializedName("handshake_ms") val handshakeMs: Long? = null,
    @SerializedName("player_response_end_ms") val playerResponseEndMs: Long? = null,
    @SerializedName("player_handshake_ms") val playerHandshakeMs: Long? = null,
) {
    /**
     * False only when the stage is [STAGE_HANDSHAKE] and the handshake time (0 when missing)
     * is below [HANDSHAKE_RTT_FLOOR_MS].
     */
    val isReady: Boolean
        get() = stage != STAGE_HANDSHAKE || (handshakeMs ?: 0L) >= HANDSHAKE_RTT_FLOOR_MS

    data class PlayerTiming(val responseEndMs: Long, val handshakeMs: Long)

    companion object {
        /**
         * The stage is compared as an exact, case-sensitive string.
         */
        const val STAGE_HANDSHAKE = "handshake"
        /**
         * With stage "handshake", handshakeMs 800 gives isReady false and 1200 gives true; any
         * other stage is ready whatever the timings.
         */
        const val HANDSHAKE_RTT_FLOOR_MS = 1000L
    }
}

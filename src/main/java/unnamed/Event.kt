/*
 * An SDK event for the collector: its EventType plus the values the payload carries.
 */
package unnamed

import io.meltavan.sdk.fullscreen.AdStateListener

internal sealed class Event(val type: EventType) {
    open fun getDuration(): Long? = null
    open fun getErrorCode(): Int? = null
    open fun getErrorReason(): String? = null
    /** The load settings of the ad the event is about, if any. */
    open val adInfo: LoadConfig? get() = null
    open val playbackInfo: ExtraData? get() = null

    object InitApiEvent : Event(EventType.INIT_API) {
        override fun toString(): String = "InitApiEvent"
    }

    data class InitCallbackSuccessEvent(val durationMs: Long) : Event(EventType.INIT_CALLBACK_SUCCESS) {
        override fun getDuration(): Long = durationMs
    }

    data class InitFailedEvent(
        val elapsedTimeMs: Long,
        val errorCode: Int,
        val errorMessage: String,
    ) : Event(EventType.INIT_CALLBACK_FAILED) {
        override fun getDuration(): Long = elapsedTimeMs
        override fun getErrorCode(): Int = errorCode
        override fun getErrorReason(): String = errorMessage
    }

    /**
     * An ad lifecycle event built by EventFactory: the operation on an ad of the config's format,
     * with the load time, the error code and message of a failure, and the player's details.
     */
    class StatusEvent(
        code: EventType,
        val config: LoadConfig,
        val apiReason: String?,
        val loadDurationMs: Long?,
        val callbackSuccess: Int?,
        val netCode: String?,
        val operation: AdEventType,
        val extraData: AdStateListener?,
        val payload: ExtraData?,
    ) : Event(code) {
        override val adInfo: LoadConfig get() = config
        override val playbackInfo: ExtraData? get() = payload
        override fun getDuration(): Long? = loadDurationMs
        override fun getErrorCode(): Int? = callbackSuccess
        override fun getErrorReason(): String? = netCode
        override fun toString(): String = "StatusEvent($type, $operation, ${config.adFormat})"
    }
}

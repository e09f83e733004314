/*
 * An SDK event for the collector: its EventType plus the values the payload carries.
 */
package unnamed

internal sealed class Event(val type: EventType) {
    open val extras: Map<String, Any?> get() = emptyMap()
    open fun getDuration(): Long? = null
    open fun getErrorCode(): Int? = null
    open fun getErrorReason(): String? = null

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
}

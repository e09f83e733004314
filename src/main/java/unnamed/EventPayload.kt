/*
 * Gson event envelope around data, with event_type defaulting to sdk_event.
 */
package unnamed

import com.google.gson.annotations.SerializedName

internal data class EventPayload(
    @SerializedName("event_type")
    val eventType: String = "sdk_event",

    @SerializedName("data")
    val data: EventData
)

/*
 * Records an event's start and finish times, with finish defaulting to start, plus a map of extra
 * attributes that is created lazily and keyed by nullable strings.
 */
package io.bidmachine.tracking

import java.util.HashMap

class EventTiming(

    @JvmField val startTime: Long = System.currentTimeMillis(),
    @JvmField var finishTime: Long = startTime

) {

    private var attributes: HashMap<String?, Any>? = null

    /**
     * The map is created on the first call, and putting a key that already exists overwrites its
     * earlier value.
     */
    fun putAttribute(value: Any, key: String?) {
        var attributes = this.attributes
        if (attributes == null) {
            attributes = HashMap()
            this.attributes = attributes
        }
        attributes[key] = value
    }

}

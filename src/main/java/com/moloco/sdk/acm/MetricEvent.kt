/*
 * One client metric: a name and its tags.
 */
package com.moloco.sdk.acm

class MetricEvent(val metricName: String) {
    val tags: MutableMap<String, String> = linkedMapOf()

    fun put(key: String, value: String): MetricEvent {
        tags[key] = value
        return this
    }

    override fun toString(): String = "$metricName$tags"
}

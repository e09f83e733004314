/*
 * Records client metrics. The process keeps one instance; recorded events stay in memory.
 */
package com.moloco.sdk.acm.recorder

import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.internal.MolocoLogger
import java.util.concurrent.CopyOnWriteArrayList

open class AcmRecorder {
    val events: MutableList<MetricEvent> = CopyOnWriteArrayList()

    fun record(metric: MetricEvent) {
        MolocoLogger.debug("AcmRecorder", "metric $metric")
        events += metric
    }

    companion object {
        private val shared = AcmRecorder()

        fun instance(): AcmRecorder = shared
    }
}

/*
 * Holds the suspended state of InitServiceImpl.measureInit, keeping a recorder and a timer event
 * in L$0 and L$1 between suspensions. Resuming stores the result and re-enters measureInit with
 * null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.services.init

import com.moloco.sdk.acm.TimerEvent
import com.moloco.sdk.acm.recorder.BackgroundRecorder
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [InitServiceImpl.measureInit]; keeps its locals across suspension points.
 */
internal class InitSecondaryContinuation(
    @JvmField val `this$0`: InitServiceImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField
    var `L$0`: BackgroundRecorder? = null

    @JvmField
    var `L$1`: TimerEvent? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit, so label 1 becomes -2147483647 and the step number survives.
        label = label or Int.MIN_VALUE
        return `this$0`.measureInit(null, null, this)
    }
}

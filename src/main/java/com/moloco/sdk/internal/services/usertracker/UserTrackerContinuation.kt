/*
 * Holds the suspended state of UserTracker.track: the owning tracker, two saved locals and a state
 * label. When resumed, it stores the result and calls track again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.services.usertracker

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UserTrackerContinuation : ContinuationImpl {
    val `this$0`: UserTracker
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    /**
     * Selects the suspension point to continue from; its sign bit is set on every resumption.
     */
    var label: Int = 0

    // Holds the raw value the coroutine was resumed with; starts out as null.
    var result: Result<Any?> = Result.success(null)

    constructor(`this$0`: UserTracker, completion: Continuation<Any?>?) : super(completion) {
        this.`this$0` = `this$0`
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the call as a resumption of this continuation.
        this.label = label or Int.MIN_VALUE
        return this@UserTrackerContinuation.`this$0`.track(this@UserTrackerContinuation)
    }
}

/*
 * Holds the suspended state of InitServiceImpl.updateCache. The service, a String, a MediationInfo
 * and a recorder are kept in L$0 to L$3. Each resume re-enters updateCache with null arguments and
 * this object, so the saved fields carry the real inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.services.init

import com.moloco.sdk.acm.recorder.BackgroundRecorder
import com.moloco.sdk.publisher.MediationInfo
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [InitServiceImpl.updateCache]; keeps its locals across suspension points.
 */
internal final class InitStepContinuation(
    @JvmField val `this$0`: InitServiceImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField
    var `L$0`: InitServiceImpl? = null

    @JvmField
    var `L$1`: String? = null

    @JvmField
    var `L$2`: MediationInfo? = null

    @JvmField
    var `L$3`: BackgroundRecorder? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit while keeping the step, so label 2 becomes -2147483646.
        label = label or Int.MIN_VALUE
        return `this$0`.updateCache(null, null, null, this)
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.moloco.sdk.internal.services.init

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.s0

/**
 * Continuation of [InitServiceImpl.fetchInit]; keeps its locals across suspension points.
 */
internal class InitLoadContinuation(
    @JvmField val `this$0`: InitServiceImpl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField
    var `I$2`: Int = 0

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    @JvmField
    var `L$0`: Any? = null

    @JvmField
    var `L$1`: Any? = null

    @JvmField
    var `L$2`: Any? = null

    @JvmField
    var `L$3`: Any? = null

    @JvmField
    var `L$4`: s0? = null

    @JvmField
    var `L$5`: s0? = null

    @JvmField
    var `Z$0`: Boolean = false

    @JvmField
    var `I$0`: Int = 0

    @JvmField
    var `I$1`: Int = 0

    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the step number in the low bits,
        // so label 3 becomes -2147483645.
        label = label or Int.MIN_VALUE
        return `this$0`.fetchInit(null, null, null, false, this)
    }
}

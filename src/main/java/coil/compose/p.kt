/*
 * Holds resume state for a suspending collector.emit: on resumption it stores the result, sets
 * label's sign bit and calls emit again.
 */
package coil.compose

class p(
    @JvmField
    val collector: q,
    completion: kotlin.coroutines.f<Any?>
) : kotlin.coroutines.jvm.internal.c(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    final override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}

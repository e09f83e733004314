/*
 * Dispatchers the SDK runs its work on.
 */
package com.moloco.sdk.internal.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

interface Scheduler {
    val io: CoroutineDispatcher

    fun context(): CoroutineContext

    fun mainDispatcher(): CoroutineDispatcher
}

/*
 * The Scheduler of a running app: IO for blocking work, Default for the rest, Main for the UI.
 */
package com.moloco.sdk.internal.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultScheduler : Scheduler {
    override val io: CoroutineDispatcher = Dispatchers.IO

    override fun context(): CoroutineContext = Dispatchers.Default

    override fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}

/*
 * run suspends for as long as the collection lasts, so it is stopped by cancelling its coroutine.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Job that collects snapshot changes of [countdownFinished] with a [BooleanCollector] for [skipEnabled].
 */
internal class CountdownCollectorJob(
    private val countdownFinished: MutableState<Boolean>,
    private val skipEnabled: MutableStateFlow<Boolean>
) {

    suspend fun run() {
        // snapshotFlow emits the value read here at start and after each change, skipping repeats
        // of an equal value.
        snapshotFlow { countdownFinished.value }
            .collect(
                BooleanCollector(skipEnabled)
            )
    }
}

/*
 * Writes to the skipEnabled flow it is given, so kind 1 also changes what every other holder of
 * that flow sees.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.internal.MolocoLogger

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Callback that runs [onDismiss] only while skipping is enabled, or, for [kind] 1,
 * enables skipping once the countdown has finished and then runs [onDismiss].
 */
internal class SkipCallback(
    private val skipEnabled: MutableStateFlow<Boolean>,
    private val onDismiss: () -> Unit,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        // The flag is set before onDismiss, so onDismiss already sees skipping enabled; e.g. kind
        // 0 with skipEnabled false does nothing, while kind 1 sets it true and dismisses.
        when (kind) {
            1 -> {
                MolocoLogger.info(
                    "AdWebViewRenderer",
                    "Countdown finished - skip button is now available",
                )
                skipEnabled.value = true
                onDismiss()
            }
            else -> if (skipEnabled.value) {
                onDismiss()
            }
        }
    }
}

/*
 * Passed by AdStateCollector into viewFactory for end cards; invoking it while the container's
 * skipEnabled is false does nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

/**
 * Callback implementation for skip button ready handling in [MraidAdContainerView].
 */
internal class ViewCallback(
    private val view: MraidAdContainerView
) : () -> Unit {

    override fun invoke() {
        if (view.skipEnabled.value) {
            view.onSkipReady()
        }
    }
}

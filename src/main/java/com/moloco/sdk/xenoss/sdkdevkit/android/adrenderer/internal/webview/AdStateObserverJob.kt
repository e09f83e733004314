/*
 * Collects the ad model's state into an AdStateCollector for the container while its coroutine
 * runs; adModel must be an AdModelImpl or the cast throws.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdModelImpl

/**
 * Job implementation that observes ad state flow in [MraidAdContainerView].
 */
internal class AdStateObserverJob(
    private val view: MraidAdContainerView
) {

    suspend fun run() {
        (view.adModel as AdModelImpl).stateFlow.collect(
            AdStateCollector(view)
        )
    }
}

/*
 * Validates an ad-view load request, then hands it to a fresh handler once the SDK reports it is
 * ready. Placement ID and activity are checked first, and any failure goes straight to the
 * listener. Privacy settings are then forwarded, and loading waits on the initialization callback.
 * That callback does nothing if the adapter was destroyed in the meantime.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters

/**
 * Routes AppLovin ad-view format loads through a [VelocityBannerAdHandler].
 *
 * A new [VelocityBannerAdHandler] is instantiated per request and tracked on the adapter
 * so it can be released on the next load or on `destroy()`.
 */
class VelocityBannerFormatAdapter(
    private val ctx: FormatAdapterContext,
) {
    /**
     * Holds at most one live handler; replaced only inside the initialization callback.
     */
    private var bannerAdHandler: VelocityBannerAdHandler? = null

    fun destroy() {
        bannerAdHandler?.destroy()
        bannerAdHandler = null
    }

    fun load(
        parameters: MaxAdapterResponseParameters,
        adFormat: MaxAdFormat,
        activity: Activity?,
        listener: MaxAdViewAdapterListener,
    ) {
        val placementId = parameters.thirdPartyAdPlacementId
        // Null, empty or whitespace-only IDs all fail here, before privacy forwarding or
        // initialization.
        if (placementId.isNullOrBlank()) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }
        if (activity == null) {
            listener.onAdViewAdLoadFailed(MaxAdapterError.MISSING_ACTIVITY)
            return
        }
        // Forwarded on every load, before the readiness check runs.
        ctx.forwardPrivacySettings()
        ctx.ensureInitialized(parameters) { ready ->
            if (ctx.isDestroyed()) return@ensureInitialized
            if (!ready) {
                listener.onAdViewAdLoadFailed(MaxAdapterError.NOT_INITIALIZED)
                return@ensureInitialized
            }
            // The previous handler is destroyed before the new one starts loading.
            bannerAdHandler?.destroy()
            val handler = VelocityBannerAdHandler()
            bannerAdHandler = handler
            handler.load(parameters, adFormat, activity, listener)
        }
    }
}

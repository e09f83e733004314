/*
 * The AppLovin MAX adapter for the Velocity ads SDK: MAX creates it by class name with its SDK
 * instance and calls it to start the SDK and to load and show interstitial and rewarded ads. The
 * SDK starts once per process, whichever adapter instance asks first; calls arriving meanwhile
 * wait for that init. Each fullscreen ad reports to MAX through its handler.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import io.meltavan.sdk.MeltaVan
import io.meltavan.sdk.MeltaVanMediationBridge
import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.MeltaVanInitRequest
import io.meltavan.sdk.models.VelocityInterstitialAd
import io.meltavan.sdk.models.VelocityInterstitialAdRequest
import io.meltavan.sdk.models.VelocityRewardedAd
import io.meltavan.sdk.models.VelocityRewardedAdRequest

/**
 * Holds at most one interstitial and one rewarded ad at a time, each paired with its handler.
 * Ad-view loads go to bannerAdapter, which gets this instance as its FormatAdapterContext.
 */
class MeltaVanMediationAdapter(sdk: AppLovinSdk) :
    MediationAdapterBase(sdk), MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter, FormatAdapterContext {

    @Volatile
    private var destroyed = false

    /**
     * The ad and its handler are always set together and cleared together. The show methods need
     * both to be present.
     */
    private var interstitialAd: VelocityInterstitialAd? = null
    private var interstitialHandler: VelocityInterstitialAdHandler? = null
    private var rewardedAd: VelocityRewardedAd? = null
    private var rewardedHandler: VelocityRewardedAdHandler? = null
    /**
     * Built with this instance as its context, so it sees the same privacy forwarding, shared init
     * and destroyed flag.
     */
    private val bannerAdapter = VelocityBannerFormatAdapter(this)

    override fun getSdkVersion(): String = MeltaVan.getSdkVersion()

    override fun getAdapterVersion(): String = ADAPTER_VERSION

    override fun initialize(
        parameters: MaxAdapterInitializationParameters,
        activity: Activity?,
        onCompletionListener: MaxAdapter.OnCompletionListener,
    ) {
        // Privacy flags go to the SDK before its init starts, and again on every load.
        forwardPrivacySettings()
        ensureInitialized(parameters) { ready ->
            if (ready) {
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null)
            } else {
                // initError is the message stored by the most recent finishInit. It can be null if
                // the failure carried no message.
                onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, initError)
            }
        }
    }

    override fun forwardPrivacySettings() {
        val context = applicationContext
        // A flag is forwarded only when the user actually set it. An unset one leaves the SDK's
        // own default alone.
        if (AppLovinPrivacySettings.isUserConsentSet(context)) {
            MeltaVan.setConsent(AppLovinPrivacySettings.hasUserConsent(context))
        }
        if (AppLovinPrivacySettings.isDoNotSellSet(context)) {
            MeltaVan.setDoNotSell(AppLovinPrivacySettings.isDoNotSell(context))
        }
    }

    override fun ensureInitialized(parameters: MaxAdapterParameters, onReady: (Boolean) -> Unit) {
        // Fast path: once the SDK is up, onReady runs at once on the caller's thread, without
        // taking the lock.
        if (MeltaVan.isInitialized()) {
            onReady(true)
            return
        }
        // Only the first caller starts the init; the others wait for its result.
        val claimed = synchronized(pending) {
            pending.add(onReady)
            // Only the caller that finds initializing false starts the init. For example, if A
            // arrives first it gets pending [A] and starts; if B arrives meanwhile it gets pending
            // [A, B] and just waits. After finishInit clears the flag, a caller following a
            // failure starts a fresh init.
            if (initializing) false else true.also { initializing = true }
        }
        if (claimed) startClaimedInit(parameters)
    }

    private fun startClaimedInit(parameters: MaxAdapterParameters) {
        // A missing app_key becomes an empty string, so it takes the same failing path as a blank
        // one below.
        val appKey = parameters.serverParameters.getString(APP_KEY_PARAMETER).orEmpty()
        // Mediation info is given to the SDK before initSDK is called.
        MeltaVanMediationBridge.setMediationInfo(MEDIATION_NAME, ADAPTER_VERSION, AppLovinSdk.VERSION)
        val initListener = object : MeltaVanInitListener {
            // Both outcomes go through finishInit, which releases every caller waiting in pending.
            override fun onInitSuccess() = finishInit(true, null)

            override fun onInitFailed(error: MeltaVanError) = finishInit(false, error.message)
        }
        val request = try {
            MeltaVanInitRequest.Builder(appKey).build()
        } catch (e: IllegalArgumentException) {
            // A blank app key in the network setup fails the init like the SDK's own check.
            finishInit(false, e.message)
            // Returning here keeps initSDK from running after the failure was already reported to
            // the waiting callers.
            return
        }
        MeltaVan.initSDK(applicationContext, request, initListener)
    }

    override fun isDestroyed(): Boolean = destroyed

    override fun loadInterstitialAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity?,
        listener: MaxInterstitialAdapterListener,
    ) {
        val placementId = parameters.thirdPartyAdPlacementId
        // A missing placement fails at once, without forwarding privacy or starting the SDK init.
        if (placementId.isNullOrBlank()) {
            listener.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }
        forwardPrivacySettings()
        ensureInitialized(parameters) { ready ->
            if (isDestroyed()) return@ensureInitialized
            if (!ready) {
                listener.onInterstitialAdLoadFailed(MaxAdapterError.NOT_INITIALIZED)
                return@ensureInitialized
            }
            // Any earlier interstitial is destroyed before it is replaced.
            interstitialAd?.destroy()
            val ad = VelocityInterstitialAd(VelocityInterstitialAdRequest.Builder(placementId).build())
            // A shown ad is spent: once hidden it is destroyed and forgotten.
            val handler = VelocityInterstitialAdHandler(listener) { onInterstitialDismissed(ad) }
            // The fields are set before load, so a show call can find the ad once isReady turns
            // true.
            interstitialAd = ad
            interstitialHandler = handler
            ad.load(handler)
        }
    }

    override fun showInterstitialAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity?,
        listener: MaxInterstitialAdapterListener,
    ) {
        val ad = interstitialAd
        val handler = interstitialHandler
        // Nothing loaded, an ad already cleared by its dismissal, or a load not yet finished all
        // give AD_NOT_READY.
        if (ad == null || handler == null || !ad.isReady) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY)
            return
        }
        if (activity == null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.MISSING_ACTIVITY)
            return
        }
        // The show-time listener is attached to the handler before show, so display callbacks
        // reach the listener of this call.
        handler.attachShowListener(listener)
        ad.show(activity)
    }

    override fun loadRewardedAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity?,
        listener: MaxRewardedAdapterListener,
    ) {
        val placementId = parameters.thirdPartyAdPlacementId
        if (placementId.isNullOrBlank()) {
            listener.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }
        forwardPrivacySettings()
        ensureInitialized(parameters) { ready ->
            if (isDestroyed()) return@ensureInitialized
            if (!ready) {
                listener.onRewardedAdLoadFailed(MaxAdapterError.NOT_INITIALIZED)
                return@ensureInitialized
            }
            // Any earlier rewarded ad is destroyed before it is replaced.
            rewardedAd?.destroy()
            // The reward MAX's network setup names (amount and currency) goes to the user.
            configureReward(parameters)
            val ad = VelocityRewardedAd(VelocityRewardedAdRequest.Builder(placementId).build())
            // The lambda { reward } reads the value configureReward stored only when the handler
            // asks for it, not at construction.
            val handler = VelocityRewardedAdHandler(listener, { reward }, { onRewardedDismissed(ad) })
            rewardedAd = ad
            rewardedHandler = handler
            ad.load(handler)
        }
    }

    override fun showRewardedAd(
        parameters: MaxAdapterResponseParameters,
        activity: Activity?,
        listener: MaxRewardedAdapterListener,
    ) {
        val ad = rewardedAd
        val handler = rewardedHandler
        // Same readiness rule as for interstitials: nothing loaded, already dismissed, or not yet
        // ready gives AD_NOT_READY.
        if (ad == null || handler == null || !ad.isReady) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY)
            return
        }
        if (activity == null) {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.MISSING_ACTIVITY)
            return
        }
        handler.attachShowListener(listener)
        ad.show(activity)
    }

    override fun loadAdViewAd(
        parameters: MaxAdapterResponseParameters,
        adFormat: MaxAdFormat,
        activity: Activity?,
        listener: MaxAdViewAdapterListener,
    ) = bannerAdapter.load(parameters, adFormat, activity, listener)

    /**
     * The flag is set first, so init callbacks still waiting drop out. The process-wide init state
     * in the companion is left as it is.
     */
    override fun onDestroy() {
        destroyed = true
        bannerAdapter.destroy()
        interstitialAd?.destroy()
        interstitialAd = null
        interstitialHandler = null
        rewardedAd?.destroy()
        rewardedAd = null
        rewardedHandler = null
    }

    private fun onInterstitialDismissed(ad: VelocityInterstitialAd) {
        // The fields are cleared only if they still hold this ad. If ad A is dismissed after a new
        // load stored ad B, B stays in place, and A is destroyed either way.
        if (interstitialAd === ad) {
            interstitialAd = null
            interstitialHandler = null
        }
        ad.destroy()
    }

    private fun onRewardedDismissed(ad: VelocityRewardedAd) {
        if (rewardedAd === ad) {
            rewardedAd = null
            rewardedHandler = null
        }
        ad.destroy()
    }

    companion object {
        const val ADAPTER_VERSION = "0.11.0.0"
        const val MEDIATION_NAME = "max"
        /** The server parameter of the MAX network setup that holds the SDK's app key. */
        const val APP_KEY_PARAMETER = "app_key"

        // The init shared by all adapter instances, and the callers waiting for it.
        private val pending = mutableListOf<(Boolean) -> Unit>()
        /**
         * Guarded by the lock on pending, together with initError.
         */
        private var initializing = false
        private var initError: String? = null

        /**
         * The waiting list is copied and cleared under the lock, and the callbacks run after the
         * lock is released. So a slow callback never holds up another caller of ensureInitialized.
         */
        private fun finishInit(success: Boolean, error: String?) {
            val waiting = synchronized(pending) {
                initializing = false
                initError = error
                pending.toList().also { pending.clear() }
            }
            waiting.forEach { it(success) }
        }
    }
}

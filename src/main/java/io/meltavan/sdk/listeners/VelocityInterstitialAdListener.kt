package io.meltavan.sdk.listeners

/**
 * Listener notified when an interstitial ad lifecycle event occurs.
 */
public interface VelocityInterstitialAdListener : VelocityFullscreenAdListener

/*
 * Routes a two-argument callback to one of three bodies chosen by kind, using five values captured
 * at construction plus the two call arguments. Kinds 0 and 1 cast everything and forward it to
 * static helpers. Every other kind handles the result of creating an interstitial: a creation
 * error is posted to a handler, and otherwise a cached ad for the unit decides whether a load is
 * needed.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.os.Handler
import com.android.billingclient.api.BillingResult
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.inmobi.media.i40
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.internal.unity_bridge.internal.a
import com.moloco.sdk.internal.unity_bridge.internal.b
import com.moloco.sdk.internal.unity_bridge.internal.c
import com.moloco.sdk.internal.unity_bridge.internal.f
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.m0

/** Two-argument callback whose body is selected by [kind]. */
class AdapterDispatchFunction(
    val owner: Any?,
    val format: Any?,
    val listener: Any?,
    val params: Any?,
    val activity: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Each branch casts the captured slots to its own types, so the constructor must be given
     * values in the order that branch reads them, or invoke throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 ->
                return MolocoMediationAdapter.c(
                    owner as MolocoMediationAdapter,
                    format as MaxAdFormat,
                    listener as MaxAdViewAdapterListener,
                    params as MaxAdapterResponseParameters,
                    activity as Activity,
                    first as NativeAd,
                    second as MolocoAdError.AdCreateError?,
                )
            1 ->
                return i40.a(
                    owner as m0,
                    format as AtomicInteger,
                    listener as i40,
                    params as (Any?) -> Any?,
                    activity as LinkedHashMap<Any?, Any?>,
                    first as BillingResult,
                    second as List<Any?>,
                )
            else -> {
                // This branch serves every kind other than 0 and 1. Only the ad and error arguments
                // may be null, because all the other casts here are to non-nullable types and fail
                // on null.
                val handler = owner as Handler
                val bridge = format as f
                val adUnitId = listener as String
                val bidResponse = params as String
                val callback = activity as MolocoUnityLoadCallback
                val ad = first as InterstitialAd?
                val error = second as MolocoAdError.AdCreateError?
                if (error != null) {
                    // On error the callback is posted, not called directly, so it runs later on
                    // the handler's thread, and no load is started.
                    handler.post(a(0, callback, adUnitId, error))
                } else {
                    // An already loaded ad for this unit is reported as is; a stale one is replaced.
                    val cached = bridge.a.a.get(adUnitId) as InterstitialAd?
                    if (cached != null) {
                        if (cached.isLoaded) {
                            // Returns before the load call, so when the cached ad is already
                            // loaded the ad passed to this call is never loaded.
                            handler.post(b(callback, adUnitId, 0))
                            return Unit
                        }
                        // The stale cached ad is destroyed before the new ad starts loading, so
                        // two ads for one unit are never loading together here.
                        cached.destroy()
                    }
                    // The completion object gets bridge, unit id, the new ad, handler and
                    // callback, which is everything needed to report the load result.
                    ad!!.load(bidResponse, c(bridge, adUnitId, ad, handler, callback))
                }
                // Every path through this branch that does not return early ends here with Unit.
                return Unit
            }
        }
    }
}

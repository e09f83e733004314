/*
 * Tells the SDK whether a mediation adapter started.
 */
package io.meltavan.sdk.mediation

interface AdapterInitCallback {
    fun onSuccess()
    fun onFailure(error: String)
}

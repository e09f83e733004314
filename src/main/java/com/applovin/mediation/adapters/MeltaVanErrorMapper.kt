/*
 * Turns an SDK error into the MAX adapter error of the same kind, keeping the SDK's own code and
 * message as the mediated network's error.
 */
package com.applovin.mediation.adapters

import com.applovin.mediation.adapter.MaxAdapterError
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.MeltaVanErrorCode

/**
 * Stateless and holds no fields, so one shared object serves every ad format.
 */
object MeltaVanErrorMapper {

    @JvmStatic
    fun toMaxAdapterError(error: MeltaVanError): MaxAdapterError {
        // Codes are grouped by the kind of failure, and any code not listed falls to UNSPECIFIED.
        // For example, NETWORK_ERROR becomes NO_CONNECTION and WATERFALL_LOAD_FAILED becomes
        // NO_FILL.
        val maxError = when (error.code) {
            MeltaVanErrorCode.NETWORK_ERROR,
            MeltaVanErrorCode.MEDIA_UNREACHABLE -> MaxAdapterError.NO_CONNECTION
            MeltaVanErrorCode.JSON_PARSE_ERROR,
            MeltaVanErrorCode.INVALID_RESPONSE,
            MeltaVanErrorCode.EMPTY_RESPONSE_BODY,
            MeltaVanErrorCode.SERVER_ERROR_FIELD,
            MeltaVanErrorCode.HTTP_FAILURE,
            MeltaVanErrorCode.LOAD_SERVICE_UNAVAILABLE,
            MeltaVanErrorCode.INVALID_AD_RESPONSE -> MaxAdapterError.SERVER_ERROR
            MeltaVanErrorCode.INVALID_URL,
            MeltaVanErrorCode.INVALID_APP_KEY,
            MeltaVanErrorCode.INVALID_AD_UNIT_ID -> MaxAdapterError.INVALID_CONFIGURATION
            MeltaVanErrorCode.SDK_NOT_INITIALIZED,
            MeltaVanErrorCode.SDK_INITIALIZATION_IN_PROGRESS -> MaxAdapterError.NOT_INITIALIZED
            // These codes mean the ad object was in the wrong state for the call: a load already
            // running, an ad already loaded, an ad destroyed, or an ad spent.
            MeltaVanErrorCode.LOAD_ALREADY_IN_PROGRESS,
            MeltaVanErrorCode.AD_ALREADY_LOADED,
            MeltaVanErrorCode.AD_DESTROYED,
            MeltaVanErrorCode.AD_SPENT -> MaxAdapterError.INVALID_LOAD_STATE
            MeltaVanErrorCode.NO_FILL,
            MeltaVanErrorCode.WATERFALL_LOAD_FAILED -> MaxAdapterError.NO_FILL
            MeltaVanErrorCode.INTERNAL_ERROR -> MaxAdapterError.INTERNAL_ERROR
            else -> MaxAdapterError.UNSPECIFIED
        }
        // The mapped MAX kind comes first, and the SDK's own code and message ride along as the
        // mediated network's error. A NO_FILL error thus reaches MAX as NO_FILL while still
        // carrying the SDK's code.
        return MaxAdapterError(maxError, error.code, error.message)
    }
}

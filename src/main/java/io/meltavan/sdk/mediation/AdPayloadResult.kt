/*
 * Carries either a loaded ad or an error message from parsing one ad payload.
 */
package io.meltavan.sdk.mediation

/**
 * Result of loading a displayable ad from an ad payload.
 */
public sealed class AdPayloadResult<out T> {
    public data class Success<T>(val ad: T) : AdPayloadResult<T>()
    public data class Failure(val error: String) : AdPayloadResult<Nothing>()
}

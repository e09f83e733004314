/*
 * Outcome of one call to the ad server: the decoded body, an error, or no fill (HTTP 204).
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError

sealed class BidResult<out T> {
    data class Success<T>(val value: T) : BidResult<T>()
    data class Error(val error: MeltaVanError) : BidResult<Nothing>()
    object NoFill : BidResult<Nothing>()
}

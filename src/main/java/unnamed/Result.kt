/*
 * Represents an outcome: success with any data, or failure with a MeltaVanError.
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError

sealed class Result {
    data class Success(val data: Any?) : Result()
    data class Failure(val error: MeltaVanError) : Result()
}

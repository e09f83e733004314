/*
 * Thrown when a creative's media cannot be reached on this device and network (code 2013).
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError

class AdUnreachableException(adError: MeltaVanError) : MeltaVanException(adError)

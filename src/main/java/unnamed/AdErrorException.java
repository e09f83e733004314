/*
 * Carries a MeltaVanError as a MeltaVanException by handing it to the superclass
 * constructor.
 */
package unnamed;

import io.meltavan.sdk.models.MeltaVanError;

import org.jetbrains.annotations.NotNull;

public final class AdErrorException extends MeltaVanException {
    public AdErrorException(@NotNull MeltaVanError error) {
        super(error);
    }
}

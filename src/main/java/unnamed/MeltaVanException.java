/*
 * A checked exception, so call sites must catch or declare it. Whoever catches it reads adError
 * for details beyond the message.
 */
package unnamed;

import io.meltavan.sdk.models.MeltaVanError;

import org.jetbrains.annotations.NotNull;

/** Exception carrying the structured [adError]; its message is the error's message. */
public class MeltaVanException extends Exception {
    public final MeltaVanError adError;

    public MeltaVanException(@NotNull MeltaVanError adError) {
        super(adError.getMessage());
        this.adError = adError;
    }
}

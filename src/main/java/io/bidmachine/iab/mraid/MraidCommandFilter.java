/*
 * Sets the rules for vetting commands parsed from ad content: whether the SDK handles a command
 * natively, how its prefix is removed, and whether its required arguments are present.
 * DefaultCommandFilter implements it.
 */
package io.bidmachine.iab.mraid;

import androidx.annotation.NonNull;

import java.util.Map;

public interface MraidCommandFilter {

    /**
     * Returns false if the command lacks an argument it requires.
     */
    boolean hasRequiredArgs(@NonNull String command, @NonNull Map args);

    /**
     * Strips the command prefix from the given command.
     */
    @NonNull
    String stripPrefix(@NonNull String command);

    /**
     * @param command The one-word command in isolation (does not include the scheme or parameters)
     * @return true if the command is already natively handled by this SDK.
     */
    boolean isKnownCommand(@NonNull String command);
}

/*
 * Wraps an error text; the Throwable constructor uses the throwable's message, or "Empty
 * throwable" when that message is null.
 */
package io.bidmachine.util;

import org.jetbrains.annotations.NotNull;

public final class ErrorMessage {

    public final String message;

    public ErrorMessage(
            @NotNull String message
    ) {
        this.message = message;
    }

    public ErrorMessage(
            @NotNull Throwable throwable
    ) {
        this(throwable.getMessage() == null ? "Empty throwable" : throwable.getMessage());
    }

    @NotNull
    @Override
    public final String toString() {
        return message;
    }
}

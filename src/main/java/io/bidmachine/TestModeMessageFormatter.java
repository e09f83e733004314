/*
 * Formats log lines through s and prefixes "(TEST MODE) " when the object returned by e2.d() has
 * its w flag set.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.media3.exoplayer.mediacodec.s;

public final class TestModeMessageFormatter extends s {
    public TestModeMessageFormatter(int handlingMode) {
        super(handlingMode);
    }

    @Override
    public final String i(
            @Nullable Object source,
            @NonNull String tag,
            @Nullable io.bidmachine.utils.lazy.b lazyMessage,
            @Nullable Throwable throwable) {
        String message = super.i(source, tag, lazyMessage, throwable);
        // The flag is checked on every call, so a change applies to the next message formatted.
        if (e2.d().w) {
            return "(TEST MODE) ".concat(message);
        }
        return message;
    }
}

/*
 * Converts any Number or integer text to Long; other types return null.
 */
package io.bidmachine.util.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LongConverter extends ValueConverter {

    @Nullable
    @Override
    public Object convert(@NonNull Object value) {
        // longValue drops the fraction, so 2.7 becomes 2.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            return parseWith(this, (String) value);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Object parse(@NonNull String value) {
        // Text such as "12L" or "1e3" fails to parse and gives null.
        try {
            return Long.parseLong(value);
        } catch (Throwable ignored) {
        }
        return null;
    }

}

/*
 * Converts any Number or integer text to Integer; all other types yield null.
 */
package io.bidmachine.util.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IntConverter extends ValueConverter {

    @Nullable
    @Override
    public Object convert(@NonNull Object value) {
        // intValue truncates and wraps: 3.9 becomes 3, and 4294967297L becomes 1.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            return parseWith(this, (String) value);
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Object parse(@NonNull String value) {
        // parseInt rejects "3.5" and leading or trailing spaces, so those give null.
        try {
            return Integer.parseInt(value);
        } catch (Throwable ignored) {
        }
        return null;
    }

}

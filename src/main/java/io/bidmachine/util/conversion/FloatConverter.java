/*
 * Converts numbers and numeric text to Float, returning null when parsing fails.
 */
package io.bidmachine.util.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FloatConverter extends ValueConverter {

    @Nullable
    @Override
    public Object convert(@NonNull Object value) {
        // Long to float can lose precision above 2^24; for example, 16777217L becomes 16777216f.
        // Other non-string types are parsed from toString, so Double 0.1 gives 0.1f.
        if (value instanceof Integer) {
            return ((Number) value).floatValue();
        } else if (value instanceof Long) {
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            return parseWith(this, (String) value);
        } else {
            return parse(value.toString());
        }
    }

    @Nullable
    @Override
    public Object parse(@NonNull String value) {
        // parseFloat failures, including empty text, are turned into null.
        try {
            return Float.parseFloat(value);
        } catch (Throwable ignored) {
        }
        return null;
    }

}

/*
 * Converts numbers and numeric text to Double, returning null when the text does not parse.
 */
package io.bidmachine.util.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DoubleConverter extends ValueConverter {

    @Nullable
    @Override
    public Object convert(@NonNull Object value) {
        // Integer and Long widen directly and Strings go through parseWith; any other type is
        // parsed from toString, so Float 1.5f gives 1.5 and a Boolean gives null.
        if (value instanceof Integer) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Long) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            return parseWith(this, (String) value);
        } else {
            return parse(value.toString());
        }
    }

    @Nullable
    @Override
    public Object parse(@NonNull String value) {
        // Catching Throwable turns NumberFormatException into null; parseDouble also trims
        // whitespace and accepts "NaN" and "Infinity".
        try {
            return Double.parseDouble(value);
        } catch (Throwable ignored) {
        }
        return null;
    }

}

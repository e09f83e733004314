/*
 * Subclasses implement convert for arbitrary objects and parse for strings; both return null when
 * conversion fails.
 */
package io.bidmachine.util.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base converter for raw values.
 *
 * <p>Implementations return {@code null} when a value cannot be converted.
 */
public abstract class ValueConverter {

    @Nullable
    public abstract Object convert(@NonNull Object value);

    @Nullable
    public abstract Object parse(@NonNull String value);

    @Nullable
    public static Object parseWith(@NonNull ValueConverter converter, @Nullable String value) {
        // A null string returns null without calling parse.
        return value == null ? null : converter.parse(value);
    }

    @Nullable
    public final Object convertOrDefault(@Nullable Object value, @Nullable Object def) {
        // def is returned both for null input and when convert yields null; for example,
        // IntConverter given "abc" with def 0 returns 0.
        if (value == null) {
            return def;
        }
        Object result = convert(value);
        return result == null ? def : result;
    }
}

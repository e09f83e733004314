/*
 * Converter whose parse returns its input unchanged and whose convert returns the value's
 * toString().
 */
package io.bidmachine.util.conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class StringConverter extends ValueConverter  {

    @Nullable
    @Override
    public Object convert(@NonNull Object value) {
        return value.toString();
    }

    @Nullable
    @Override
    public Object parse(@NonNull String value) {
        return value;
    }
}

/*
 * Callback taking one nullable value; ErrorHandlingConsumer wraps it with error handling.
 */
package io.bidmachine.util;

import androidx.annotation.Nullable;

/**
 * Callback that receives a single value.
 */
public interface ValueConsumer {

    void execute(@Nullable Object value);
}

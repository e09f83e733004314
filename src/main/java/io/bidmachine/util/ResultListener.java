/*
 * Reports either success with an optional result or a failure that carries no details.
 */
package io.bidmachine.util;

import androidx.annotation.Nullable;

/**
 * Callback for an operation that either succeeds with an optional result or fails.
 */
public interface ResultListener {

    void onSuccess(@Nullable Object result);

    void onFailure();
}

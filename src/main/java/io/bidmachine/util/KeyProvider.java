/*
 * Supplies a non-null string key through a single method.
 */
package io.bidmachine.util;

import androidx.annotation.NonNull;

/**
 * Provides a string key.
 */
public interface KeyProvider {

    @NonNull
    String getKey();
}

/*
 * Produces ids from random UUIDs; the UUID text has 36 characters, including four dashes, before
 * the dashes are removed. generateId is static, so no instance is needed.
 */
package com.moloco.sdk.internal.error.crash.model;

import java.util.UUID;

import kotlin.text.StringsKt;

public final class CrashIdGenerator {
    public static final CrashIdGenerator instance = new CrashIdGenerator();

    // Random UUID with the dashes stripped out.
    public static String generateId() {
        String id = UUID.randomUUID().toString();
        id.getClass();
        return StringsKt.replace(id, "-", "", false);
    }
}

/*
 * Holds a shared instance and one static object from the kotlinx.serialization.json package. That
 * object is the default Json.
 */
package com.moloco.sdk.internal.error.crash.model;

import kotlinx.serialization.json.Json;

public final class CrashReportSerializer {
    public static final CrashReportSerializer INSTANCE = new CrashReportSerializer();
    public static final Json json = Json.Default;
}

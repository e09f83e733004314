/*
 * Holds a shared instance and one static object from the kotlinx.serialization.json package. That
 * object is built once, when the class loads, by passing a new ei(10) to
 * kotlinx.serialization.json.o.a.
 */
package com.moloco.sdk.internal.error.crash.model;

import kotlinx.serialization.json.Json;

public final class CrashReportSerializer {
    public static final CrashReportSerializer INSTANCE = new CrashReportSerializer();
    public static final Json json = Json.Default;
}

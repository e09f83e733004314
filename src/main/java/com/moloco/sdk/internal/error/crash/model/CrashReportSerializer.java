/*
 * Holds a shared instance and one static object from the kotlinx.serialization.json package. That
 * object is built once, when the class loads, by passing a new ei(10) to
 * kotlinx.serialization.json.o.a.
 */
package com.moloco.sdk.internal.error.crash.model;

import com.ironsource.ei;

public final class CrashReportSerializer {
    public static final CrashReportSerializer INSTANCE = new CrashReportSerializer();
    public static final kotlinx.serialization.json.n json = kotlinx.serialization.json.o.a(new ei(10));
}

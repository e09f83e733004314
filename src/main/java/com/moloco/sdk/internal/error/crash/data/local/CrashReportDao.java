/*
 * Empty interface; the Room database returns its CrashReportDaoImpl through this type.
 */
package com.moloco.sdk.internal.error.crash.data.local;

public interface CrashReportDao {
}

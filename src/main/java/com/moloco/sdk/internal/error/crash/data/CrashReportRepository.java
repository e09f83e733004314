/*
 * No members are declared, so it acts purely as a type.
 */
package com.moloco.sdk.internal.error.crash.data;

public interface CrashReportRepository {
}

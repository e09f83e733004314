/*
 * Names of the client metrics the crash reporting records.
 */
package com.moloco.sdk.internal.client_metrics_data;

public enum MetricType {
    CrashDetected("crash_detected"),
    CrashReportSent("crash_report_sent"),
    CrashReportingInternalError("crash_reporting_internal_error"),
    SdkFeatureEnabled("sdk_feature_enabled"),
    MolocoAnrDetected("moloco_anr_detected");
    public final String value;

    MetricType(String str) {
        this.value = str;
    }
}

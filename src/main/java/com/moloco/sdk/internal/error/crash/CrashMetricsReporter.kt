/*
 * Turns crash-reporting outcomes into metric events on the injected recorder. Each method builds
 * one MetricEvent, tags it with MetricsKey entries and records it, and each wraps the whole body
 * in a catch of Throwable so that metrics never throw into delivery code or the coroutine
 * exception handler. Delivery outcomes, internal failures and feature enablement each use their
 * own metric type, and success or failure is carried in the Result key.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.acm.recorder.AcmRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.client_metrics_data.MetricType
import com.moloco.sdk.internal.client_metrics_data.MetricsKey
import com.moloco.sdk.internal.error.crash.delivery.CrashDeliveryItem
import com.moloco.sdk.internal.error.crash.delivery.DeliveryFailure
import com.moloco.sdk.internal.error.crash.delivery.DeliveryResult
import com.moloco.sdk.internal.error.crash.delivery.DeliverySuccess

/**
 * Holds no state besides the recorder, so one instance can be created per use, as the crash
 * scope's exception handler does.
 */
class CrashMetricsReporter(
    val recorder: AcmRecorder,
) {

    companion object {
        /** Feature name reported in the feature-enablement metric. */
        private const val FEATURE_NAME = "crash_reporting"
    }

    /**
     * Records a [MetricType.CrashReportSent] metric for the given delivery outcome.
     */
    fun reportDelivery(result: DeliveryResult, deliveryPath: String) = try {
        // Success and failure share the CrashReportSent metric type and differ only in the Result
        // value and their extra key.
        when (result) {
            is DeliverySuccess -> {
                // Only a successful delivery is logged; failures are recorded silently.
                MolocoLogger.info("CrashReportingMetrics", "Crash report delivered via $deliveryPath")
                val metric = MetricEvent(MetricType.CrashReportSent.value)
                metric.put(MetricsKey.Result.value, "success")
                metric.put(
                    MetricsKey.DeliveryPath.value,
                    deliveryPath,
                )
                recorder.record(metric)
            }
            is DeliveryFailure -> {
                val metric = MetricEvent(MetricType.CrashReportSent.value)
                // A failure records the failure reason but not the delivery path, so path-level
                // failure counts cannot be read from this metric.
                metric.put(MetricsKey.Result.value, "failure")
                metric.put(
                    MetricsKey.Reason.value,
                    result.reason,
                )
                recorder.record(metric)
            }
            // No metric is recorded for this result.
            is CrashDeliveryItem -> { /* intentionally no-op */ }
            else -> {}
        }
    } catch (t: Throwable) {
        // Metric failures are swallowed.
    }

    /**
     * Records a [MetricType.CrashReportingInternalError] metric indicating an SDK
     * crash-reporting component failed and was swallowed rather than propagated
     * to the host app.
     *
     * @param step name of the step that failed.
     */
    fun reportInternalError(step: String) = try {
        // The step string is recorded exactly as given, so callers choose its value, such as
        // "coroutine_handler".
        val metric = MetricEvent(MetricType.CrashReportingInternalError.value)
        metric.put(MetricsKey.Step.value, step)
        recorder.record(metric)
    } catch (t: Throwable) {
        // Never throws; this is called from the coroutine exception handler.
    }

    /**
     * Records the feature-enablement state for crash reporting.
     * result=success means enabled; failure means disabled.
     */
    fun reportFeatureEnabled(enabled: Boolean) = try {
        val metric = MetricEvent(MetricType.SdkFeatureEnabled.value)
        metric.put(MetricsKey.Feature.value, FEATURE_NAME)
        // The flag maps to the shared Result key, so true is recorded as "success" and false as
        // "failure".
        metric.put(MetricsKey.Result.value, if (enabled) "success" else "failure")
        recorder.record(metric)
    } catch (t: Throwable) {
        // Metric failures are swallowed (see [reportDelivery]).
    }
}

/*
 * Joins the crash reporting: a crash the dispatcher finds in the SDK becomes a stored report, the
 * stored reports are uploaded to the DSN's crash collector, and new ANRs of earlier runs become
 * stored reports too. Without a DSN the reports stay stored and nothing is sent.
 */
package com.moloco.sdk.internal.error.crash

import android.content.Context
import android.os.Build
import android.os.Process
import com.moloco.sdk.acm.recorder.AcmRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.api.CrashCallBacksFacade
import com.moloco.sdk.internal.error.api.ErrorReportingApiImpl
import com.moloco.sdk.internal.error.crash.anr.AnrCollector
import com.moloco.sdk.internal.error.crash.anr.AppExitInfoSource
import com.moloco.sdk.internal.error.crash.anr.PreferencesWatermarkStore
import com.moloco.sdk.internal.error.crash.anr.ThreadDumpParser
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository2
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
import com.moloco.sdk.internal.error.crash.data.local.LocalCrashReportDataSource
import com.moloco.sdk.internal.error.crash.data.network.CrashReportHttpDataSource
import com.moloco.sdk.internal.error.crash.data.network.SentryDsn
import com.moloco.sdk.internal.error.crash.delivery.DeliveryResult
import com.moloco.sdk.internal.error.crash.delivery.PendingCrashSender
import com.moloco.sdk.internal.error.crash.model.CrashContext
import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport
import com.moloco.sdk.internal.services.ServiceHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.future

internal class CrashReportingManager(
    private val crashReportFactory: CrashReportBuilder,
    private val repository: CrashReportRepository2,
    private val sender: PendingCrashSender?,
    private val anrReporter: AnrCollector?,
    private val crashContextProvider: () -> CrashContext,
    private val reportingUrl: String,
    private val clock: () -> Long = System::currentTimeMillis,
) : CrashLogger {

    /** Called on the crashed thread for a crash in the SDK: builds the report and stores it. */
    override fun onCrash(throwable: Throwable) {
        val context = crashContextProvider()
        val report = crashReportFactory.createReport(throwable, Thread.currentThread(), context, clock())
        val id = repository.insertReport(report, context.appVersion, reportingUrl, clock())
        MolocoLogger.info(TAG, "Crash report ${report.id} stored as $id")
    }

    /** Stores a report for each ANR newer than the watermark; returns how many were stored. */
    fun recordAnrReports(): Int =
        anrReporter?.recordAnrReports(crashContextProvider(), reportingUrl) { storedId, reportId ->
            MolocoLogger.info(TAG, "ANR report $reportId stored as $storedId")
        } ?: 0

    /** Uploads the stored reports in the crash scope; with no DSN nothing is sent. */
    fun sendPendingReports(): CompletableFuture<List<DeliveryResult>> =
        CrashScopes.scope.future {
            sender?.sendAllPending(crashContextProvider().appVersion) ?: emptyList()
        }

    /** The reports stored now, oldest first. */
    fun storedReports(): CompletableFuture<List<PersistedCrashReport>> =
        CrashScopes.scope.future { repository.cleanupReports(clock()) }

    companion object {
        private const val TAG = "CrashReportingManager"

        /**
         * Builds the crash reporting as the SDK's init does, registers it for crashes and puts its
         * handler in front of the default uncaught-exception handler.
         */
        @JvmStatic
        fun install(context: Context): CrashReportingManager {
            val dsn = SentryDsn.parse()
            val dao = CrashReportDb.getDatabase(context).getCrashReportDao()
            val repository = CrashReportRepository2(LocalCrashReportDataSource(dao))
            val metrics = CrashMetricsReporter(AcmRecorder.instance())
            val sender = dsn?.let {
                val httpClient = HttpClient(OkHttp) { install(HttpTimeout) }
                val network = CrashReportHttpDataSource(httpClient, it.authHeader)
                PendingCrashSender(repository, network, { crashContextOf(context).appVersion })
            }
            val anrCollector = AnrCollector(
                AppExitInfoSource(context),
                PreferencesWatermarkStore(context),
                ThreadDumpParser(),
                repository,
                metrics,
            )
            val builder = CrashReportBuilder()
            val manager = CrashReportingManager(
                builder,
                repository,
                sender,
                anrCollector,
                { crashContextOf(context) },
                dsn?.envelopeUrl.orEmpty(),
            )
            CrashCallBacksFacade.registered = manager
            val api = ErrorReportingApiImpl(object : ServiceHolder {}, object : PersistentTransport {})
            val dispatcher = CrashDispatcher(listOf(builder), api, AcmRecorder.instance())
            CrashDetector(dispatcher, metrics).install()
            metrics.reportFeatureEnabled(dsn != null)
            return manager
        }

        /** The app and device details of this process. */
        @JvmStatic
        fun crashContextOf(context: Context): CrashContext {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return CrashContext(
                bundleId = context.packageName,
                appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
                appVersion = packageInfo.versionName.orEmpty(),
                deviceModel = Build.MODEL,
                deviceManufacturer = Build.MANUFACTURER,
                deviceBrand = Build.BRAND,
                osVersion = Build.VERSION.RELEASE.orEmpty(),
                osBuild = Build.DISPLAY,
                osApiLevel = Build.VERSION.SDK_INT.toString(),
                pid = Process.myPid().toString(),
            )
        }
    }
}

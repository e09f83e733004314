/*
 * Tests the ANR collector against Robolectric's ActivityManager shadow and an in-memory Room
 * database. Each test queues fake process exit records whose trace is a small thread dump, then
 * calls recordAnrReports and checks what was stored, the watermark kept in preferences and the
 * metrics recorded. The collector is built from the real exit-info source, watermark store, dump
 * parser, repository and metrics reporter, with its clock fixed at now so exit timestamps can be
 * set relative to it. The second test runs the dump parser alone on a hand-written dump.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import androidx.room.Room
import com.moloco.sdk.acm.recorder.AcmRecorder
import com.moloco.sdk.internal.client_metrics_data.MetricType
import com.moloco.sdk.internal.error.crash.CrashMetricsReporter
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository2
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
import com.moloco.sdk.internal.error.crash.data.local.LocalCrashReportDataSource
import com.moloco.sdk.internal.error.crash.model.CrashContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
class AnrCollectorTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the repository run on the test thread; tearDown closes the
     * database after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, CrashReportDb::class.java).allowMainThreadQueries().build()
    private val repository = CrashReportRepository2(LocalCrashReportDataSource(db.getCrashReportDao()))
    private val recorder = AcmRecorder()
    /**
     * Read once per test instance, so the collector's clock and every exit timestamp share one
     * fixed time.
     */
    private val now = System.currentTimeMillis()
    private val collector = AnrCollector(
        AppExitInfoSource(app),
        PreferencesWatermarkStore(app),
        ThreadDumpParser(),
        repository,
        CrashMetricsReporter(recorder),
        clock = { now },
    )

    @After
    fun tearDown() = db.close()

    private fun exit(reason: Int, timestamp: Long, mainFrame: String) {
        // A minimal dump with one "main" thread whose top frame is the given class's run method,
        // so the class decides whether the ANR counts as the SDK's.
        val dump = "\"main\" prio=5 tid=1 Blocked\n  at $mainFrame.run(Main.java:7)\n  at android.os.Looper.loop(Native Method)\n"
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder().setReason(reason).setTimestamp(timestamp)
                .setTraceInputStream(dump.byteInputStream()).build(),
        )
    }

    /**
     * The asserts treat the returned value as the number of new reports stored by this call.
     */
    private fun record() = collector.recordAnrReports(CrashContext(appVersion = "1.0"), "http://127.0.0.1/api/1/envelope/") { _, _ -> }

    @Test
    fun eachNewAnrWithAnSdkFrameOnMainIsStoredOnce() {
        // Of these three exits only the first is an ANR with an SDK frame on main: the second is a
        // crash, and the third's main frame is in the game's package, so one report is stored.
        exit(ApplicationExitInfo.REASON_ANR, now - 5_000, "com.moloco.sdk.internal.Worker")
        exit(ApplicationExitInfo.REASON_CRASH, now - 4_000, "com.moloco.sdk.internal.Worker")
        exit(ApplicationExitInfo.REASON_ANR, now - 3_000, "com.ridgge.conquercountries.Game")

        assertEquals(1, record())
        // The watermark moves to the newest exit examined (now - 3000) even though that exit was
        // not stored, which is why the next call stores 0.
        assertEquals(now - 3_000, PreferencesWatermarkStore(app).getWatermark())
        assertEquals(0, record())

        // This ANR is newer than the watermark, so it is stored.
        exit(ApplicationExitInfo.REASON_ANR, now - 1_000, "com.moloco.sdk.internal.Renderer")
        assertEquals(1, record())

        // cleanupReports(now) reads the rows back here; stored[1] is expected to be the later,
        // Renderer ANR.
        val stored = runBlocking { repository.cleanupReports(now) }
        assertEquals(2, stored.size)
        assertTrue(stored[1].body, stored[1].body.contains("\"module\":\"com.moloco.sdk.internal.Renderer\""))
        // One detection metric per stored ANR, two in all.
        assertEquals(2, recorder.events.count { it.metricName == MetricType.MolocoAnrDetected.value })
    }

    @Test
    fun threadDumpFramesKeepFileAndLineOnlyWhenTheDumpHasThem() {
        // The first frame comes before any thread header and the lock line is not a frame, so the
        // parser yields three frames for main; "Native Method" leaves both file and line null.
        val dump = "  at orphan.Frame.before(Header.java:1)\n" +
            "\"main\" prio=5 tid=1 Blocked\n" +
            "  - waiting to lock <0x01> held by thread 2\n" +
            "  at a.B.c(B.java:12)\n" +
            "  at a.B.n(Native Method)\n" +
            "  at a.B.m(B.java:-2)\n"

        val main = ThreadDumpParser().parse(dump).single()

        assertEquals(listOf("c", "n", "m"), main.frames.map { it.methodName })
        assertEquals(listOf("B.java", null, "B.java"), main.frames.map { it.fileName })
        // A negative line such as -2 keeps the file name but gives a null line number.
        assertEquals(listOf(12, null, null), main.frames.map { it.lineNumber })
    }
}

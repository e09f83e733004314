// The game's side: its threads crash outside the SDK's packages, so only the SDK's crashes count.
package com.ridgge.conquercountries

import com.moloco.sdk.acm.recorder.AcmRecorder
import com.moloco.sdk.internal.error.crash.CrashDetector
import com.moloco.sdk.internal.error.crash.CrashMetricsReporter
import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.CrashReportingManager
import com.moloco.sdk.internal.error.crash.SdkPackageMatcher
import com.moloco.sdk.internal.error.api.CrashCallBacksFacade
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
import com.moloco.sdk.internal.error.crash.data.network.SentryDsn
import com.moloco.sdk.internal.error.crash.delivery.DeliveryResult
import crashcollector.CrashCollector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each test puts the SDK's crash handling in front of a default handler standing for the game's,
 * crashes fresh threads, and checks which crashes reach that handler, which are stored and what
 * the local collector receives.
 */
@RunWith(RobolectricTestRunner::class)
class MolocoCrashReportingTest {
    private val collector = CrashCollector()
    /**
     * Every uncaught throwable the game's handler receives; it must see all crashes, whether from
     * the SDK or not.
     */
    private val gameHandlerSaw = mutableListOf<Throwable>()
    /**
     * The handler in place before the test, restored in tearDown so later tests get it back.
     */
    private var original: Thread.UncaughtExceptionHandler? = null

    @Before
    fun setUp() {
        // A fresh database for this test's app.
        CrashReportDb::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The DSN is read from this system property; clearing it here and in tearDown means only a
        // test that sets it has an upload target.
        System.clearProperty(SentryDsn.DSN_SETTING)
        original = Thread.getDefaultUncaughtExceptionHandler()
        // Set before install, so the SDK's handler has this one to pass each crash on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> gameHandlerSaw += e }
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original)
        System.clearProperty(SentryDsn.DSN_SETTING)
        CrashCallBacksFacade.registered = null
        collector.close()
    }

    /**
     * Runs block on a new thread and joins it, so an uncaught throw has passed through the default
     * handler before the test goes on.
     */
    private fun crashOn(block: () -> Unit) = Thread { block() }.apply { start(); join() }

    @Test
    fun sdkCrashesAreStoredAndUploadedAppCrashesOnlyReachTheGameHandler() {
        System.setProperty(SentryDsn.DSN_SETTING, collector.dsn())
        val crashes = CrashReportingManager.install(RuntimeEnvironment.getApplication())

        // matchesSdkPackage(null) throws a NullPointerException from a frame in SDK code, the
        // crash the asserts below look for.
        crashOn { SdkPackageMatcher.matchesSdkPackage(null) }
        crashOn { throw IllegalStateException("game bug") }
        // The game's exception wraps the SDK's NullPointerException as its cause; this crash is
        // stored, unlike the plain game bug above.
        crashOn {
            try {
                SdkPackageMatcher.matchesSdkPackage(null)
            } catch (e: NullPointerException) {
                throw RuntimeException("game wrapped an SDK failure", e)
            }
        }

        // All three crashes reach the game's handler, but only the first and third are stored.
        assertEquals(3, gameHandlerSaw.size)
        assertEquals(2, crashes.storedReports().get().size)
        assertEquals(listOf(DeliveryResult.Success, DeliveryResult.Success), crashes.sendPendingReports().get())
        assertEquals(2, collector.envelopes.size)
        // Each envelope has three lines: a header with sent_at, an item header of type event, and
        // the event JSON.
        val (header, item, event) = collector.envelopes[0].split("\n")
        assertTrue(header, header.contains("\"sent_at\""))
        assertTrue(item, item.contains("\"type\":\"event\""))
        assertTrue(event, event.contains("\"type\":\"NullPointerException\""))
        assertTrue(event, event.contains("\"function\":\"matchesSdkPackage\",\"module\":\"${SdkPackageMatcher::class.java.name}\""))
        assertTrue(collector.envelopes[1], collector.envelopes[1].contains("\"value\":\"game wrapped an SDK failure\""))
        // The auth header carries the collector's public key and protocol version 7.
        assertEquals("Sentry sentry_key=${CrashCollector.PUBLIC_KEY}, sentry_version=7", collector.authHeaders[0])
        assertTrue(crashes.storedReports().get().isEmpty())
    }

    @Test
    fun withoutADsnReportsStayStoredAndNothingIsSent() {
        // setUp cleared the DSN, so sendPendingReports returns an empty list and the crash stays
        // stored.
        val crashes = CrashReportingManager.install(RuntimeEnvironment.getApplication())

        crashOn { SdkPackageMatcher.matchesSdkPackage(null) }

        assertEquals(emptyList<DeliveryResult>(), crashes.sendPendingReports().get())
        assertEquals(1, crashes.storedReports().get().size)
        assertTrue(collector.envelopes.isEmpty())
    }

    @Test
    fun aFailingReporterStillHandsTheCrashToThePreviousHandler() {
        val recorder = AcmRecorder()
        // The reporter always throws; install puts the detector in front of the game's handler set
        // in setUp.
        CrashDetector(CrashReporter { throw IllegalStateException("reporter broke") }, CrashMetricsReporter(recorder)).install()

        crashOn { SdkPackageMatcher.matchesSdkPackage(null) }

        assertTrue(gameHandlerSaw.single() is NullPointerException)
        // The reporter's failure becomes one metric event tagged step=detector_swallow, while the
        // original NullPointerException still reaches the game's handler.
        assertEquals("detector_swallow", recorder.events.single().tags["step"])
    }
}

/*
 * Tests PendingCrashSender uploading stored crash reports to a local CrashCollector server through
 * a real Ktor client on OkHttp, with the repository on an in-memory Room database. Each test sets
 * the collector's reply with answer before sending and reads the bodies it received from
 * envelopes. Time is the mutable now field, read by the sender, the HTTP data source and the
 * stored reports, so a test moves the clock by assigning it. With maxAttempts = 2, failed reports
 * stay for a retry until that limit, while success or a 400 deletes them.
 */
package com.moloco.sdk.internal.error.crash.delivery

import androidx.room.Room
import com.moloco.sdk.internal.error.crash.CrashReportConfig
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository2
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
import com.moloco.sdk.internal.error.crash.data.local.LocalCrashReportDataSource
import com.moloco.sdk.internal.error.crash.data.network.CrashReportHttpDataSource
import com.moloco.sdk.internal.error.crash.model.CrashIdGenerator
import com.moloco.sdk.internal.error.crash.model.CrashReport
import com.moloco.sdk.internal.error.crash.model.ExceptionList
import com.moloco.sdk.internal.error.crash.model.ThrowableInfo
import crashcollector.CrashCollector
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PendingCrashSenderTest {
    private val collector = CrashCollector()
    /**
     * The upload URL is built from the collector's DSN by removing the public key and turning the
     * "/42" project path into "/api/42/envelope/".
     */
    private val url = collector.dsn().replace("${CrashCollector.PUBLIC_KEY}@", "").replace("/42", "/api/42/envelope/")
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CrashReportDb::class.java)
        .allowMainThreadQueries().build()
    private val config = CrashReportConfig(maxAttempts = 2)
    /**
     * The repository reads its retry limits through this lambda from the same config the sender
     * uses.
     */
    private val repository = CrashReportRepository2(LocalCrashReportDataSource(db.getCrashReportDao())) { config }
    private var now = 1_800_000_000_000L
    private val sender = PendingCrashSender(
        repository,
        CrashReportHttpDataSource(HttpClient(OkHttp) { install(HttpTimeout) }, clock = { now }),
        { "2.0" },
        clock = { now },
        retryPolicyProvider = { config },
    )

    @After
    fun tearDown() {
        db.close()
        collector.close()
    }

    /**
     * Stores one report as app version "1.0" while the sender reports "2.0", the mismatch the
     * second test checks; the !! throws if insertReport returns null.
     */
    private fun store(): Long = repository.insertReport(
        CrashReport(CrashIdGenerator.generateId(), now / 1000, exception = ExceptionList(listOf(ThrowableInfo("NullPointerException")))),
        "1.0",
        url,
        now,
    )!!

    private fun send() = runBlocking { sender.sendAllPending("2.0") }

    private fun row(id: Long) = runBlocking { repository.getReportById(id) }

    @Test
    fun failedUploadsKeepTheReportForARetryUntilMaxAttempts() {
        val id = store()

        // A 500 is a retryable failure: the result carries no retry time and attempts becomes 1.
        collector.answer(500, null)
        assertNull((send().single() as CrashDeliveryItem).value)
        assertEquals(1, row(id)!!.attempts)

        collector.answer(429, "30")
        // A 429 with Retry-After "30" gives a retry time of now + 30 000 ms; the send on the next
        // line, still before that time, returns the same time without uploading, so only two
        // envelopes arrive.
        assertEquals(now + 30_000, (send().single() as CrashDeliveryItem).value)
        assertEquals(now + 30_000, (send().single() as CrashDeliveryItem).value)
        assertEquals(2, collector.envelopes.size)

        // Past the retry time this 500 is the second attempt, reaching maxAttempts, so the report
        // is deleted and the following send finds nothing pending.
        now += 30_000
        collector.answer(500, null)
        send()
        assertEquals(emptyList<DeliveryResult>(), send())
        assertNull(row(id))
    }

    @Test
    fun successAndApiErrorsDeleteTheReport() {
        val sent = store()
        assertEquals(listOf(DeliveryResult.Success), send())
        assertNull(row(sent))
        // Envelope lines are the header, the item header and the event JSON, so index 2 is the
        // event.
        val event = collector.envelopes.single().split("\n")[2]
        assertTrue(event, event.contains("\"appVersionMismatch\":\"true\"") && event.contains("\"crashFromOlderAppVersion\":\"1.0\""))

        val refused = store()
        collector.answer(400, null)
        // A 400 drops the report with reason "api_error" instead of keeping it for a retry.
        assertEquals("api_error", (send().single() as DeliveryResult.Drop).reason)
        assertNull(row(refused))
    }
}

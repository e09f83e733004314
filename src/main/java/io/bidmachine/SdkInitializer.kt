/*
 * Applies an init response to the SDK for a given Context when execute runs. It first configures
 * analytics, then hands the response to the configurator. Next it reconciles the stored BMIFV
 * session counters with the response's TTL and records the restriction mode in preferences.
 * Finally it starts crash and ANR tracking from the response's crash signal config. Analytics
 * failures are swallowed, so the later steps still run.
 */
package io.bidmachine

import android.content.Context
import com.android.billingclient.api.h0
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.internal.RestrictionMode
import io.bidmachine.protobuf.InitResponse
import java.util.Objects

class SdkInitializer(
    private val components: SdkComponents,
    private val alternateBpk: String,
    private val initResponse: InitResponse,
    private val bpk: String,
    private val restrictionMode: RestrictionMode?,
) : Executable<Context> {

    override fun execute(args: Context) {
        configureAnalytics(args, components, initResponse, bpk, alternateBpk)

        components.configurator.configure(args, initResponse)

        // Apply the BMIFV TTL (in sessions) from the init response and sync the stored counters
        val bmifvManager = components.bmifvManager
        val ttlSessions = initResponse.bmifvTtlSessions
        val previousTtlSessions = bmifvManager.ttlSessions
        // Negative TTLs are clamped to 0, so -2 counts as no TTL. Nothing changes when the clamped
        // value equals the stored one.
        val newTtlSessions = Math.max(ttlSessions, 0)
        if (newTtlSessions != previousTtlSessions) {
            bmifvManager.ttlSessions = newTtlSessions
            if (newTtlSessions > 0) {
                // Going from no TTL to a TTL starts the remaining count fresh, e.g. 0 to 4 sets it
                // to 4.
                if (previousTtlSessions == 0) {
                    BidMachineSharedPreferenceKt.setBMIFVTtlSessionCountRemaining(args, newTtlSessions)
                } else if (newTtlSessions < previousTtlSessions) {
                    // Shrinking the TTL lowers the remaining count by the difference, e.g. 5 to 3
                    // subtracts 2. If that leaves 0 or less, a new BMIFV is generated with the new
                    // TTL.
                    BidMachineSharedPreferenceKt.decreaseBMIFVTtlSessionCountRemaining(
                        args,
                        previousTtlSessions - newTtlSessions,
                    )
                    if (newTtlSessions > 0 &&
                        BidMachineSharedPreferenceKt.getBMIFVTtlSessionCountRemaining(args) <= 0
                    ) {
                        bmifvManager.bmifv = BidMachineSharedPreferenceKt.generateBMIFV(args, newTtlSessions)
                    }
                } else {
                    // Growing the TTL adds the difference, e.g. 3 to 7 adds 4 to the remaining
                    // count.
                    BidMachineSharedPreferenceKt.increaseBMIFVTtlSessionCountRemaining(
                        args,
                        newTtlSessions - previousTtlSessions,
                    )
                }
            } else {
                // A TTL of 0, including a clamped negative one, zeroes the remaining count.
                BidMachineSharedPreferenceKt.setBMIFVTtlSessionCountRemaining(args, 0)
            }
            // The new TTL is stored whichever branch ran, so the next init compares against it.
            BidMachineSharedPreferenceKt.setLastBMIFVTtlSessionCount(args, newTtlSessions)
        }

        // The call on the "restriction_mode" key depends on whether a mode was supplied. When one
        // was, its value field is passed along.
        if (restrictionMode == null) {
            h0.P(PrefsStore.getPreferences(args), "restriction_mode")
        } else {
            h0.I(PrefsStore.getPreferences(args), "restriction_mode", restrictionMode.value)
        }
        // Only STRICT mode leads to the extra call on the "ua" key with null.
        if (restrictionMode == RestrictionMode.STRICT) {
            h0.L(PrefsStore.getPreferences(args), "ua", null)
        }

        CrashTracker.reportAndInit(args, initResponse.crashSignalConfig)
        AnrTracker.initAndReport(args, initResponse.crashSignalConfig)
    }

    private fun configureAnalytics(
        context: Context,
        components: SdkComponents,
        initResponse: InitResponse,
        bpk: String,
        alternateBpk: String,
    ) {
        val analyticsMapper = components.analyticsMapper
        // runCatching discards any exception here, including a NullPointerException from
        // requireNonNull on a missing bpk value or private extras. This lets execute go on to the
        // configurator.
        runCatching {
            // Without a V2 analytic config, no analytics configuration is made.
            if (initResponse.hasSdkAnalyticConfigV2()) {
                val sdkAnalyticConfigV2 = initResponse.sdkAnalyticConfigV2
                // Monitors and readers are mapped once and reused by both configurations.
                val monitorsList = sdkAnalyticConfigV2.monitorsList.map { analyticsMapper.toMonitorConfig(it) }
                val readersList = sdkAnalyticConfigV2.readersList.map { analyticsMapper.toReaderConfig(it) }
                val privateExtras = initResponse.extras.private
                val bpkValue = sdkAnalyticConfigV2.bpk.value
                BidMachineAnalytics.configure(
                    context,
                    AnalyticsConfig(
                        bpk,
                        monitorsList,
                        readersList,
                        Objects.requireNonNull(bpkValue),
                        Objects.requireNonNull(privateExtras),
                    ),
                )
                // A second configuration under alternateBpk is made only when it differs from bpk,
                // so equal keys configure analytics once.
                if (alternateBpk != bpk) {
                    BidMachineAnalytics.configure(
                        context,
                        AnalyticsConfig(
                            alternateBpk,
                            monitorsList,
                            readersList,
                            bpkValue,
                            privateExtras,
                        ),
                    )
                }
            }
        }
    }

}

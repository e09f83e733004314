/*
 * Fires tracking URLs for one placement and records in boolean flags, seeded from a bitmask, which
 * groups have already fired. fireErrorUrls fills each error URL template with an error code, a UTC
 * ISO-8601 timestamp and a random eight-digit number, then reports it. fireAllTrackers sends each
 * group that has not yet fired, then the complete URLs, and does this at most once.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

class ErrorTracker(
    val config: VastTrackers,
    val env: LoadConfig,
    val placementId: String,
    initialState: Int = 0
) {
    // Bits of initialState mark trackers that have already fired
    var impressionFired = (initialState and 0x01)        != 0
    var clickFired      = (initialState and 0x02)        != 0
    var viewFired       = (initialState and 0x04)        != 0
    var completeFired   = (initialState and 0x08)        != 0
    var errorFired      = (initialState and 0x20)        != 0
    var allFired        = (initialState and 0x10)        != 0

    fun fireErrorUrls(errorCode: Int) {
        if (errorFired) return
        errorFired = true
        val now = System.currentTimeMillis()
        for (template in config.errorUrls) {
            val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
            isoFormat.timeZone = TimeZone.getTimeZone("UTC")
            // The value falls between 10,000,000 and 99,999,999, so it always has eight digits and
            // the %08d padding never adds zeros.
            val cb = String.format(Locale.US, "%08d", Random.nextInt(10_000_000, 100_000_000))
            val resolved = template
                .replace("[ERRORCODE]",   errorCode.toString())
                .replace("[TIMESTAMP]",   isoFormat.format(Date(now)))
                .replace("[CACHEBUSTING]", cb)
            ImpressionReporter.trackImpression(resolved)
        }
    }

    fun fireAllTrackers() {
        // allFired guards the whole method, so a second call sends nothing. Each group flag also
        // skips groups already marked by initialState; for example, 0x05 skips startUrls and
        // midpointUrls.
        if (allFired) return
        allFired = true
        if (!impressionFired) { impressionFired = true; fireUrls(config.startUrls) }
        if (!clickFired)      { clickFired = true;      fireUrls(config.firstQuartileUrls) }
        if (!viewFired)       { viewFired = true;       fireUrls(config.midpointUrls) }
        if (!completeFired)   { completeFired = true;   fireUrls(config.thirdQuartileUrls) }
        fireUrls(config.completeUrls)
    }

    companion object {
        fun fireUrls(urls: List<String>) {
            urls.forEach { url -> ImpressionReporter.trackImpression(url) }
        }
    }
}

/*
 * Fetches a media asset from a URL into a local file and reports the outcome as an untyped result:
 * a FetchedFile on success, or a FetchFailure or FetchErrors value on failure, while a timeout
 * leaves by throwing FetchTimeoutException. The downloader argument supplies both the
 * network-state check and the error reporter, reached by casting its fields. One private helper
 * walks a VAST icon element to collect its click-through URL and click trackers into holders the
 * caller owns. The other retries a request send with pauses between attempts.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import com.amazon.device.ads.r0
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.ErrorReportingService
import com.moloco.sdk.internal.publisher.RequestSender
import com.moloco.sdk.internal.services.NetworkStateService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastXmlReader
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.NonPersistentRequest
import io.ktor.http.ContentType
import io.ktor.utils.io.p0
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class LegacyMediaDownloader {

    private val tag = "LegacyMediaDownloader"

    suspend fun downloadAsset(
        downloader: r0,
        cacheUrl: String,
        assetFile: File,
    ): Any {
        // Becomes true once the response has arrived, so a timeout can be reported as before or after completion
        var requestCompleted = false
        try {
            MolocoLogger.info(tag, "Fetching asset from network: $cacheUrl")

            // The check runs before anything is deleted, so when the network is down an existing
            // file on disk is left untouched.
            val networkAvailable = (downloader.a_4 as NetworkStateService).isNetworkAvailable(5000L)
            if (!networkAvailable) {
                return FetchFailure.NETWORK_UNAVAILABLE
            }

            if (assetFile.exists()) {
                MolocoLogger.info(tag, "Deleting existing file and re-downloading it")
                // Any earlier copy is removed so the asset is fetched afresh rather than reused.
                assetFile.delete()
            }

            val httpResponse = r0.n(downloader, cacheUrl)
            // Set as soon as r0.n returns, so a timeout raised during the status checks or the
            // write to disk is reported as HTTP_REQUEST_COMPLETE_TIMEOUT.
            requestCompleted = true

            // For example, 404 returns HTTP_CLIENT_ERROR and 503 returns HTTP_SERVER_ERROR, while
            // any value outside 400..599, such as 200 or 304, falls through to the write into
            // assetFile.
            if (httpResponse.d().a in 400..499) {
                MolocoLogger.error(tag, "Failed to fetch media from url: $cacheUrl, status: ${httpResponse.d()}")
                return FetchFailure.HTTP_CLIENT_ERROR
            }

            if (httpResponse.d().a in 500..599) {
                MolocoLogger.error(tag, "Failed to fetch media from url: $cacheUrl, status: ${httpResponse.d()}")
                return FetchFailure.HTTP_SERVER_ERROR
            }

            val bytesWritten = p0.c(
                com.amazon.aps.ads.c.g(httpResponse),
                _COROUTINE.a.p(assetFile),
            )

            MolocoLogger.info(
                tag,
                "Downloaded full response: ${com.facebook.appevents.codeless.i.g(httpResponse)} and saved to disk: $bytesWritten bytes, " +
                    "file size: ${assetFile.length()}",
            )

            return FetchedFile(assetFile)
        } catch (e: TimeoutCancellationException) {
            com.facebook.appevents.i.G(
                downloader.b_3 as ErrorReportingService,
                if (requestCompleted) "HTTP_REQUEST_COMPLETE_TIMEOUT" else "HTTP_REQUEST_NOT_COMPLETE_TIMEOUT",
            )
            if (requestCompleted) {
                MolocoLogger.error(tag, "Timeout occurred after request had completed: $cacheUrl")
            } else {
                MolocoLogger.error(tag, "Timeout occurred when still waiting for request to complete: $cacheUrl")
            }
            // Every other failure path returns a value, but a timeout leaves the method by
            // throwing.
            throw FetchTimeoutException()
        } catch (e: Exception) {
            MolocoLogger.error(tag, "Failed to fetch media from url: $cacheUrl", e)
            // Any other exception is mapped to a result value by FetchErrors.fromException rather
            // than rethrown.
            return FetchErrors.fromException(e)
        }
    }

    private suspend fun CoroutineScope.parseIconTags(
        parser: XmlPullParser,
        iconClickThrough: Ref.ObjectRef<String?>,
        tracker: ArrayList<String>,
    ) {
        // Throws if the calling coroutine has been cancelled, before any parser state is touched.
        ensureActive()
        if (VastXmlReader.shouldMoveToNextTag(parser)) {
            parser.nextTag()
        }
        if (parser.eventType == XmlPullParser.END_DOCUMENT) {
            return
        }
        if (parser.eventType != XmlPullParser.START_TAG) {
            // TODO: can this exception be a non critical exception?
            throw XmlPullParserException("iterateCurrentTagEvents call is allowed only for START_TAG event")
        }
        // Depth is measured from the starting tag, where 0 is the tag itself and 1 its direct
        // children, so deeper descendants are skipped. For
        // <Icon><IconClickThrough>u</IconClickThrough></Icon>, the child is read at relative depth
        // 1 and the loop stops at </Icon>.
        val initialDepth: Int = parser.depth
        while (parser.depth >= initialDepth) {
            when (parser.depth - initialDepth) {
                0 -> {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> {}
                        // Text directly inside the current tag is trimmed but not used
                        XmlPullParser.TEXT -> if (!parser.text.isNullOrBlank()) {
                            parser.text.trim()
                        }
                        XmlPullParser.END_TAG -> break
                        else -> {}
                    }
                }
                1 -> {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> {
                            when (parser.name) {
                                "IconClickThrough" -> {
                                    // If several IconClickThrough children appear, each one
                                    // overwrites the previous value, so the last wins, while
                                    // IconClickTracking values accumulate and null reads are
                                    // skipped.
                                    iconClickThrough.element = VastXmlReader.readText(parser)
                                }

                                "IconClickTracking" -> VastXmlReader.readText(parser)?.let(tracker::add)
                            }
                        }
                    }
                }
            }
            // Advances one event per pass, and the loop ends when depth drops below the start or
            // at the start tag's own END_TAG.
            parser.next()
        }
    }

    private suspend fun sendWithRetry(persistentHttpRequest: NonPersistentRequest, url: String, body: ByteArray, contentType: ContentType) {
        // Allows up to five attempts and stops at the first successful send. When no network is
        // available, the attempt counts as failed without sending.
        for (i in 1..5) {
            val isNetworkAvailable = NonPersistentRequest.isNetworkAvailable(com.amazon.aps.ads.g.a(null))
            MolocoLogger.info("NonPersistentRequest", "Network available: $isNetworkAvailable for non persistent request")
            val isSuccess = if (isNetworkAvailable) {
                val response: Boolean = RequestSender.send(
                    persistentHttpRequest.httpClient,
                    url,
                    body,
                    contentType,
                    null,
                )
                response
            } else {
                false
            }

            if (isSuccess) {
                break
            }

            // The 10000 ms pause follows every failed attempt, including the fifth, so five
            // failures take at least 50 seconds before the method returns.
            delay(10000)
        }
    }
}

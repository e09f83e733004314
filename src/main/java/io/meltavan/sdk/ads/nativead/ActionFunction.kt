/*
 * Packs several unrelated one-argument callbacks into one class. The constructor stores a target
 * object and a selector, and each invoke casts target and its argument to the types that selector
 * expects, then runs one action. Most branches return Unit; selector 1 returns whatever
 * passThroughView returns, 6 returns a String and 9 an Int distance. Nothing checks the types
 * beforehand, so a selector paired with the wrong target or argument fails with ClassCastException
 * at the cast.
 */
package io.meltavan.sdk.ads.nativead

import io.meltavan.sdk.models.VelocityNativeAd
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import unnamed.DeviceSignals
import unnamed.FlatMediaRendition
import unnamed.HttpLogScope
import kotlin.math.abs

/**
 * Single-argument function whose behaviour is chosen by [selector]:
 * 0 collapse state, 1 native ad view callback, 2 plain lambda,
 * 3–8 serialization descriptor helpers, 9 media height distance,
 * 10 request log, default response log.
 */
internal class ActionFunction(
    private val target: Any,
    private val selector: Int,
) : (Any?) -> Any? {

    /**
     * Any selector outside 0–10, including a negative one, reaches the response-logging branch.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            (target as VelocityNativeAd).setCollapsed(p1 as Boolean)
            Unit
        }
        1 -> VelocityNativeAd.passThroughView(target as VelocityNativeAdView, p1 as android.content.Context)
        // The argument p1 is ignored; only the stored lambda's result is returned.
        2 -> {
            @Suppress("UNCHECKED_CAST")
            (target as () -> Any?).invoke()
        }
        3 -> {
            val serializer = target as kotlinx.serialization.a
            val builder = p1 as kotlinx.serialization.descriptors.a
            builder.b = serializer.b?.descriptor?.annotations ?: emptyList()
            Unit
        }
        4 -> {
            val serializer = target as kotlinx.serialization.d
            val builder = p1 as kotlinx.serialization.descriptors.a
            kotlinx.serialization.descriptors.a.a(builder, "type", kotlinx.serialization.internal.j2.b)
            kotlinx.serialization.descriptors.a.a(
                builder,
                "value",
                kotlinx.serialization.descriptors.j.c(
                    "kotlinx.serialization.Polymorphic<" + serializer.a.simpleName + ">",
                    kotlinx.serialization.descriptors.k.a.a,
                ),
            )
            builder.b = serializer.b
            Unit
        }
        5 -> {
            val serializer = target as kotlinx.serialization.internal.p1
            val builder = p1 as kotlinx.serialization.descriptors.a
            builder.b = serializer.b
            Unit
        }
        6 -> {
            val descriptor = target as SerialDescriptor
            val index = p1 as Int
            descriptor.f(index) + ": " + descriptor.d(index).h()
        }
        7 -> {
            val serializer = target as kotlinx.serialization.internal.m2
            val builder = p1 as kotlinx.serialization.descriptors.a
            kotlinx.serialization.descriptors.a.a(builder, "first", serializer.a_4.descriptor)
            kotlinx.serialization.descriptors.a.a(builder, "second", serializer.b.descriptor)
            kotlinx.serialization.descriptors.a.a(builder, "third", serializer.c.descriptor)
            Unit
        }
        8 -> {
            val encoder = target as kotlinx.serialization.json.internal.e
            val element = p1 as JsonElement
            encoder.a0(encoder.a_4.last() as String, element)
            Unit
        }
        // Distance between the rendition's height (0 when unknown) and the viewport height.
        9 -> {
            val signals = target as DeviceSignals
            val rendition = p1 as FlatMediaRendition
            // For example, a 720 px rendition on a 1920 px viewport gives 1200, and a rendition
            // with no known height gives the full viewport height.
            abs((rendition.getHeight() ?: 0) - signals.viewportHeightPx)
        }
        // Logs the request's headers and body.
        10 -> {
            val request = target as Request
            val log = p1 as HttpLogScope
            // OkHttp headers iterate as name/value pairs, so a repeated header name is logged once
            // per value.
            request.headers.forEach { (name, value) -> log.line("$name: $value") }
            request.body?.let { body ->
                try {
                    val buffer = Buffer()
                    // Any exception while writing the body is turned into a log line rather than
                    // thrown.
                    body.writeTo(buffer)
                    // The whole body is read as UTF-8 with no size limit, unlike the 1 MiB cap on
                    // responses.
                    val bodyText = buffer.readUtf8()
                    log.line("Body: $bodyText")
                } catch (e: Exception) {
                    log.line("Body: (could not read: ${e.message})")
                }
            }
            Unit
        }
        // Logs the response's message, headers and, when it has one, up to 1 MiB of body.
        else -> {
            val response = target as Response
            val log = p1 as HttpLogScope
            log.line("Message: ${response.message}")
            response.headers.forEach { (name, value) -> log.line("$name: $value") }
            // HEAD responses carry no body, so only the message and headers are logged for them.
            if (response.request.method != "HEAD") {
                val code = response.code
                // Statuses 1xx, 204 and 304 count as bodiless, but the body is still logged when
                // Content-Length is present or the transfer is chunked. For example, a 204 with
                // neither skips the body, while a 200 always logs it.
                val hasNoBody = (code in 100..199) || code == 204 || code == 304
                // A missing or non-numeric Content-Length becomes -1.
                val contentLength = response.headers["Content-Length"]?.toLongOrNull() ?: -1L
                val isChunked = "chunked".equals(response.header("Transfer-Encoding"), ignoreCase = true)
                if (!hasNoBody || contentLength != -1L || isChunked) {
                    // peekBody copies at most 1048576 bytes without consuming the response, so the
                    // caller can still read the full body; longer bodies appear cut off in the
                    // log.
                    val bodyText = response.peekBody(1048576L).string()
                    log.line("Body: $bodyText")
                }
            }
            Unit
        }
    }
}

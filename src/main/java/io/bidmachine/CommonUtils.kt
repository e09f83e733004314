/*
 * Static helpers, callable from Java through @JvmStatic. The only state they share is the lazily
 * built TaskManager held in taskManager. They cover turning an exception into key/value pairs,
 * tagged logging, overflow-aware Long arithmetic, sizing a TCF vendor section, resolving kotlinx
 * serializers, running a Ktor request and checking WAV headers. Both log methods build their tag
 * through buildLogTag. No other helper calls another, and none needs a particular call order.
 */
package io.bidmachine

import android.content.Context
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import io.bidmachine.media3.common.ParserException
import io.bidmachine.media3.common.util.ParsableByteArray
import io.bidmachine.media3.extractor.ExtractorInput
import io.bidmachine.utils.task.TaskManager
import java.io.PrintWriter
import java.io.StringWriter
import java.math.RoundingMode
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Subclasses supply only showAd and loadAd. Every helper sits in the companion, so callers need no
 * instance.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
abstract class CommonUtils {

    abstract fun showAd(
        context: Context,
        adType: String,
        adConfig: com.unity3d.scar.adapter.common.scarads.c,
        store: coil.memory.f,
        listener: com.google.firebase.iid.g
    )

    abstract fun loadAd(
        context: Context,
        adConfig: com.unity3d.scar.adapter.common.scarads.c,
        store: coil.memory.f,
        listener: com.google.firebase.iid.g
    )

    companion object {
        // Volatile, so a TaskManager published by one thread is seen fully built by other threads.
        // As a public JvmField it can also be replaced or cleared from outside.
        @Volatile
        @JvmField
        var taskManager: TaskManager? = null

        // Double-checked locking. The unlocked read serves the common case, and the second read
        // under the class lock stops two racing first callers from each creating a TaskManager.
        @JvmStatic
        fun getTaskManager(): TaskManager {
            var manager = taskManager
            if (manager == null) {
                synchronized(CommonUtils::class.java) {
                    manager = taskManager
                    if (manager == null) {
                        manager = TaskManager()
                        taskManager = manager
                    }
                }
            }
            // manager is non-null on every path that reaches here, so the cast cannot fail.
            return manager as TaskManager
        }

        // Returns alternating keys and values, such as [exception_name, IOException, description,
        // msg, stack_trace, trace]. The length is twice the entry count, from 4 to 8, and the
        // description value is null when the exception has no message.
        @JvmStatic
        fun buildExceptionParams(e: Throwable, moloco: com.digitalturbine.ignite.authenticator.events.b?): Array<Any?> {
            val params = ArrayList<Pair<String, Any?>>(3)
            params.add(Pair("exception_name", e.javaClass.simpleName))
            params.add(Pair("description", e.message))
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            val stackTrace = sw.buffer.toString()
            // An empty trace adds no stack_trace key, rather than adding an empty value.
            if (!TextUtils.isEmpty(stackTrace)) {
                params.add(Pair("stack_trace", stackTrace))
            }
            moloco?.let {
                params.add(Pair("error_code", it.a))
            }
            // i walks the even slots, which hold keys, and j walks the odd slots, which hold
            // values.
            val out = arrayOfNulls<Any>(params.size * 2)
            var i = 0
            var j = 1
            for (index in 0 until params.size) {
                val pair = params[index]
                out[i] = pair.first
                out[j] = pair.second
                i += 2
                j += 2
            }
            return out
        }

        @JvmStatic
        suspend fun executeRequest(client: io.ktor.client.engine.android.c, request: io.ktor.client.request.d): Any? {
            val scope = request.e
            val job = kotlinx.coroutines.k1(scope)
            // The job is put into the client context before the cleanup element is made, because
            // that element is built from the combined context.
            val context = client.coroutineContext.plus(job).plus(io.ktor.client.engine.g.a)
            val parentJob = coroutineContext.get(kotlinx.coroutines.h1.a)
            val jobInstance = parentJob as kotlinx.coroutines.i1?
            if (jobInstance != null) {
                // Runs only when the caller's context yields that element. The handle returned
                // here is wrapped and handed to job, so each side gets a handler built from the
                // other.
                val handle = jobInstance.F(true, true, io.ktor.client.engine.i(job, 1))
                job.g(io.ktor.client.engine.i(handle, 0))
            }
            val cleanupContext = context.plus(io.ktor.client.engine.h(context))
            val calculation = kotlinx.coroutines.f0.g(
                client,
                cleanupContext,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.f(client, request, null, 16),
                2
            )
            return calculation.x()
        }

        // Returns how far the cursor moves past startIndex. With zero entries that is only the
        // NUM_ENTRIES width. Each entry adds the IS_A_RANGE and START_OR_ONLY_VENDOR_ID widths,
        // plus the END_VENDOR_ID width only when reader.b(cursor) is true.
        @JvmStatic
        fun getVendorSectionLength(reader: com.iabtcf.utils.a, startIndex: Int): Int {
            val numEntries = reader.d(startIndex)
            var cursor = startIndex + com.iabtcf.utils.l.NUM_ENTRIES.a(reader)
            var i = 0
            while (i < numEntries) {
                val isRange = com.iabtcf.utils.l.IS_A_RANGE.a(reader)
                val vendorIdSize = com.iabtcf.utils.l.START_OR_ONLY_VENDOR_ID.a(reader)
                val endVendorIdSize = if (reader.b(cursor)) com.iabtcf.utils.l.END_VENDOR_ID.a(reader) else 0
                cursor += isRange + vendorIdSize + endVendorIdSize
                i++
            }
            return cursor - startIndex
        }

        @JvmStatic
        fun checkedAdd2(a: Long, b: Long): Long {
            val r = a + b
            // Overflow is only possible when a and b share a sign and r ends up with the other
            // sign. For example, Long.MAX_VALUE + 1 wraps negative and throws, while mixed signs
            // never overflow.
            if ((a xor b >= 0L) && (a xor r < 0L)) {
                throw ArithmeticException(android.support.v4.media.session.f.o(b, ")", androidx.compose.foundation.text.a.r(a, "overflow: checkedAdd(", ", ")))
            }
            return r
        }

        @JvmStatic
        @Throws(Exception::class)
        fun closeResource(resource: AutoCloseable?, throwable: Throwable?) {
            // A null resource does nothing.
            if (resource != null) {
                if (throwable != null) {
                    // A failure while closing is attached to the existing throwable as suppressed,
                    // so the first exception stays the one reported.
                    try {
                        com.mbridge.msdk.video.bt.component.e.p(resource)
                    } catch (suppressed: Throwable) {
                        throwable.addSuppressed(suppressed)
                    }
                } else {
                    when (resource) {
                        is AutoCloseable -> resource.close()
                        is ExecutorService -> if (resource !== ForkJoinPool.commonPool() && !resource.isTerminated) {
                            resource.shutdown()
                            var interrupted = false
                            var completed = false
                            while (!completed) {
                                try {
                                    completed = resource.awaitTermination(1L, TimeUnit.DAYS)
                                } catch (e: InterruptedException) {
                                    if (!interrupted) {
                                        resource.shutdownNow()
                                        interrupted = true
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                        }
                        is TypedArray -> resource.recycle()
                        is MediaMetadataRetriever -> resource.release()
                        is MediaDrm -> resource.release()
                        else -> okio.a.m()
                    }
                }
            }
        }

        // The message is formatted only when DEBUG is loggable for the tag, so disabled logging
        // skips String.format. args is passed as a single format argument.
        @JvmStatic
        fun logDebug(tag: String, message: String, args: Any?) {
            val logTag = buildLogTag(tag)
            if (Log.isLoggable(logTag, Log.DEBUG)) {
                Log.d(logTag, String.format(message, args))
            }
        }

        // Truncating Long division whose quotient is then adjusted by mode. An exact division
        // returns early, before mode is looked at.
        @JvmStatic
        fun divideRounded(numerator: Long, denominator: Long, mode: RoundingMode): Long {
            var quotient = numerator / denominator
            val remainder = numerator - denominator * quotient
            if (remainder == 0L) return quotient
            // sign is 1 when numerator and denominator share a sign and -1 otherwise, and it is
            // the step used when rounding away from zero. For example, -7 / 2 with FLOOR gives
            // quotient -3, remainder -1 and sign -1, so the result is -4.
            val sign = ((numerator xor denominator) shr 63).toInt() or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    org.chromium.support_lib_boundary.util.a.h(remainder == 0L)
                    return quotient
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> sign < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> sign > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = abs(remainder)
                    // diff compares the remainder with half the divisor without halving: it is
                    // zero at exactly half and positive above half. For example, 7 / 2 with
                    // HALF_EVEN gives quotient 3, remainder 1 and diff 0; 3 is odd, so the result
                    // is 4.
                    val diff = absRemainder - (abs(denominator) - absRemainder)
                    when {
                        diff == 0L -> mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && quotient and 1L != 0L)
                        diff > 0L -> true
                        else -> false
                    }
                }
                else -> {
                    androidx.media3.extractor.wav.a.l()
                    return 0L
                }
            }
            if (increment) {
                quotient += sign.toLong()
            }
            return quotient
        }

        // Unlike logDebug, the message is not formatted, and the throwable goes to Log.e as it is.
        @JvmStatic
        fun logError(tag: String, message: String, throwable: Exception?) {
            val logTag = buildLogTag(tag)
            if (Log.isLoggable(logTag, Log.ERROR)) {
                Log.e(logTag, message, throwable)
            }
        }

        // A key that is not a String, or a value that is not a List, throws ClassCastException.
        @JvmStatic
        fun forEachEntry(map: io.ktor.util.l, action: (String, List<*>) -> Unit) {
            for (entry in map.a()) {
                action(entry.key as String, entry.value as List<*>)
            }
        }

        // Binary GCD. A zero input returns the other input. Otherwise both inputs lose their
        // trailing zero bits, so the loop works on odd values, and the shared power of two is
        // shifted back at the end.
        @JvmStatic
        fun gcd(a: Long, b: Long): Long {
            org.chromium.support_lib_boundary.util.a.g(a, "a")
            org.chromium.support_lib_boundary.util.a.g(b, "b")
            if (a == 0L) return b
            if (b == 0L) return a
            val factorA = java.lang.Long.numberOfTrailingZeros(a)
            var valA = a shr factorA
            val factorB = java.lang.Long.numberOfTrailingZeros(b)
            var valB = b shr factorB
            // Each round replaces the pair with |valA - valB|, stripped of trailing zeros, and
            // min(valA, valB), with no branch: borrow is diff when diff is negative and 0
            // otherwise. For example, gcd(12, 18) gives 3 and 9, then 3 and 3, and returns 3 shl 1
            // = 6.
            while (valA != valB) {
                val diff = valA - valB
                val borrow = (diff shr 63) and diff
                val nextA = diff - borrow - borrow
                val nextB = valB + borrow
                valA = nextA shr java.lang.Long.numberOfTrailingZeros(nextA)
                valB = nextB
            }
            return valA shl Math.min(factorA, factorB)
        }

        // Below API 26 the tag is cut to the 23-character limit that older Android enforces for
        // log tags. The 9-character prefix leaves 14 characters for name, so SchedulerConfig
        // becomes TRuntime.SchedulerConfi.
        @JvmStatic
        fun buildLogTag(name: String): String {
            if (Build.VERSION.SDK_INT < 26) {
                val tag = "TRuntime.$name"
                return if (tag.length > 23) tag.substring(0, 23) else tag
            }
            return "TRuntime.$name"
        }

        @JvmStatic
        fun saturatedMultiply(a: Long, b: Long): Long {
            // More than 65 free leading bits across both values and their complements means the
            // product fits. Fewer than 64 means it overflows. For example, a = b = 2^32 gives 31 +
            // 0 + 31 + 0 = 62, so the result is Long.MAX_VALUE.
            val totalLeadingZeros = java.lang.Long.numberOfLeadingZeros(a) +
                    java.lang.Long.numberOfLeadingZeros(a.inv()) +
                    java.lang.Long.numberOfLeadingZeros(b) +
                    java.lang.Long.numberOfLeadingZeros(b.inv())

            if (totalLeadingZeros > 65) return a * b

            // Adds 1 when the signs differ, wrapping to Long.MIN_VALUE, so overflow saturates
            // toward the product's sign.
            val maxValue = (a xor b).ushr(63) + Long.MAX_VALUE

            // At a count of 64 or 65, the product is kept only if dividing it by a gives back b.
            // Negative a with Long.MIN_VALUE skips this test, because for a = -1 the product wraps
            // to MIN_VALUE and MIN_VALUE / -1 is also MIN_VALUE, so the test would wrongly pass.
            if (!(totalLeadingZeros < 64 || (b == Long.MIN_VALUE && a < 0L))) {
                val product = a * b
                if (a == 0L || product / a == b) return product
            }
            return maxValue
        }

        @JvmStatic
        fun serializerFor(module: coil.b, type: KType, rootClass: Boolean): KSerializer<*>? {
            val kClass = kotlinx.serialization.internal.x0.h(type)
            val isNullable = type.isMarkedNullable
            val typeArguments = type.arguments
            var projections = ArrayList<KType>(typeArguments.size)

            for (projection in typeArguments) {
                val elementType = projection.type
                // A star projection has no type. After the message call, the whole lookup returns
                // null.
                if (elementType == null) {
                    okio.a.s(projection.type, "Star projections in type arguments are not allowed, but had ")
                    return null
                }
                projections.add(elementType)
            }

            // Without type arguments, kClass alone is looked up. With type arguments, the argument
            // types go along, and a failed result becomes null through getOrNull.
            val parentResult = if (projections.isEmpty()) {
                if (org.chromium.support_lib_boundary.util.a.i(kClass).isInterface) {
                    coil.b.n(module, kClass)
                }
                if (!isNullable) kotlinx.serialization.i.a.P(kClass) else kotlinx.serialization.i.b.P(kClass)
            } else {
                val serializerResult = if (!isNullable) {
                    kotlinx.serialization.i.c.w(kClass, projections)
                } else {
                    kotlinx.serialization.i.d.w(kClass, projections)
                }
                serializerResult.getOrNull()
            }

            if (parentResult != null) return parentResult

            // The fallback tries a fast lookup first, then module. For interface classes only, it
            // finally builds one through kotlinx.serialization.d.
            val component: KSerializer<*>?
            if (projections.isEmpty()) {
                val fast = io.bidmachine.media3.common.audio.c.t(kClass)
                if (fast != null) {
                    component = fast
                } else {
                    component = coil.b.n(module, kClass)
                        ?: if (org.chromium.support_lib_boundary.util.a.i(kClass).isInterface) kotlinx.serialization.d(kClass) else null
                }
            } else {
                // If the argument serializers, resolved with rootClass passed through, come back
                // null, this method returns null too.
                val args = io.bidmachine.media3.common.audio.c.u(module, projections, rootClass) ?: return null
                val fast = io.bidmachine.media3.common.audio.c.o(kClass, args, io.ktor.http.d0(projections, 1))
                if (fast != null) {
                    component = fast
                } else {
                    component = module.m(kClass, args)
                        ?: if (org.chromium.support_lib_boundary.util.a.i(kClass).isInterface) kotlinx.serialization.d(kClass) else null
                }
            }

            // The fallback lookups use kClass without nullability, so nullability is applied only
            // here.
            if (component != null) {
                return if (isNullable) org.chromium.support_lib_boundary.util.a.k(component) else component
            }
            return null
        }

        @JvmStatic
        @Throws(ParserException::class)
        fun findWavChunk(id: Int, input: ExtractorInput, buffer: ParsableByteArray): com.google.android.exoplayer2.extractor.wav.e {
            // Skips every chunk whose a_4 differs from id and returns the first chunk that
            // matches.
            var chunkInfo = com.google.android.exoplayer2.extractor.wav.e.c(input, buffer)
            while (true) {
                if (chunkInfo.a_4 == id) break
                com.mbridge.msdk.video.bt.component.e.n(chunkInfo.a_4, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                val contentSize = chunkInfo.b
                // The skip is 8 plus contentSize, plus one more when contentSize is odd, because
                // RIFF pads odd chunks to even length. For example, a contentSize of 5 gives 14.
                var skipBytes = 8L + contentSize
                if (contentSize % 2L != 0L) {
                    skipBytes = 9L + contentSize
                }
                // skipFully takes an Int, so a larger skip throws ParserException instead of being
                // truncated.
                if (skipBytes > 2147483647L) {
                    throw ParserException.d("Chunk is too large (~2GB+) to skip; id: ${chunkInfo.a_4}")
                }
                input.skipFully(skipBytes.toInt())
                chunkInfo = com.google.android.exoplayer2.extractor.wav.e.c(input, buffer)
            }
            return chunkInfo
        }

        @JvmStatic
        fun isWavFile(input: ExtractorInput): Boolean {
            val buffer = ParsableByteArray(8)
            // A mismatched code or form value returns false instead of throwing.
            val chunkInfo = com.google.android.exoplayer2.extractor.wav.e.c(input, buffer)
            val chunkFourCC = chunkInfo.a_4

            // 1380533830 is "RIFF" and 1380333108 is "RF64" as big-endian four-character codes
            if (chunkFourCC != 1380533830 && chunkFourCC != 1380333108) {
                return false
            }

            // The next four bytes are peeked into the start of buffer and taken as formValue.
            input.peekFully(buffer.data, 0, 4)
            buffer.F(0)
            val formValue = buffer.g()

            if (formValue == 1463899717) {
                return true
            }

            // Any other form value is logged as unsupported and rejected.
            io.bidmachine.media3.common.util.a.n("WavHeaderReader", "Unsupported form type: $formValue")
            return false
        }
    }
}

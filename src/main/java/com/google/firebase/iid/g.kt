/*
 * Packs many unrelated behaviours into one class, where the integer a chosen by the constructor
 * decides which behaviour an instance has. Each constructor sets a and fills the two untyped slots
 * b and c, and each method casts those slots to the types its kind expects, so a method only works
 * on an instance built for that kind. The behaviours include a size-checked bitmap cache that
 * spills to a second cache, an error-correction encoder that caches generator polynomials, a JSON
 * installation record persisted through a temp file and rename, and per-instance caching of
 * permission checks. Others are a Crashlytics settings fetch and cache, a tagged logger with
 * optional listeners, and ad-rendering callbacks that forward to the object in b. The companion
 * holds the shared singleton d and the minimum log level e read by every logger instance.
 */
package com.google.firebase.iid

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaCodec
import android.text.TextUtils
import android.util.Log

import androidx.collection.ArrayMap

import coil.memory.MemoryCache

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.m0
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.a0
import com.google.common.util.concurrent.f0
import com.google.common.util.concurrent.g0
import com.google.common.util.concurrent.p0
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.k
import com.inmobi.media.ip
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.h0
import com.moloco.sdk.internal.publisher.h1
import com.moloco.sdk.internal.services.r
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.t
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.v
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.x

import io.bidmachine.iab.mraid.MraidAdView
import io.bidmachine.iab.utils.w

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.n1
import kotlinx.coroutines.flow.p
import kotlinx.coroutines.flow.p1
import kotlinx.coroutines.flow.z0
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class g : coil.memory.g, com.google.android.datatransport.runtime.dagger.internal.b<Any?>, a0<Any?>,
    SuccessContinuation<Any?, Any?>, OnSuccessListener<Any?>, h1, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g, io.bidmachine.util.i,
    io.bidmachine.media3.datasource.g {

    // Selects which of the merged implementations this instance stands for.
    @JvmField
    val a: Int

    /**
     * First untyped slot, set by the constructors and cast by each method according to a; it can
     * be null for kinds whose constructor leaves it unset, and n() and q() fill it lazily.
     */
    @JvmField
    var b: Any? = null

    /**
     * Second untyped slot, used like b; p() fills it lazily with a cached permission result, and
     * the kind 21 constructor holds a fallback flow here that l() returns when there is no state.
     */
    @JvmField
    var c: Any? = null

    /**
     * Builds the context-based kinds: 14 keeps the context and a lazy value, 26 keeps the
     * application context and a factory, and any other kind falls into the else branch.
     */
    constructor(context: Context, kind: Int) {
        this.a = kind
        when (kind) {
            14 -> {
                this.b = context
                this.c = lazy(coil.compose.l(this, 16))
            }

            26 -> {
                val factory = com.google.android.exoplayer2.extractor.mp4.g()
                this.b = context.applicationContext
                this.c = factory
            }

            else -> {
                // Any kind other than 14 or 26 reaches this branch, so such an instance always
                // gets these shared preferences and this helper, whatever number was passed.
                this.b = context.getSharedPreferences("odt_storage", 0)
                this.c = com.facebook.gamingservices.cloudgaming.internal.a(2)
            }
        }
    }

    constructor(kind: Int, content: Any?, other: Any?) {
        this.a = kind
        this.b = content
        this.c = other
    }

    /**
     * Leaves b null; only c holds the given content.
     */
    constructor(content: Any?, kind: Int) {
        this.a = kind
        this.c = content
    }

    /**
     * The boolean is ignored and only distinguishes this overload; note that content goes to c and
     * other goes to b, the reverse of the three-argument constructor.
     */
    constructor(content: Any?, other: Any?, unused: Boolean, kind: Int) {
        this.a = kind
        this.c = content
        this.b = other
    }

    constructor(kind: Int) {
        this.a = kind
    }

    constructor(
        service: com.moloco.sdk.internal.services.j,
        transport: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c
    ) {
        this.a = 15
        this.b = service
        this.c = transport
    }

    constructor(
        listener: BannerAdShowListener?,
        service: r,
        events: com.moloco.sdk.internal.services.events.c,
        firstHandler: h0?,
        secondHandler: h0?,
        type: AdFormatType,
        recorder: com.moloco.sdk.acm.recorder.c,
        thirdHandler: h0?
    ) {
        this.a = 16
        // b receives a wrapper built from all the listener and service arguments, which a(), d(),
        // onAdClicked() and onAdHidden() later call; c keeps the raw listener.
        this.b = com.facebook.appevents.internal.d.b(
            listener, service, events, firstHandler, secondHandler, type, recorder, thirdHandler, 608
        )
        this.c = listener
    }

    constructor(tag: String?) {
        this.a = 24
        this.b = tag
        // Copy-on-write list of listeners that h() checks for emptiness; iterating it needs no
        // lock while other threads add to it.
        this.c = CopyOnWriteArrayList<Any?>()
    }

    constructor(name: String, items: List<*>) {
        this.a = 17
        this.b = name
        this.c = items
    }

    constructor(executor: ThreadPoolExecutor?) {
        this.a = 11
        // The map starts with capacity zero, so it allocates only when the first entry is added.
        this.c = ArrayMap<Any?, Any?>(0)
        this.b = executor
    }

    constructor(state: p1<*>, scope: io.ktor.http.cio.a) {
        this.a = 21
        this.b = state
        val settings = com.google.firebase.sessions.settings.c(2, null, 10)
        // Starts work on a flow derived from state inside the given scope before c is set, so that
        // work runs independently of this object's later calls.
        p.x(kotlinx.coroutines.flow.u(state, settings, 2), scope, kotlinx.coroutines.flow.h1.a, null)
        // Fallback flow that l() returns while the state flow in b holds null.
        this.c = p.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.e.a)
    }

    constructor() {
        this.a = 22
        this.b = HashMap<Any?, Any?>()
        this.c = null
    }

    constructor(field: com.google.zxing.common.reedsolomon.a) {
        this.a = 13
        this.b = field
        // Generator cache for l(): index n holds the generator of degree n, so it is seeded with
        // the constant polynomial [1] at index 0.
        val list = ArrayList<com.google.zxing.common.reedsolomon.b>()
        this.c = list
        list.add(com.google.zxing.common.reedsolomon.b(field, intArrayOf(1)))
    }

    constructor(maxSize: Int, weakCache: coil.memory.f?) {
        this.a = 1
        this.b = weakCache
        // c is the size-bounded cache that b() and f() work on; it receives this instance together
        // with maxSize.
        this.c = coil.memory.d(maxSize, this)
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo?) {
        this.a = 27
        this.b = cryptoInfo
        // Starts with a zero pattern, which the kind 27 code can replace later.
        this.c = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    constructor(multiset: com.google.common.collect.p1<*>?, counts: IntArray?) {
        this.a = 25
        this.b = m0.w(multiset)
        this.c = counts
    }

    /**
     * Kind 16 forwards to the wrapper built in its constructor; every other kind treats b as the
     * renderer and forwards to it.
     */
    override fun a() {
        when (a) {
            16 -> (b as com.moloco.sdk.internal.publisher.a).a()
            else -> (b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f).a()
        }
    }

    /**
     * Stores the bitmap in the bounded cache c only when its computed size fits the cache's
     * maxSize; otherwise it drops any stale entry for the key and hands the bitmap to the second
     * cache in b.
     */
    override fun b(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val memorySize = com.facebook.appevents.l.T(bitmap)
        val cache = c as coil.memory.d
        // Example: with maxSize 1000, a bitmap sized 800 goes into c, while one sized 1500 is
        // removed from c and passed on to b.
        if (memorySize <= cache.maxSize()) {
            cache.put(key, coil.memory.c(bitmap, extras, memorySize))
            return
        }
        // Removing first makes sure an older, smaller copy under the same key cannot outlive the
        // new bitmap in c.
        cache.remove(key)
        (b as coil.memory.f).m(key, bitmap, extras, memorySize)
    }

    /**
     * Runs the wrapped callable in c at most once: only the caller that moves the shared state
     * from NOT_RUN to STARTED gets its result.
     */
    override fun call(): ListenableFuture<Any?> {
        val state = b as g0
        if (!state.compareAndSet(f0.NOT_RUN, f0.STARTED)) {
            // Every later caller, or one arriving after another call has started, gets the shared
            // placeholder from p0.a, or a new p0 when that is null.
            return p0.a ?: p0()
        }

        @Suppress("UNCHECKED_CAST")
        return (c as a0<Any?>).call()
    }

    /**
     * Wraps the source created by the factory in c together with the application context held in
     * b.
     */
    override fun createDataSource(): io.bidmachine.media3.datasource.h {
        return io.bidmachine.media3.datasource.l(
            b as Context, (c as com.google.android.exoplayer2.extractor.mp4.g).createDataSource()
        )
    }

    override fun d(ad: MolocoAd, errorDescription: String?) {
        (b as com.moloco.sdk.internal.publisher.a).d(ad, errorDescription)
    }

    /**
     * Tries to download the app icon of the response so the returned copy points at a local file;
     * on any failure it reports an error and returns the response unchanged.
     */
    suspend fun e(iabResponse: r0, mtId: String?): r0 {
        val appIcon = iabResponse.h
        val url = appIcon?.b
        // With no icon or no icon URL there is nothing to download, so the error is tagged with
        // the given id, or with UNKNOWN_MTID when the id is null.
        if (appIcon == null || url == null) {
            (c as com.moloco.sdk.internal.error.b).a(
                "DEC_LOADED_WITH_NO_APP_ICON",
                mtId?.let { com.moloco.sdk.internal.error.a(it) } ?: com.moloco.sdk.internal.error.a("UNKNOWN_MTID")
            )
            MolocoLogger.debug("DECLoaderImpl", "can't precache DEC: appIconUri is null")
            return iabResponse
        }
        val mediaRepository = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i
        @Suppress("UNCHECKED_CAST")
        val loadResult = withContext(
            Dispatchers.IO,
            com.moloco.sdk.internal.ilrd.g(url, mediaRepository, null) as suspend CoroutineScope.() -> Any?
        ) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h
        return if (loadResult is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g) {
            // Keeps the icon's other two fields and swaps only its location for the absolute path
            // of the downloaded file.
            val localAppIcon = s0(appIcon.a, loadResult.a.absolutePath, appIcon.c)
            // Rebuilds the response field by field, copying every field except the icon, because
            // only the icon changes.
            r0(
                iabResponse.a, iabResponse.b, iabResponse.c, iabResponse.d, iabResponse.e,
                iabResponse.f, iabResponse.g, localAppIcon, iabResponse.i
            )
        } else {
            (c as com.moloco.sdk.internal.error.b).a(
                "DEC_FAILED_TO_LOAD",
                mtId?.let { com.moloco.sdk.internal.error.a(it) } ?: com.moloco.sdk.internal.error.a("UNKNOWN_MTID")
            )
            MolocoLogger.debug("DECLoaderImpl", "dec loading error: $loadResult: `Not found` for $url")
            // The failure branch yields null so the elvis operator below falls back to the
            // original response.
            null
        } ?: iabResponse
    }

    /**
     * Shrinks the cache in c by the given level: 40 or more evicts everything, 10 to 19 halves it,
     * and any other level leaves it alone.
     */
    override fun f(level: Int) {
        val cache = c as coil.memory.d
        if (level >= 40) {
            cache.evictAll()
            return
        }
        // Example: a cache currently at size 300 asked with level 15 is trimmed to 150; with level
        // 25 nothing changes.
        if (level in 10..<20) cache.trimToSize(cache.size() / 2)
    }

    /**
     * Returns null for a miss; on a hit it copies the entry's bitmap and extras into a new result
     * object instead of returning the stored entry.
     */
    override fun g(key: MemoryCache.Key): coil.memory.a? {
        val cached = (c as coil.memory.d).get(key) as coil.memory.c?
        return cached?.let { coil.memory.a(cached.a, cached.b) }
    }

    override fun get(): Any? {
        // Resolves the context through the provider in b and the dependency through the provider
        // in c each time it is called, so every call builds a new object.
        val context = (b as com.google.android.datatransport.runtime.dagger.internal.c).b as Context
        val dependency = (c as coil.disk.j).get()
        return com.google.android.datatransport.runtime.backends.d(context, dependency as com.amazon.device.ads.r0)
    }

    // Writes the message to logcat when its level passes the minimum level, and hands it on when listeners exist.
    fun h(tag: String?, msg: String?, priority: Int, vararg args: Any?) {
        val listeners = c as CopyOnWriteArrayList<*>
        // An empty or null message is dropped before anything else, even when listeners exist.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        // The minimum level lives in the companion, so changing it affects every logger instance
        // at once; 0 turns off logcat output entirely.
        val minLevel = e
        val enabled = minLevel != 0 &&
            com.mbridge.msdk.video.bt.component.e.a(minLevel) <= com.mbridge.msdk.video.bt.component.e.a(priority)
        val empty = listeners.isEmpty()
        // When logcat is off and nobody is listening, the message is not formatted at all, which
        // saves the formatting cost.
        if (!enabled && empty) {
            return
        }

        var logMsg = "[$tag] $msg"
        if (args.isNotEmpty()) {
            try {
                // A format error, such as too few arguments, is swallowed and the text stays
                // unformatted with its tag prefix.
                logMsg = String.format(logMsg, *args)
            } catch (ignored: Throwable) {
            }
        }

        if (enabled) {
            val logTag = b as String?
            when (w.a[com.amazon.aps.ads.model.c.b(priority)]) {
                1 -> Log.d(logTag, logMsg)
                2 -> Log.e(logTag, logMsg)
                3 -> Log.w(logTag, logMsg)
                else -> {}
            }
        }
        if (!empty) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                androidx.media3.extractor.wav.a.b()
            }
        }
    }

    /**
     * Records a metric event carrying the viewable flag and whether the web view is attached, then
     * asks the page to run setIsViewable with the same flag.
     */
    fun i(isViewable: Boolean) {
        MolocoLogger.info(
            "TemplateBridgeImpl",
            "viewVisible: $isViewable called, invoking setIsViewable in WebView"
        )
        val recorder = c as com.moloco.sdk.acm.recorder.c
        val event = com.moloco.sdk.acm.e("template_bridge_view_visible_invoked")
        event.a("viewable", isViewable.toString())
        val webView = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e
        event.a("attached", webView.isAttachedToWindow.toString())
        recorder.a(event)
        // The callback receives this instance and the flag, so it can react once the script has
        // finished.
        webView.evaluateJavascript(
            "setIsViewable($isViewable)",
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.a(this, isViewable)
        )
    }

    /**
     * Drops both references so the objects in b and c can be collected; any later method that
     * casts them will then fail.
     */
    fun j() {
        this.b = null
        this.c = null
    }

    /**
     * Sends the error's text through h() at priority 4 with no format arguments.
     */
    fun k(tag: String?, error: Throwable) {
        h(tag, error.toString(), 4)
    }

    // Fills the last errorCorrectionBytes entries of received with Reed-Solomon error correction codewords.
    fun l(errorCorrectionBytes: Int, received: IntArray) {
        // Treats received as data followed by errorCorrectionBytes slots, computes the remainder
        // of the data polynomial divided by the generator of that degree, and writes it into those
        // slots.
        val field = b as com.google.zxing.common.reedsolomon.a
        // Zero check bytes, or a count that leaves no data, is reported through okio.a.h and the
        // array is left untouched.
        if (errorCorrectionBytes == 0) {
            okio.a.h("No error correction bytes")
            return
        }
        // Example: received of size 10 with errorCorrectionBytes 4 gives dataBytes 6; the first 6
        // entries are data and the last 4 get overwritten.
        val dataBytes = received.size - errorCorrectionBytes
        if (dataBytes <= 0) {
            okio.a.h("No data bytes provided")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val generators = c as ArrayList<com.google.zxing.common.reedsolomon.b>
        val size = generators.size
        // The cache is grown lazily until it reaches the requested degree; later calls with the
        // same or a smaller count reuse the stored generators.
        if (errorCorrectionBytes >= size) {
            // Starts from the highest-degree generator already stored, since each new one is built
            // from the previous one.
            var lastGenerator = android.support.v4.media.session.f.h(1, generators) as com.google.zxing.common.reedsolomon.b
            var degree = generators.size
            // Example: with only [1] cached and errorCorrectionBytes 3, this loop builds degrees
            // 1, 2 and 3, leaving four entries, so generators[3] exists afterwards.
            while (degree <= errorCorrectionBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                // Each step multiplies by a two-term factor whose first coefficient is 1 and whose
                // second is read from the field table at degree - 1 + field.f.
                factor[1] = field.a[degree - 1 + field.f]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val trimmedLength = 2 - firstNonZero
                        val trimmed = IntArray(trimmedLength)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, trimmedLength)
                        factor = trimmed
                    }
                }
                val generatorField = lastGenerator.a
                // Both polynomials must belong to the same field object; a mismatch is reported
                // and the method stops without writing anything.
                if (generatorField != field) {
                    okio.a.h("GenericGFPolys do not have same GenericGF field")
                    return
                }
                val generatorCoefficients = lastGenerator.b
                // A zero leading coefficient on either side makes the product the field's zero
                // polynomial.
                if (generatorCoefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.c
                } else {
                    // Polynomial product as a convolution: every pair of coefficients is combined
                    // through the field and added into product[i + j] with xor.
                    val product = IntArray(generatorCoefficients.size + factor.size - 1)
                    for (i in generatorCoefficients.indices) {
                        val coefficient = generatorCoefficients[i]
                        for (j in factor.indices) {
                            product[i + j] = product[i + j] xor generatorField.a(coefficient, factor[j])
                        }
                    }
                    lastGenerator = com.google.zxing.common.reedsolomon.b(generatorField, product)
                }
                // Appended at index degree, which keeps the rule that index n holds the generator
                // of degree n.
                generators.add(lastGenerator)
                degree++
            }
        }
        val genPoly = generators[errorCorrectionBytes]
        // Copies the data part so the division never changes received until the final write.
        var data = IntArray(dataBytes)
        System.arraycopy(received, 0, data, 0, dataBytes)
        if (dataBytes == 0) {
            okio.a.m()
            return
        }
        // Leading zero coefficients are trimmed so the polynomial's first coefficient is non-zero:
        // [0, 0, 5, 7] becomes [5, 7], and all zeros become [0].
        if (dataBytes > 1 && data[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && data[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                data = intArrayOf(0)
            } else {
                val trimmedLength = dataBytes - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(data, firstNonZero, trimmed, 0, trimmedLength)
                data = trimmed
            }
        }
        if (errorCorrectionBytes < 0) {
            okio.a.m()
            return
        }
        // The data coefficients are copied with errorCorrectionBytes zero slots appended, which
        // shifts the data polynomial up by that many degrees before the division.
        val shifted = IntArray(data.size + errorCorrectionBytes)
        for (i in data.indices) {
            shifted[i] = field.a(data[i], 1)
        }
        var remainder = com.google.zxing.common.reedsolomon.b(field, shifted)
        val divisorField = genPoly.a
        val divisorCoefficients = genPoly.b
        val sameField = field == divisorField
        val zero = field.c
        if (!sameField) {
            okio.a.h("GenericGFPolys do not have same GenericGF field")
            return
        }
        // A divisor with a zero first coefficient cannot be divided by, so this is reported and
        // nothing is written.
        if (divisorCoefficients[0] == 0) {
            okio.a.h("Divide by 0")
            return
        }
        // Finds the divisor coefficient at the position given by genPoly.b() and derives from it,
        // through the field tables, the multiplier used for every step below.
        val leading = divisorCoefficients[divisorCoefficients.size - 1 - genPoly.b()]
        if (leading == 0) {
            throw ArithmeticException()
        }
        val inverse = field.a[field.d - field.b[leading] - 1]
        var quotient = zero
        // Long division: each round scales the divisor to cancel the remainder's leading term and
        // combines it into the remainder, until the remainder's b() drops below the divisor's or
        // its first coefficient is zero.
        while (true) {
            val remainderCoefficients = remainder.b
            if (remainder.b() < genPoly.b() || remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.b() - genPoly.b()
            val scale = field.a(remainderCoefficients[remainderCoefficients.size - 1 - remainder.b()], inverse)
            val termField = genPoly.a
            if (degreeDifference < 0) {
                okio.a.m()
                return
            }
            val term = if (scale == 0) {
                termField.c
            } else {
                // The scaled divisor gets degreeDifference trailing zero slots, which lines its
                // leading term up with the remainder's.
                val product = IntArray(divisorCoefficients.size + degreeDifference)
                for (i in divisorCoefficients.indices) {
                    product[i] = termField.a(divisorCoefficients[i], scale)
                }
                com.google.zxing.common.reedsolomon.b(termField, product)
            }
            if (degreeDifference < 0) {
                okio.a.m()
                return
            }
            val monomial = if (scale == 0) {
                zero
            } else {
                // The quotient term has scale first followed by degreeDifference zeros; only the
                // remainder is used afterwards.
                val coefficients = IntArray(degreeDifference + 1)
                coefficients[0] = scale
                com.google.zxing.common.reedsolomon.b(field, coefficients)
            }
            quotient = quotient.a(monomial)
            remainder = remainder.a(term)
        }
        val division = arrayOf(quotient, remainder)
        val ecCoefficients = division[1].b
        // The remainder can be shorter than the check area; the missing high-order positions are
        // zero-filled first, so the coefficients end flush with the array.
        val numZeroCoefficients = errorCorrectionBytes - ecCoefficients.size
        // Example: 4 check bytes and a 3-coefficient remainder set received[6] to 0 and copy the
        // remainder into received[7..9].
        for (i in 0 until numZeroCoefficients) {
            received[dataBytes + i] = 0
        }
        System.arraycopy(ecCoefficients, 0, received, dataBytes + numZeroCoefficients, ecCoefficients.size)
    }

    /**
     * Returns the value in c only while the privacy check passes; otherwise the caller gets null
     * even when a value is stored.
     */
    fun m(): String? {
        return if (com.amazon.aps.ads.privacy.c.f.b()) {
            c as String?
        } else {
            null
        }
    }

    /**
     * Resolves the installation file lazily with double-checked locking on this instance, so it is
     * created once and then read from b without taking the lock.
     */
    fun n(): File {
        return (b as File?) ?: synchronized(this) {
            (b as File?) ?: File(
                (c as FirebaseApp).applicationContext.filesDir,
                "PersistedInstallation." + (c as FirebaseApp).persistenceKey + ".json"
            ).also {
                b = it
            }
        }
    }

    override fun onAdClicked(ad: MolocoAd) {
        (b as com.moloco.sdk.internal.publisher.a).onAdClicked(ad)
    }

    override fun onAdHidden(ad: MolocoAd) {
        (b as com.moloco.sdk.internal.publisher.a).onAdHidden(ad)
    }

    /**
     * Kind 10 handles a newly fetched token; any other kind treats the result as ad markup to load
     * into the banner.
     */
    override fun onSuccess(result: Any?) {
        when (a) {
            10 -> {
                val iid = b as FirebaseInstanceId
                // c holds the previous token record, or null when none exists, in which case every
                // callback is notified.
                val subscriptions = c as h?
                val newToken = (result as d).a

                // Don't invoke observers if the new token is the same as the old one.
                if (subscriptions == null || !newToken.equals(subscriptions.a)) {
                    val callbacks = iid.h
                    val size = callbacks.size
                    // Uses indexed access over the size read once, so callbacks registered during
                    // the loop are not reached in this pass.
                    for (index in 0 until size) {
                        val callback = callbacks[index]
                        FirebaseMessaging.d((callback as k).a, newToken)
                    }
                }
            }

            else -> {
                val response = result as String
                val bannerContainer = c as MraidAdView
                val adResponse = b as io.bidmachine.iab.mraid.v0
                // Once the response's flag is set, later markup is ignored and nothing is loaded.
                if (!adResponse.g.get()) {
                    adResponse.i(bannerContainer.getBaseUrl(), response, bannerContainer.d)
                }
            }
        }
    }

    /**
     * Checks the network-state permission once per instance and caches the answer in c; the debug
     * message is logged on every call while the permission is missing.
     */
    fun p(context: Context): Boolean {
        var state = c as Boolean?
        if (state == null) {
            state = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED
            this.c = state
        }
        if (!state && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return state
    }

    /**
     * Same caching scheme for the wake-lock permission, but stored in b, so p() and q() can share
     * one instance without overwriting each other.
     */
    fun q(context: Context): Boolean {
        var state = b as Boolean?
        if (state == null) {
            val hasPermission: Boolean = (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED)
            this.b = hasPermission
            state = hasPermission
        }
        if (!state && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return state
    }

    /**
     * Serializes the installation entry to JSON, writes it to a temp file in the files directory,
     * and renames that file onto the path from n(), so the stored file is replaced in one rename
     * rather than rewritten in place.
     */
    fun r(installationEntry: com.google.firebase.installations.local.b) {
        try {
            val json = JSONObject()
            json.put("Fid", installationEntry.a)
            // The status is stored in its mapped form, which s() turns back through its own status
            // table when reading.
            json.put("Status", com.amazon.aps.ads.model.c.b(installationEntry.b))
            json.put("AuthToken", installationEntry.c)
            json.put("RefreshToken", installationEntry.d)
            json.put("TokenCreationEpochInSecs", installationEntry.f)
            json.put("ExpiresInSecs", installationEntry.e)
            json.put("FisError", installationEntry.g)
            val tmpPersistedInstallation = File.createTempFile("PersistedInstallation", "tmp", (c as FirebaseApp).applicationContext.filesDir)
            val output = FileOutputStream(tmpPersistedInstallation)
            try {
                output.use { it.write(json.toString().toByteArray(charset("UTF-8"))) }
            } catch (e: IOException) {
                // A failed write removes the partial temp file before the error reaches the outer
                // catch.
                tmpPersistedInstallation.delete()
                throw e
            }

            if (!tmpPersistedInstallation.renameTo(n())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {
        } catch (ignored: IOException) {
        }
    }

    /**
     * Reads the file from n() in 16384-byte chunks and rebuilds the entry; a missing or malformed
     * file yields an empty object, so every field takes its default.
     */
    fun s(): com.google.firebase.installations.local.b? {
        val inputBuffer = ByteArrayOutputStream()
        val temp = ByteArray(16384)
        val json = try {
            FileInputStream(n()).use { input ->
                while (true) {
                    val readBytes = input.read(temp, 0, 16384)
                    if (readBytes < 0) {
                        break
                    }
                    inputBuffer.write(temp, 0, readBytes)
                }
            }
            JSONObject(inputBuffer.toString())
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        // optString with a null fallback leaves absent string fields null, while the numeric
        // fields default to 0.
        val fid = json.optString("Fid", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreationTime = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // The stored index selects the status from a five-entry table; an absent file gives index
        // 0.
        val status = com.amazon.aps.ads.model.c.c(5)[statusIndex]
        if (status != 0) {
            val missing = if (status == 0) " registrationStatus" else ""
            if (missing.isEmpty()) {
                return com.google.firebase.installations.local.b(fid, status, authToken, refreshToken, expiresIn, tokenCreationTime, fisError)
            }
            okio.a.u("Missing required properties:$missing")
            return null
        }
        // A zero status counts as having no registration status, so it is reported and null is
        // returned instead of an entry.
        ip.n("Null registrationStatus")
        return null
    }

    /**
     * Kind 8 chains the crash-time report upload after settings arrive; every other kind fetches
     * settings, caches them and publishes them, finishing with a null result.
     */
    override fun then(input: Any?): Task<Any?> {
        when (a) {
            8 -> {
                val settingsData = input as com.google.firebase.crashlytics.internal.settings.d?
                val core = c as com.google.firebase.crashlytics.internal.common.i
                val controller = core.f
                val task: Task<*>
                // Without settings the chain still completes, with a null result, so callers
                // waiting on it are not left hanging.
                if (settingsData == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
                    task = Tasks.forResult(null)
                } else {
                    val reportUploaderTask = CrashlyticsController.a(controller)
                    val previousReportUploadAttempt = controller.m
                    val worker = controller.e.a
                    // The returned task completes only after both the report uploader task and the
                    // follow-up of the previous upload attempt finish.
                    task = Tasks.whenAll(
                        reportUploaderTask,
                        previousReportUploadAttempt.v(if (core.e) b as String? else null, worker)
                    )
                }
                @Suppress("UNCHECKED_CAST")
                return task as Task<Any?>
            }

            else -> {
                val controller = c as com.google.android.datatransport.cct.internal.s
                // Submits the fetch to the worker executor and blocks this thread on get() until
                // it returns; a null bundle skips every update below.
                val fetchedBundle = (b as CrashlyticsWorkers).c.a.submit(androidx.webkit.internal.b(this, 5)).get() as JSONObject?
                if (fetchedBundle != null) {
                    val fetchedSettings = (controller.c as coil.disk.j).s(fetchedBundle)
                    val cachedSettingsIo = controller.e as com.google.firebase.crashlytics.internal.settings.a
                    val expiresAt = fetchedSettings.c
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
                    }
                    var writer: FileWriter? = null
                    try {
                        // The expiry from the parsed settings is added to the bundle before
                        // writing, so the cached file carries its own expiry time.
                        fetchedBundle.put("expires_at", expiresAt)
                        writer = FileWriter(cachedSettingsIo.a)
                        writer.write(fetchedBundle.toString())
                        writer.flush()
                    } catch (e: Exception) {
                        // A cache write failure is only logged; the settings are still stored and
                        // published below.
                        Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
                    } finally {
                        // Closes the writer in finally, also when it was never opened, with a
                        // message to use if closing fails.
                        com.google.firebase.crashlytics.internal.common.g.b(writer, "Failed to close settings writer.")
                    }
                    com.google.android.datatransport.cct.internal.s.f("Loaded settings: ", fetchedBundle)
                    val instanceIdentifier = (controller.b as com.google.firebase.crashlytics.internal.settings.f).f
                    val editor = (controller.a as Context)
                        .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                    // Stores the current instance identifier so later runs can compare against it.
                    editor.putString("existing_instance_identifier", instanceIdentifier)
                    editor.apply()
                    @Suppress("UNCHECKED_CAST")
                    (controller.h as AtomicReference<Any?>).set(fetchedSettings)
                    @Suppress("UNCHECKED_CAST")
                    ((controller.i as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(fetchedSettings)
                }
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Kind 7 reports the wrapped callable's text; every other kind uses the default object text.
     */
    override fun toString(): String = when (a) {
        7 -> (c as a0<*>).toString()
        else -> super.toString()
    }

    /**
     * Turns a load timeout into a creative-specific timeout error, using the view model's creative
     * type to choose which one to forward to the renderer in b.
     */
    override fun u(error: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a) {
        val adRenderer = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f
        val vm = c as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0
        val creativeType = vm.creativeType
        // A null creative type gets branch -1; otherwise the type's ordinal is mapped through a
        // table to a branch number.
        val branch = if (creativeType == null) {
            -1
        } else {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a0.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$l`[creativeType.ordinal]
        }
        when (branch) {
            -1 -> MolocoLogger.error(vm.p, "creativeType is null", Throwable())
            1 -> adRenderer.u(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.VAST_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            2 -> adRenderer.u(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.MRAID_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            3 -> adRenderer.u(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.STATIC_BANNER_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            // Branches 4 to 6 only log an error and forward nothing.
            4, 5, 6 -> MolocoLogger.error(
                vm.p,
                "Template creative types should not be used with AggregatedBanner. Use TemplateBannerView instead."
            )
            7 -> MolocoLogger.error(vm.p, "Unknown creative type for timeout error")
            else -> io.bidmachine.ads.networks.adaptiverendering.e.b()
        }
    }

    override fun a(error: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c) {
        (b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f).a(error)
    }

    /**
     * Picks the flow to expose from the current value of the state flow in b: each known state
     * subtype gives a flow from its own object, and a null state gives the fallback flow from c.
     */
    override fun l(): n1<*>? {
        val state = (b as p1<*>).value as x?
        if (state is t) {
            return state.a.h.d as z0<*>
        }
        if (state is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.u) {
            return state.a.d.d as z0<*>
        }
        if (state is v) {
            return state.a.y.f as p1<*>
        }
        if (state is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.w) {
            return state.a.e.d as z0<*>
        }
        if (state == null) {
            return c as p1<*>
        }
        // Any other state calls this handler and then yields null.
        io.bidmachine.ads.networks.adaptiverendering.e.b()
        return null
    }

    companion object {
        /**
         * Shared instance created by o(); it stays null until o() is first called.
         */
        @JvmField
        var d: g? = null

        /**
         * Minimum level read by every h() call on any instance; it starts at 4 and 0 turns off
         * logcat output.
         */
        @JvmField
        var e = 4

        /**
         * Synchronized, so concurrent first calls create only one kind 0 instance; its slots start
         * empty and get filled later, as q() and p() do.
         */
        @JvmStatic
        @Synchronized
        fun o(): g {
            if (d == null) {
                val instance = g(0)
                instance.b = null
                instance.c = null
                d = instance
            }
            return d!!
        }
    }

}

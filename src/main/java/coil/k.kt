/*
 * Holds five untyped slots and a kind code, and when invoked as a suspend function it casts the
 * slots to the types that kind expects and runs one task. The tasks are: starting an interceptor
 * chain, feeding a producer channel, copying a media file, launching a VAST screen with static
 * cleanup, sending an HTTP request, building four corner rects processed in parallel, running an
 * action under a mutex, and downloading a file. Each slot means something different per kind, so a
 * constructor and its branch must agree on slot positions.
 */
package coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q
import io.bidmachine.rendering.internal.meanbackground.z
import io.ktor.http.b0
import io.ktor.http.s
import io.ktor.http.v
import java.io.File
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.q0
import kotlin.jvm.internal.s0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.p
import kotlinx.coroutines.i1
import kotlinx.coroutines.j0
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspend block that runs one of several tasks, selected by [kind],
 * on the values it was created with.
 */
class k(
    var first: Any?,
    var second: Any?,
    var third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Puts config in second, rect in third, context in fourth and bitmap in fifth, which are the
     * positions onMeanBackground reads.
     */
    constructor(bitmap: Bitmap, rect: Rect, config: z, context: CoroutineContext) :
        this(null, config, rect, context, bitmap, 5)

    /**
     * Leaves first and second empty; onChannel reads valueRef from third, flow from fourth and
     * countRef from fifth.
     */
    constructor(valueRef: q0, flow: Flow<*>?, countRef: q0) :
        this(null, null, valueRef, flow, countRef, 1)

    /**
     * Only fourth and fifth are filled, matching what onGuarded casts.
     */
    constructor(mutex: Mutex, action: io.bidmachine.util.cache.k) :
        this(null, null, null, mutex, action, 6)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> onStart()
        // Only kind 1 needs the receiver as a ProducerScope; calling it with a plain scope throws
        // ClassCastException.
        1 -> onChannel(scope as ProducerScope<Any?>)
        2 -> onCopy()
        3 -> onLaunch()
        4 -> onRequest()
        5 -> onMeanBackground(scope)
        6 -> onGuarded(scope)
        else -> onDownload()
    }

    private suspend fun onStart(): Any? {
        val request = first as coil.request.i
        val options = second as m
        val size = third as coil.size.g
        val extra = fourth as d
        // The flag is true exactly when the fifth slot holds a bitmap; null gives false.
        val isMemoryCached = fifth as Bitmap? != null
        return coil.intercept.j(request, options.g, 0, request, size, extra, isMemoryCached).b(request)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onChannel(channel: ProducerScope<Any?>): Any? {
        val valueRef = third as q0
        // A fresh holder per invocation, shared with the launched block, the close callback and
        // the flow collector so they all see the same job.
        val jobRef = s0(0)
        // The current value is sent before any counting or collecting starts, so a receiver always
        // gets one element first.
        channel.send(kotlin.c0(valueRef.a))
        val flow = fourth as Flow<*>?
        val countRef = fifth as q0
        if (flow == null) {
            // Start the counting job once, then keep the channel open until it is closed
            if (countRef.a != 0 && jobRef.a == null) {
                jobRef.a = channel.launch(
                    block = com.google.firebase.sessions.settings.e(countRef, jobRef, valueRef, channel, null, 6)
                        as suspend CoroutineScope.() -> Unit
                )
            }
            // Suspends until the channel is closed, then runs the callback built from jobRef.
            channel.awaitClose(coil.compose.l(jobRef, 28) as () -> Unit)
        } else {
            // With a flow present, the collector receives the same countRef, jobRef, channel and
            // valueRef, and this call returns when the flow completes.
            p.m(flow).collect(o0(countRef, jobRef, channel, valueRef))
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onCopy(): Any? {
        val url = second as String
        val mediaCache = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i
        val destinationFile = third as File
        val filePath = fourth as String
        val headers = fifth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b
        // The copy block runs on the IO dispatcher and this call suspends until it finishes.
        withContext(
            Dispatchers.IO,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c(
                mediaCache.b, url, destinationFile, headers, filePath, null
            ) as suspend CoroutineScope.() -> Any?
        )
        // Both map entries for the url are dropped only after the copy returns normally; if it
        // throws, they stay.
        mediaCache.f_2.remove(url)
        mediaCache.g.remove(url)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onLaunch(): Any? {
        try {
            // These static fields are set before the block starts, so anything reading
            // VastActivity during the run sees them.
            VastActivity.g_2 = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a
            val params = second as q
            VastActivity.h = params.h
            // coroutineScope returns only after the block and all its children complete.
            return coroutineScope(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.a(
                    third as com.google.firebase.heartbeatinfo.i,
                    fourth as Context,
                    params,
                    fifth as String,
                    null
                ) as suspend CoroutineScope.() -> i1
            )
        } finally {
            // The finally block runs on success, failure and cancellation alike, finishing any
            // open activity and clearing every static field set above.
            val activity = VastActivity.f.get() as VastActivity?
            if (activity != null) {
                activity.finish()
            }
            VastActivity.i_2 = null
            VastActivity.g_2 = null
            VastActivity.l_2 = null
            VastActivity.h = null
            com.google.firebase.crashlytics.internal.stacktrace.a.m()
        }
    }

    private suspend fun onRequest(): Boolean {
        val url = second as String
        val byteArrayClass = ByteArray::class.java
        val clientInstance = first as io.ktor.client.d
        val userAgent = third as String?
        val payload: Any? = fourth as ByteArray?
        val httpMethod = fifth as io.ktor.http.e
        val builder = io.ktor.client.request.c().apply {
            // The same d call is made again as the last step of the builder.
            d(s.c)
            b0.b(a_4, url)
            if (userAgent != null && !userAgent.isBlank()) {
                c.c("User-Agent", userAgent)
            }
            // A null payload sends the content object a as the body, typed as ByteArray; a payload
            // of type content.c is passed with a null type; any other payload is sent as a
            // ByteArray body.
            if (payload == null) {
                d = io.ktor.http.content.a.a
                b(
                    io.ktor.util.reflect.a(
                        kotlin.jvm.internal.t0.a(byteArrayClass),
                        try {
                            kotlin.jvm.internal.t0.d(byteArrayClass)
                        } catch (e: Throwable) {
                            null
                        }
                    )
                )
            } else if (payload is io.ktor.http.content.c) {
                d = payload
                b(null)
            } else {
                d = payload
                b(
                    io.ktor.util.reflect.a(
                        kotlin.jvm.internal.t0.a(byteArrayClass),
                        try {
                            kotlin.jvm.internal.t0.d(byteArrayClass)
                        } catch (e: Throwable) {
                            null
                        }
                    )
                )
            }
            com.facebook.appevents.codeless.i.i(this, httpMethod)
            // The builder gets the HTTP method, then a 5000 millisecond value.
            com.facebook.gamingservices.cloudgaming.a.e(this, 5000L)
            d(s.c)
        }
        // The response status code decides the result; the call is not otherwise inspected.
        val call = io.bidmachine.media3.extractor.k(builder, clientInstance).v() as io.ktor.client.call.h
        val status = call.d()
        MolocoLogger.debugBuildLog(
            "HttpClient",
            "Response status: $status for url: $url"
        )
        // Success when the status lies in [v.c, v.k)
        val code = status.a
        // The range is half open: a code equal to v.c.a gives true, a code equal to v.k.a gives
        // false, and anything below the lower bound or at or above the upper bound gives false.
        return code - v.c.a >= 0 && code - v.k.a < 0
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onMeanBackground(scope: CoroutineScope): Any? {
        val config = second as z
        val rect = third as Rect
        val meanConfig = config.d.b as io.bidmachine.rendering.internal.meanbackground.f
        // An empty rect yields no sub-rects, so nothing is launched and an empty list is returned.
        val scaledRects: List<Rect> = if (rect.isEmpty) {
            emptyList()
        } else {
            val directions = com.amazon.aps.ads.model.c.c(4)
            directions.map { direction ->
                val sizer = meanConfig.c
                // Both sizes come from the same sizer with the rect's width and height; A is the
                // inset from the edges and B is the square's side.
                val bitmapSizeA = sizer.a(rect.width(), rect.height(), meanConfig.a)
                val bitmapSizeB = sizer.a(rect.width(), rect.height(), meanConfig.b)
                when (com.amazon.aps.ads.model.c.b(direction)) {
                    // Example for rect (0,0,100,100) with A=10 and B=20: case 0 gives
                    // (10,10,30,30), case 1 gives (70,10,90,30), case 2 gives (10,70,30,90) and
                    // case 3 gives (70,70,90,90).
                    0 -> {
                        val left = rect.left + bitmapSizeA
                        val top = rect.top + bitmapSizeA
                        Rect(left, top, left + bitmapSizeB, bitmapSizeB + top)
                    }
                    1 -> {
                        val right = rect.right - bitmapSizeA
                        val top = rect.top + bitmapSizeA
                        Rect(right - bitmapSizeB, top, right, bitmapSizeB + top)
                    }
                    2 -> {
                        val left = rect.left + bitmapSizeA
                        val bottom = rect.bottom - bitmapSizeA
                        Rect(left, bottom - bitmapSizeB, bitmapSizeB + left, bottom)
                    }
                    3 -> {
                        val right = rect.right - bitmapSizeA
                        val bottom = rect.bottom - bitmapSizeA
                        Rect(right - bitmapSizeB, bottom - bitmapSizeB, right, bottom)
                    }
                    else -> {
                        // map is inline, so this return leaves onMeanBackground itself and returns
                        // null, not one list element.
                        io.bidmachine.ads.networks.adaptiverendering.e.b()
                        return null
                    }
                }
            }
        }
        val injectedContext = fourth as CoroutineContext
        val bitmap = fifth as Bitmap
        val deferredList = scaledRects.map { r ->
            val combinedContext = injectedContext.plus(io.bidmachine.rendering.internal.c0.i.a())
            // One async per rect runs under the caller's scope, so a failure in one cancels its
            // siblings.
            scope.async(
                combinedContext,
                block = com.moloco.sdk.internal.publisher.v(config, bitmap, r, null, 10)
                    as suspend CoroutineScope.() -> Any?
            )
        }
        // Results come back in the same order as scaledRects.
        return deferredList.awaitAll()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onGuarded(scope: CoroutineScope): Any? {
        val mutex = fourth as Mutex
        val action = fifth as io.bidmachine.util.cache.k
        // withLock releases the mutex even if the action throws, and invocations sharing one mutex
        // run one at a time.
        return mutex.withLock {
            (action as suspend (CoroutineScope) -> Any?).invoke(scope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun onDownload(): Any? {
        val connection = first as com.google.android.datatransport.runtime.h
        val jobToJoin = connection.j as j0
        // x is called on connection.j before the lazy downloader is touched.
        jobToJoin.x()
        val lazyHolder = connection.g as Lazy<*>
        // Reading value initializes the lazy holder on first use; later calls reuse that instance.
        val downloaderInstance = lazyHolder.value as io.bidmachine.util.download.j
        val url = second as String
        val targetFile = third as File
        val timeout = fourth as kotlin.time.d
        // The returned Result is checked below, so failures from the downloader are not thrown
        // here.
        val result = downloaderInstance.a(url, targetFile, timeout)
        val content = result.getOrNull() as io.bidmachine.util.download.b?
        val callback = fifth as io.bidmachine.util.download.e
        val mutexLock = connection.h
        // The callback is removed under connection.h, whether the download succeeded or not.
        synchronized(mutexLock) {
            (connection.i as LinkedHashMap<Any?, Any?>).remove(callback)
        }
        if (content == null) {
            // The failure wraps the downloader's exception as its cause; that cause is null if the
            // result succeeded with a null value.
            return Result.failure<Any?>(
                Exception("Failed to download content from url ($url)", result.exceptionOrNull())
            )
        }
        return Result.success(content)
    }
}

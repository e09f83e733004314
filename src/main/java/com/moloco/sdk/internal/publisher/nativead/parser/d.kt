/*
 * Runs one of several coroutine jobs, chosen by the integer kind that each constructor sets and
 * that invoke dispatches on. The five fields are fixed at construction, and their types depend on
 * kind. Kinds 1 and 2 start one async child per asset and await them all. Kind 3 loads the main
 * VAST ad and a second, extra piece side by side, then records the outcome on the loader and
 * notifies the listener. Kinds 4 and 5 forward their stored arguments to static helpers, and every
 * other kind runs a Runnable after an optional delay.
 */
package com.moloco.sdk.internal.publisher.nativead.parser

import android.webkit.WebView
import com.facebook.appevents.l
import com.facebook.internal.security.a
import com.google.firebase.iid.g
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.a0
import com.moloco.sdk.internal.b0
import com.moloco.sdk.internal.ilrd.q
import com.moloco.sdk.internal.z
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.f
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by several callers; [kind] selects which work it does.
 */
class d private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val millis: Long,
    private val target: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Kind 4 stores the renderer in first, the listener in second and the loader in target.
     */
    constructor(loader: e0, renderer: f0, millis: Long, listener: f) :
        this(4, renderer, listener, millis, loader)

    /**
     * Kind 5 keeps the detector as target.
     */
    constructor(
        detector: io.bidmachine.rendering.internal.detector.engagedclick.f,
        view: WebView,
        params: io.bidmachine.rendering.model.engagedclick.e,
        millis: Long
    ) : this(5, view, params, millis, detector)

    /**
     * Kind 6 has no target, and it reaches invoke's else branch, as any kind outside 0 to 5 would.
     */
    constructor(millis: Long, runnable: Runnable, taskManager: io.bidmachine.util.taskmanager.coroutine.a) :
        this(6, runnable, taskManager, millis, null)

    /**
     * The kind is passed explicitly here; kind 1, for example, wraps each of its assets in
     * d(asset, handler, millis, 0).
     */
    constructor(first: Any?, second: Any?, millis: Long, kind: Int) :
        this(kind, first, second, millis, null)

    /**
     * Each branch casts first, second and target to the types its constructor stored; a mismatch
     * throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val asset = first as com.moloco.sdk.internal.publisher.nativead.model.e
                // The asset is paired with its result so a caller can still tell which result
                // belongs to which asset after the parallel awaits.
                return asset to a.f(asset, second as kotlin.k, millis)
            }
            1 -> {
                val assets = first as List<com.moloco.sdk.internal.publisher.nativead.model.e>
                val handler = second as kotlin.k
                // awaitAll returns results in list order, gives an empty list for no assets, and
                // throws if any child fails.
                return assets.map { asset ->
                    scope.async(block = d(asset, handler, millis, 0))
                }.awaitAll()
            }
            2 -> {
                val assets = first as List<com.moloco.sdk.internal.publisher.nativead.model.e>
                val handler = second as kotlin.v
                return assets.map { asset ->
                    scope.async(block = q(asset, handler, millis, 3))
                }.awaitAll()
            }
            3 -> {
                val loader = first as m
                val listener = second as f
                // A loader whose g already holds a success is not loaded again; the listener is
                // told at once.
                if (loader.g is a0) {
                    listener.a()
                    return Unit
                }
                // The main ad and the extra piece are started before either is awaited, so they
                // load concurrently.
                val mainAd = scope.async(
                    block = com.moloco.sdk.internal.services.analytics.a(millis, loader, 1)
                )
                // overlay is null when any link in this chain is null.
                val overlay: r0? = loader.a.d.a?.i?.let { l.H(it) }
                val extra = scope.async(
                    block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l(millis, overlay, loader, 0)
                )
                // Only a timeout is caught here; any other exception from the main load propagates
                // out of invoke.
                val result = try {
                    mainAd.await() as b0
                } catch (e: TimeoutCancellationException) {
                    MolocoLogger.debug("VastAdLoad", "main VAST ad didn't load due to timeout")
                    // The extra piece is cancelled because no result will be built from it.
                    extra.cancel()
                    val error = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.VAST_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                    // loader.g is set to the failure before listener.u is called.
                    loader.g = z(error)
                    listener.u(error)
                    return Unit
                }
                when (result) {
                    is a0 -> {
                        val ad = result.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a
                        // The extra piece is awaited only on this success path and is combined
                        // with the main ad.
                        val preparedAd = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a.a(
                            ad,
                            extra.await() as r0?
                        )
                        loader.g = a0(preparedAd)
                        val recorder = loader.f
                        // k is set only when a recorder is present; otherwise it is cleared to
                        // null.
                        loader.k = if (recorder != null) {
                            (recorder as com.moloco.sdk.acm.recorder.c).c("vast_show_file_not_exists_load_to_show_ms")
                        } else {
                            null
                        }
                        // withContext suspends until the IO block finishes, so h and the listener
                        // are updated only after it.
                        withContext(Dispatchers.IO, com.google.firebase.datastorage.b(loader, preparedAd, 9))
                    }
                    is z -> {
                        m.b(
                            loader,
                            extra,
                            listener,
                            result.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c
                        )
                        return Unit
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // h becomes true only on the success path; the timeout and error paths return
                // before reaching it.
                loader.h.value = true
                listener.a()
                return Unit
            }
            4 -> {
                val renderer = first as f0
                e0.b(target as e0)
                // When f0.e returns null, nothing is scheduled.
                f0.e(renderer)?.a(millis, g(18, second as f, renderer))
                return Unit
            }
            5 -> {
                io.bidmachine.rendering.internal.detector.engagedclick.f.a(
                    target as io.bidmachine.rendering.internal.detector.engagedclick.f,
                    first as WebView,
                    second as io.bidmachine.rendering.model.engagedclick.e,
                    millis
                )
                return Unit
            }
            else -> {
                val taskManager = second as io.bidmachine.util.taskmanager.coroutine.a
                val runnable = first as Runnable
                // The finally block runs taskManager.d(runnable) even if the coroutine is
                // cancelled during the delay.
                try {
                    // A millis of zero or less runs the task without waiting.
                    if (millis > 0L) {
                        delay(millis)
                    }
                    // Failures of the task itself are swallowed.
                    runCatching {
                        if (runnable is io.bidmachine.util.taskmanager.b) {
                            // A task of type b is skipped when its flag a is already true.
                            if (!runnable.a.get()) {
                                runnable.c(scope.coroutineContext)
                            }
                        } else {
                            runnable.run()
                        }
                    }
                } finally {
                    // Failures in d are swallowed as well, so they do not replace an exception
                    // already in flight.
                    runCatching { taskManager.d(runnable) }
                }
                return Unit
            }
        }
    }
}

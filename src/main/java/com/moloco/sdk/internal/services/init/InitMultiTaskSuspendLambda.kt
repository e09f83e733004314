/*
 * Runs one of five coroutine bodies chosen by kind. Kind 0 writes an init response to shared
 * preferences as Base64 and records timer and count metrics. Kind 1 sends a UTF-8 string through a
 * persistent transport. Kinds 2 and 3 look up a named controller element and, if it has the
 * expected class, hand it to d.a for the simulateClick or start action. Any other kind dispatches
 * the configured action for an event. invoke copies the lambda through create, which casts and
 * re-packs arg0 to arg3 for the kind, then runs invokeSuspend with a successful Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.moloco.sdk.internal.services.init

import android.util.Base64
import com.moloco.sdk.SdkInitResponse
import com.moloco.sdk.acm.CountEvent
import com.moloco.sdk.acm.recorder.BackgroundRecorder
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventTransportHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportImpl
import io.bidmachine.rendering.internal.controller.z
import io.bidmachine.rendering.model.v
import io.bidmachine.rendering.model.y
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda shared by several tasks; [kind] selects which task runs and how
 * [arg0]..[arg3] are interpreted.
 */
internal final class InitMultiTaskSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the body in create and invokeSuspend; any value other than 0 to 3 takes the event
     * branch.
     */
    @JvmField
    val kind: Int

    /**
     * This is mutable because kinds 2 and 3 leave it null at construction, and create then stores
     * the coroutine scope here.
     */
    @JvmField
    var arg0: Any?

    @JvmField
    val arg1: Any?

    @JvmField
    val arg2: Any?

    @JvmField
    val arg3: Any?

    constructor(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        completion: Continuation<*>?,
        kind: Int
    ) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * Used for kinds 2 and 3: arg1 is the controller, arg2 the element name and arg3 the action
     * argument, while arg0 stays null until create fills it.
     */
    constructor(
        controller: z,
        name: String,
        completion: Continuation<*>?,
        arg3: Any?,
        kind: Int
    ) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.arg0 = null
        this.arg1 = controller
        this.arg2 = name
        this.arg3 = arg3
    }

    /**
     * Builds a fresh lambda of the same kind from the stored args. value is the scope passed by
     * invoke and is used only by kinds 2 and 3. Each cast throws ClassCastException if an arg has
     * the wrong type for the kind.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> return InitMultiTaskSuspendLambda(
                arg0 as MetricsRecorder,
                arg1 as CacheKey,
                arg2 as SdkInitResponse,
                arg3 as SharedPrefs,
                completion,
                0
            )
            1 -> return InitMultiTaskSuspendLambda(
                arg0 as String,
                arg1 as EventTransportHandler,
                arg2 as String,
                arg3 as io.ktor.http.e,
                completion,
                1
            )
            2 -> {
                val lambda = InitMultiTaskSuspendLambda(
                    arg1 as z,
                    arg2 as String,
                    completion,
                    arg3 as io.bidmachine.iab.utils.j,
                    2
                )
                // The copy must hold the scope, since invokeSuspend for kinds 2 and 3 casts arg0
                // to CoroutineScope.
                lambda.arg0 = value
                return lambda
            }
            3 -> {
                val lambda = InitMultiTaskSuspendLambda(
                    arg1 as z,
                    arg2 as String,
                    completion,
                    arg3 as String,
                    3
                )
                lambda.arg0 = value
                return lambda
            }
            else -> {
                // The fallback re-packs with the first constructor and keeps arg2 uncast, so the
                // copy gets kind 4 even if this one had some other unknown value.
                val eventSource = arg0 as io.bidmachine.rendering.internal.event.g
                val event = arg1 as y
                val payloads = arg3 as List<*>
                return InitMultiTaskSuspendLambda(eventSource, event, arg2, payloads, completion, 4)
            }
        }
    }

    /**
     * Every kind follows the same path: p1 must be a CoroutineScope and p2 the caller's
     * continuation. A new instance runs from its start, so this object's args are read but never
     * changed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, completion) as InitMultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, completion) as InitMultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            2 -> (create(scope, completion) as InitMultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            3 -> (create(scope, completion) as InitMultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
            else -> (create(scope, completion) as InitMultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
        }
    }

    public final override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val cacheKey = arg1 as CacheKey
                // Rethrows if the coroutine was resumed with a failure, before any metric timer
                // starts.
                result.getOrThrow()
                val recorder = arg0 as BackgroundRecorder
                // The timer spans encoding and commit and is recorded on every path below, tagged
                // with the outcome.
                val trace = recorder.startTimerEvent("SDKInitCacheWrite")

                try {
                    MolocoLogger.info("InitCacheImpl", "Updating cache for cacheKey: " + cacheKey.key)
                    val bytes = (arg2 as SdkInitResponse).toByteArray()
                    // Flag 0 is Base64.DEFAULT. A null or empty string counts as an encoding
                    // failure and skips the write.
                    val encoded: String? = Base64.encodeToString(bytes, 0)
                    val encodingFailed: Boolean
                    if (encoded != null && encoded.length != 0) {
                        encodingFailed = false
                    } else {
                        MolocoLogger.warn(
                            "InitCacheImpl",
                            "Failed to encode SDKInitResponse for cacheKey: " + cacheKey.key
                        )
                        encodingFailed = true
                    }

                    // commit writes synchronously and returns false when the write fails, which
                    // becomes commit_failure below.
                    val committed = if (!encodingFailed) {
                        (arg3 as SharedPrefs).preferences.edit().putString(cacheKey.key, encoded).commit()
                    } else {
                        false
                    }

                    if (committed) {
                        MolocoLogger.info(
                            "InitCacheImpl",
                            "Successfully updated cache for cacheKey: " + cacheKey.key
                        )
                        trace.withTag("Result", "success")
                        recorder.recordTimerEvent(trace)
                        val countEvent = CountEvent("SDKInitCacheWrite")
                        countEvent.withTag("Result", "success")
                        recorder.recordCountEvent(countEvent)
                    } else {
                        // Only two reasons reach here: encoding_failure when nothing was encoded,
                        // and commit_failure when commit returned false.
                        val reason: String
                        if (encodingFailed) {
                            reason = "encoding_failure"
                        } else {
                            reason = "commit_failure"
                        }

                        MolocoLogger.warn(
                            "InitCacheImpl",
                            "Failed to update cache for cacheKey: " + cacheKey.key + " with error: " + reason
                        )
                        trace.withTag("Result", "failure")
                        trace.withTag("Reason", reason)
                        recorder.recordTimerEvent(trace)
                        val countEvent = CountEvent("SDKInitCacheWrite")
                        countEvent.withTag("Result", "failure")
                        countEvent.withTag("Reason", reason)
                        recorder.recordCountEvent(countEvent)
                    }
                } catch (e: Exception) {
                    // Any Exception, including a failed cast of arg2 or arg3, is logged and
                    // recorded with the exception's simple class name as the reason, e.g.
                    // IllegalStateException. It is not rethrown.
                    MolocoLogger.warn(
                        "InitCacheImpl",
                        "Failed to update cache for cacheKey: " + cacheKey.key + " with exception",
                        e
                    )
                    trace.withTag("Result", "failure")
                    trace.withTag("Reason", e.javaClass.simpleName)
                    recorder.recordTimerEvent(trace)
                    val countEvent = CountEvent("SDKInitCacheWrite")
                    countEvent.withTag("Result", "failure")
                    countEvent.withTag("Reason", e.javaClass.simpleName)
                    recorder.recordCountEvent(countEvent)
                }

                return Unit
            }
            1 -> {
                result.getOrThrow()
                // The body is encoded as UTF-8 bytes. arg2 is the destination URL and arg3 the
                // option, and both are passed to send unchanged with null as the last argument.
                val bytes = (arg0 as String).toByteArray(Charsets.UTF_8)
                val transport = (arg1 as EventTransportHandler).transport
                val url = arg2 as String
                val httpOption = arg3 as io.ktor.http.e
                (transport as PersistentTransportImpl).send(url, bytes, httpOption, null)
                return Unit
            }
            2 -> {
                result.getOrThrow()
                val scope = arg0 as CoroutineScope
                val controller = arg1 as z
                val name = arg2 as String
                // Looks the element up by name; a missing element is reported through z.h with the
                // action name simulateClick.
                val found = controller.p(name)
                if (found == null) {
                    z.h(controller, "simulateClick", name)
                } else {
                    var target: Any? = null
                    // Class.cast throws ClassCastException when found is not a p. That exception
                    // is swallowed, so target stays null and z.i reports the expected class name
                    // instead.
                    try {
                        target = io.bidmachine.rendering.internal.p::class.java.cast(found)
                    } catch (e: Throwable) {
                    }
                    if (target == null) {
                        z.i(
                            controller,
                            "simulateClick",
                            name,
                            io.bidmachine.rendering.internal.p::class.java.simpleName
                        )
                    } else {
                        // Only a correctly typed target reaches here. It is wrapped with the
                        // scope, the arg3 value and selector 1 and passed to d.a.
                        io.bidmachine.rendering.utils.d.a(
                            io.bidmachine.rendering.internal.adform.video.player.a(
                                target,
                                scope,
                                arg3 as io.bidmachine.iab.utils.j,
                                1
                            )
                        )
                    }
                }

                return Unit
            }
            3 -> {
                result.getOrThrow()
                val scope = arg0 as CoroutineScope
                val controller = arg1 as z
                val name = arg2 as String
                // This is the same lookup as kind 2, but with the action name start, the expected
                // class g, a String argument and selector 2.
                val found = controller.p(name)
                if (found == null) {
                    z.h(controller, "start", name)
                } else {
                    var target: Any? = null
                    try {
                        target = io.bidmachine.rendering.internal.g::class.java.cast(found)
                    } catch (e: Throwable) {
                    }
                    if (target == null) {
                        z.i(
                            controller,
                            "start",
                            name,
                            io.bidmachine.rendering.internal.g::class.java.simpleName
                        )
                    } else {
                        io.bidmachine.rendering.utils.d.a(
                            io.bidmachine.rendering.internal.adform.video.player.a(
                                target,
                                scope,
                                arg3 as String,
                                2
                            )
                        )
                    }
                }

                return Unit
            }
            else -> {
                val payloads = arg3 as List<*>
                val event = arg1 as y
                result.getOrThrow()
                val eventSource = arg0 as io.bidmachine.rendering.internal.event.g
                // With no action map, or no entry for event, this branch does nothing and returns
                // Unit.
                val actions = eventSource.f_2
                if (actions != null) {
                    val model = actions.get(event) as v?
                    if (model != null) {
                        val trackers = model.c
                        val url = model.b_3
                        // A non-blank url goes to the dispatcher; a null or blank one makes g.a
                        // handle trackers and payloads directly.
                        if (url != null && !url.isBlank()) {
                            val dispatcher = eventSource.c
                            // When arg2 is null, text stays null and is passed on as null rather
                            // than as a string.
                            val text = arg2?.toString()
                            // callback captures the source, event, trackers and payloads, and it
                            // is invoked with null when dispatching fails.
                            val callback = io.bidmachine.rendering.internal.event.b(eventSource, event, trackers, payloads)
                            runCatching {
                                if (url.isBlank()) {
                                    io.bidmachine.media3.exoplayer.hls.playlist.d.q(21, event, "request permission url")
                                    callback.invoke(null)
                                } else {
                                    dispatcher.w(21, event, io.bidmachine.iab.mraid.j(url, 27))
                                    (dispatcher.b_3 as io.bidmachine.media3.exoplayer.hls.playlist.d)
                                        .x(dispatcher.c_3 as String, event, text, trackers, url, callback)
                                }
                            }.onFailure {
                                // Any failure from the dispatcher calls is swallowed after one
                                // attempt to run callback with null. A failure inside that
                                // callback is swallowed too.
                                runCatching { callback.invoke(null) }
                            }
                        } else {
                            io.bidmachine.rendering.internal.event.g.a(eventSource, event, trackers, payloads)
                        }
                        return Unit
                    }
                }
                return Unit
            }
        }
    }
}

/*
 * Holds sixteen suspending bodies in one SuspendLambda, with r choosing the body in both create
 * and invokeSuspend. The bodies range from an HTTPS JSON fetch with callbacks and a static ad
 * display to reader and writer scopes around a ktor channel and the start logic for collecting a
 * flow. invoke gets a fresh instance from create, carrying v and w plus t and u where a body needs
 * them, and runs invokeSuspend on it. Inside a body, label marks the resume point, and t and u
 * also keep values that must survive a suspension. Body 15 runs body 14 through this same class
 * for each command it collects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.google.firebase.sessions.settings

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.p0
import com.moloco.sdk.internal.publisher.y0
import com.moloco.sdk.internal.services.bidtoken.u
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.y
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t

import io.ktor.utils.io.x0
import io.ktor.utils.io.z0

import java.io.File

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.q0
import kotlin.jvm.internal.s0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.r
import kotlinx.coroutines.f0
import kotlinx.coroutines.flow.a1
import kotlinx.coroutines.flow.e1
import kotlinx.coroutines.flow.g1
import kotlinx.coroutines.flow.h1
import kotlinx.coroutines.flow.i1
import kotlinx.coroutines.flow.p1
import kotlinx.coroutines.flow.w0
import kotlinx.coroutines.k1
import kotlinx.coroutines.q1

// Several suspend lambda bodies in one class; r selects the body that runs.
public final class e : kotlin.coroutines.jvm.internal.SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point inside the current body: 0 on first entry, then set just before each call whose
     * COROUTINE_SUSPENDED result is checked, so the next invokeSuspend continues after that call.
     * If a body gets a label it does not expect, it passes a message to okio.a.u and returns null.
     */
    @JvmField
    public var label: Int = 0

    /**
     * Body selector, fixed at construction. create copies it into every new instance and maps any
     * value outside 0 to 14 to 15, and invokeSuspend sends every value outside 0 to 14 to its last
     * branch, so r = 15 and r = 20 run the same code.
     */
    @JvmField
    public val r: Int

    /**
     * Holds a captured argument in bodies 0, 1, 2, 6, 7, 9, 10 and 15, and the lambda's parameter
     * in bodies 4, 5 and 14. Bodies 3, 8, 11, 12 and 13 write a value here before suspending and
     * read it back on resume. Body 4 replaces its parameter here with the job list.
     */
    @JvmField
    public var t: Any? = null

    /**
     * Captured argument in most bodies. Bodies 12 and 13 receive the lambda's parameter here as a
     * CoroutineScope. Bodies 3, 12 and 13 also store the block, the scope or a pending Throwable
     * here so it survives a suspension.
     */
    @JvmField
    public var u: Any? = null

    /**
     * v and w are captured arguments, set by every constructor and never reassigned. In several
     * bodies w is the callback, listener or channel that the body reports to.
     */
    @JvmField
    public val v: Any?

    @JvmField
    public val w: Any?

    public constructor(t: Any?, u: Any?, v: Any?, w: Any?, completion: Continuation<Any?>?, r: Int) : super(2, completion) {
        // Four-capture form: create uses it for the bodies that read t and u as captured inputs,
        // and passes the current values through unchanged.
        this.r = r
        this.t = t
        this.u = u
        this.v = v
        this.w = w
    }

    /**
     * Three-capture form that leaves t null. create uses it for bodies 4, 5, 8, 11 and 14, which
     * either fill t from the lambda parameter or only store values in it before suspending. Body
     * 15 also uses it to start body 14.
     */
    public constructor(u: Any?, v: Any?, w: Any?, completion: Continuation<Any?>?, r: Int) : super(2, completion) {
        this.r = r
        this.u = u
        this.v = v
        this.w = w
    }

    /**
     * Two-capture form that leaves t and u null. It is used for body 3, which writes both only
     * before suspending, and for bodies 12 and 13, whose u gets the lambda parameter.
     */
    public constructor(v: Any?, w: Any?, completion: Continuation<Any?>?, r: Int) : super(2, completion) {
        this.r = r
        this.v = v
        this.w = w
    }

    /**
     * Returns a new instance for each call, so label and the stored values start from their
     * initial state rather than from whatever an earlier run left. Only bodies 4, 5, 12, 13 and 14
     * read value; the other bodies ignore it.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val block: e = when (r) {
            0 -> e(t, u, v, w, continuation, 0)
            1 -> e(t, u, v, w, continuation, 1)
            2 -> e(t, u, v, w, continuation, 2)
            // Body 3 keeps only v and w because it writes t and u before its first suspending
            // call.
            3 -> e(v, w, continuation, 3)
            4 -> {
                val created = e(u, v, w, continuation, 4)
                created.t = value
                created
            }
            5 -> {
                val created = e(u, v, w, continuation, 5)
                created.t = value
                created
            }
            6 -> e(t, u, v, w, continuation, 6)
            7 -> e(t, u, v, w, continuation, 7)
            // Bodies 8 and 11 drop t, because they write it before they read it.
            8 -> e(u, v, w, continuation, 8)
            9 -> e(t, u, v, w, continuation, 9)
            10 -> e(t, u, v, w, continuation, 10)
            11 -> e(u, v, w, continuation, 11)
            12 -> {
                val created = e(v, w, continuation, 12)
                created.u = value
                created
            }
            13 -> {
                val created = e(v, w, continuation, 13)
                created.u = value
                created
            }
            14 -> {
                val created = e(u, v, w, continuation, 14)
                created.t = value
                created
            }
            else -> e(t, u, v, w, continuation, 15)
        }
        return block as Continuation<Unit>
    }

    /**
     * Entry point for callers: p1 is the lambda argument and p2 is the caller's continuation. The
     * body runs on the fresh copy from create, started with Result.success(Unit), so this
     * instance's label stays 0 and the instance can be invoked again.
     */
    operator override fun invoke(p1: Any?, p2: Any?): Any? {
        return (this.create(p1, p2 as Continuation<*>) as e).invokeSuspend(Result.success(Unit))
    }

    /**
     * Runs one step of the selected body. Returning COROUTINE_SUSPENDED leaves label pointing at
     * the pending call. The next call brings that call's outcome in result, and most resume paths
     * pass result.value to f.J before using it.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.r) {
            0 -> {
                // Fetches JSON over HTTPS and hands it to the success or failure callback
                var callback = this.w as c;
                // Labels 1 and 2 are the resumes after the success callback and the bad-code
                // callback, and label 3 is the resume after the error callback. At labels 1 and 2,
                // an exception from f.J still reaches the error callback below. At label 3 there
                // is no try, so such an exception propagates instead of entering the error path a
                // second time.
                val state = label
                lateinit var error: Exception
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        if (state == 3) {
                            com.facebook.appevents.ml.f.J(result.value)
                            return Unit
                        }
                        okio.a.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        com.facebook.appevents.ml.f.J(result.value)
                        return Unit
                    } catch (ex: Exception) {
                        error = ex
                    }
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    try {
                        // this.t is passed to f.a and the result is opened as a connection. If
                        // that connection is not an HttpsURLConnection, the cast throws
                        // ClassCastException, and the catch reports it through the failure
                        // callback like any other error.
                        var urlConnection = f.a(this.t as f).openConnection() as javax.net.ssl.HttpsURLConnection;
                        urlConnection.setRequestMethod("GET");

                        // This header is set before the header map is applied. A map entry with
                        // the key Accept therefore replaces it, because setRequestProperty
                        // overwrites an earlier value for the same key.
                        urlConnection.setRequestProperty("Accept", "application/json");
                        for ( it in this.u as Map<String, String>) {
                            urlConnection.setRequestProperty(it.key,
                                it.value);
                        }

                        // Reading responseCode sends the request. Only 200 leads to parsing; for
                        // example, a 204 goes to the failure callback as Bad response code: 204.
                        val responseCode = urlConnection.responseCode;
                        if (responseCode == java.net.HttpURLConnection.HTTP_OK) {
                            val inputStream = urlConnection.inputStream;
                            // readLine drops line terminators, so the body is joined without
                            // newlines. JSON accepts that, because line breaks may only appear as
                            // whitespace between tokens. The reader decodes with the platform
                            // default charset.
                            val bufferedReader = java.io.BufferedReader(java.io.InputStreamReader(inputStream));
                            val stringBuilder = StringBuilder();
                            while (true) {
                                val line = bufferedReader.readLine() ?: break
                                stringBuilder.append(line)
                            }
                            bufferedReader.close()
                            inputStream.close()
                            // JSONObject throws JSONException when the body is not a JSON object,
                            // for example a top-level array, and that exception goes to the
                            // failure callback.
                            val jsonObject = org.json.JSONObject(stringBuilder.toString())
                            label = 1
                            // The success callback v receives the parsed object. This call sits
                            // inside the try, so an exception the callback throws before
                            // suspending also reaches the error callback.
                            if ((this.v as coil.i).invoke(jsonObject, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        // Label 2 keeps this resume apart from the success resume, although both
                        // simply finish.
                        label = 2
                        if (callback.invoke("Bad response code: $responseCode", this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    } catch (ex: Exception) {
                        error = ex
                    }
                }
                // The message falls back to error.toString() when getMessage is null. For
                // instance, an IllegalStateException built without a message is reported as
                // java.lang.IllegalStateException.
                val message = error.message
                label = 3
                if (callback.invoke(message ?: error.toString(), this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // On first entry, a null t ends the body at once without suspending. Otherwise the
            // event goes to y.a together with several fields of the p0 value and the e1 flow, and
            // the label 1 resume only finishes.
            1 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        okio.a.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    val event = t as MotionEvent?
                    if (event != null) {
                        val handler = u as y
                        val publisher = v as p0
                        val clickFlow = w as e1
                        label = 1
                        if (y.a(handler, event, publisher.l, publisher.t.g, publisher.t.f, publisher.u, clickFlow, null, this, 64, null) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        okio.a.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    // The body logs before it starts the call. The call's result is not kept, so
                    // the body returns Unit whatever o.a produces, and the label 1 resume only
                    // finishes.
                    MolocoLogger.info(
                        "InitService",
                        "Async fetching init response"
                    )
                    label = 1
                    if ((this.t as com.moloco.sdk.internal.services.init.o).a(
                            this.u as String,
                            this.v as MediationInfo,
                            this.w as com.moloco.sdk.acm.recorder.b,
                            true,
                            this
                        ) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            3 -> {
                // Runs the block while holding the mutex
                val state = label
                // Carries the block's result out of the locked run, so it can be returned after
                // f(null) is called on the lock.
                var returnValue: Any? = null
                var mutex: kotlinx.coroutines.sync.a? = null
                run locked@{
                    val block: Function1<Any?, Any?>
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                // Label 2 resumes after the block suspended, and the block's
                                // result arrives in result.value. If f.J throws here, f(null) is
                                // still called on the lock before rethrowing, which matches the
                                // call made on the normal exit below.
                                mutex = t as kotlinx.coroutines.sync.a
                                try {
                                    com.facebook.appevents.ml.f.J(result.value)
                                    returnValue = result.value
                                    return@locked
                                } catch (ex: Throwable) {
                                    (mutex as kotlinx.coroutines.sync.c).f(null)
                                    throw ex
                                }
                            }
                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Label 1 resumes after d on the lock suspended. block and lock were
                        // stored in u and t beforehand, because local variables do not survive a
                        // suspension.
                        block = u as Function1<Any?, Any?>
                        mutex = t as kotlinx.coroutines.sync.a
                        com.facebook.appevents.ml.f.J(result.value)
                    } else {
                        com.facebook.appevents.ml.f.J(result.value)
                        val lock = v as kotlinx.coroutines.sync.a
                        block = w as Function1<Any?, Any?>
                        // Stored before suspending so that the label 1 resume can read them back.
                        t = lock
                        u = block
                        label = 1
                        val heldLock = lock as kotlinx.coroutines.sync.c
                        // If d returns without suspending, the block runs straight away in this
                        // same call.
                        if (heldLock.d(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        mutex = heldLock
                    }
                    try {
                        // u is cleared once the block is in hand, because from label 2 on only the
                        // lock in t is needed.
                        t = mutex
                        u = null
                        label = 2
                        // The block receives this continuation. An exception it throws before
                        // suspending triggers f(null) on the lock and is then rethrown.
                        returnValue = block.invoke(this)
                    } catch (ex: Throwable) {
                        (mutex as kotlinx.coroutines.sync.c).f(null)
                        throw ex
                    }
                    // A suspended block leaves the lock untouched here; f(null) is called when the
                    // label 2 resume arrives.
                    if (returnValue === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (mutex as kotlinx.coroutines.sync.c).f(null)
                return returnValue
            }
            4 -> {
                // Shows the static ad while two helper jobs run; the jobs are cancelled afterwards
                val listener = w as y0
                val renderer = u as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g
                // k(null, true) is called on showingState before the activity start. k(null,
                // false) is called on both the normal exit and the exceptional exit, so the false
                // call follows the true call on every path that reaches the start.
                val showingState = renderer.g
                val state = label
                lateinit var jobs: Iterable<kotlinx.coroutines.i1>
                run shown@{
                    lateinit var error: Throwable
                    run failed@{
                        if (state == 0) {
                            com.facebook.appevents.ml.f.J(result.value)
                            val scope = t as CoroutineScope
                            // Two jobs are started from the scope in t, using f instances that
                            // differ only in their last argument, 0 and 1. Both jobs exist before
                            // the try starts, so the cleanup after it can reach them.
                            jobs = listOf(
                                f0.B(scope, null, null,
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f(renderer, listener, null, 0), 3),
                                f0.B(scope, null, null,
                                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f(renderer, listener, null, 1), 3)
                            )
                            var shown: Any? = null
                            try {
                                showingState.k(null, true)
                                val starter = StaticAdActivity.b_3
                                val context = renderer.a
                                val content = renderer.e
                                // onClose is a c that wraps a reference to the renderer's
                                // onClose()V method, and the listener is wrapped in an a with
                                // argument 2.
                                val onClose = com.google.firebase.crashlytics.internal.concurrency.c(0,
                                    renderer, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g::class.java,
                                    "onClose", "onClose()V", 0, 6)
                                val listenerCallback = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a(listener, 2)
                                val options = v as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.i
                                val rendererOptions = renderer.b
                                // The job list replaces the scope in t before label 1, because the
                                // resume path needs the jobs for cleanup.
                                t = jobs
                                label = 1
                                shown = starter.a(context, content, onClose, listenerCallback, options, rendererOptions, this)
                            } catch (ex: Throwable) {
                                error = ex
                                return@failed
                            }
                            if (shown === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return@shown
                        }
                        // Label 1 resumes after the activity start. An exception that surfaces
                        // from f.J there takes the same cleanup-and-rethrow path as an exception
                        // thrown by the start itself.
                        if (state != 1) {
                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        jobs = t as List<kotlinx.coroutines.i1>
                        try {
                            com.facebook.appevents.ml.f.J(result.value)
                            return@shown
                        } catch (ex: Throwable) {
                            error = ex
                        }
                    }
                    // Failure exit: d(null) is called on each job, then k(null, false), and then
                    // the original error is rethrown.
                    for (job in jobs) {
                        job.d(null)
                    }
                    showingState.k(null, false)
                    throw error
                }
                // The normal exit runs the same cleanup and returns Unit.
                for (job in jobs) {
                    job.d(null)
                }
                showingState.k(null, false)
                return Unit
            }
            5 -> {
                val channel = w as r
                val state = label
                if (state == 0) {
                    com.facebook.appevents.ml.f.J(result.value)
                    // t is the lambda's Boolean? parameter. Only an explicit false sends false
                    // into the channel. null and true both start collecting the flow that s.a
                    // builds for view v into a q over the channel, so a null reading counts as
                    // visible.
                    val visible = t as Boolean?
                    if (visible != false) {
                        val visibilityFlow = (u as s).a(v as View)
                        val collector = q(channel, null)
                        label = 1
                        if (kotlinx.coroutines.flow.p.k(visibilityFlow, collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        label = 2
                        // The channel is cast to the q channel class to reach its d_3 member, and
                        // p is called on d_3 with false. The label 2 resume only finishes.
                        if ((channel as kotlinx.coroutines.channels.q).d_3.p(false, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else {
                    if (state != 1 && state != 2) {
                        okio.a.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                }
                return Unit
            }
            6 -> {
                val jobRef = u as s0
                val counter = t as q0
                val state = label
                run collected@{
                    lateinit var error: Throwable
                    if (state != 0) {
                        if (state != 1) {
                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            com.facebook.appevents.ml.f.J(result.value)
                            return@collected
                        } catch (ex: Throwable) {
                            error = ex
                        }
                    } else {
                        com.facebook.appevents.ml.f.J(result.value)
                        try {
                            // The start value is read from counter.a once, on entry. The flow that
                            // a1 builds around n0 is then collected with a p0 holding the counter,
                            // the q0 in v and the channel in w.
                            val start = counter.a
                            val ticker = n0(start, null)
                            val tickerFlow = a1(ticker)
                            val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0(counter,
                                v as q0, w as r, 0)
                            label = 1
                            if (tickerFlow.collect(collector, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return@collected
                        } catch (ex: Throwable) {
                            error = ex
                        }
                    }
                    // jobRef.a is set to null whether collection ends normally or throws.
                    jobRef.a = null
                    throw error
                }
                jobRef.a = null
                return Unit
            }
            7 -> {
                // Creates the VAST player; on failure the player and the loader are destroyed
                val loader = t as u
                val state = label
                // player is set only after creation succeeds. rendered mirrors it and is the value
                // that gets published, so the failure path destroys a player only when one exists.
                var player: t? = null
                var rendered: Any? = null
                run finished@{
                    run failed@{
                        run loaded@{
                            var created: Any? = null
                            if (state != 0) {
                                if (state != 1) {
                                    okio.a.u("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                                try {
                                    com.facebook.appevents.ml.f.J(result.value)
                                    created = result.value
                                } catch (ignored: Exception) {
                                    return@failed
                                }
                            } else {
                                com.facebook.appevents.ml.f.J(result.value)
                                try {
                                    // With no ad in loader.b_3, creation is skipped. rendered
                                    // stays null, j(null) is called on g_2, and the body finishes
                                    // normally without destroying anything.
                                    val ad = loader.b_3 as i0?
                                    if (ad == null) {
                                        return@loaded
                                    }
                                    val context = u as Context
                                    val eventService = loader.c_3 as com.moloco.sdk.internal.services.events.c
                                    val options = loader.d as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y0
                                    // Missing dimensions become 0; for example, v = 320 and w =
                                    // null give width 320 and height 0.
                                    val width = (v as Int?) ?: 0
                                    val height = (w as Int?) ?: 0
                                    val mraidOptions = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e(18)
                                    val uiOptions = k0(10)
                                    label = 1
                                    created = com.facebook.appevents.ml.f.d(ad, context, eventService, options, width, height,
                                        mraidOptions, uiOptions, false, null, this)
                                    if (created === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                } catch (ignored: Exception) {
                                    return@failed
                                }
                            }
                            try {
                                player = created as t?
                                rendered = player
                            } catch (ignored: Exception) {
                                return@failed
                            }
                        }
                        // Publishes the created player, or null, through g_2. Control falls to the
                        // destroy calls only if this call throws.
                        try {
                            (loader.g_2 as p1).j(rendered)
                            return@finished
                        } catch (ignored: Exception) {
                        }
                    }
                    // Reached on any Exception from creation, casting or publishing. A created
                    // player is destroyed, then the loader, and the body still returns Unit. A
                    // Throwable that is not an Exception is not caught.
                    if (rendered != null) {
                        player?.destroy()
                    }
                    loader.destroy()
                }
                return Unit
            }
            8 -> {
                // Waits briefly, captures the web view and stores its similarity to the given bitmap
                val detector = u as io.bidmachine.rendering.internal.detector.engagedclick.f
                val comparer = detector.b
                val state = label
                var screenshot: Any? = null
                run captured@{
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state == 3) {
                                    val storedDetector = t as io.bidmachine.rendering.internal.detector.engagedclick.f
                                    com.facebook.appevents.ml.f.J(result.value)
                                    storedDetector.k = (result.value as Number).toDouble()
                                    return Unit
                                }
                                okio.a.u("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            com.facebook.appevents.ml.f.J(result.value)
                            screenshot = result.value
                            return@captured
                        }
                        com.facebook.appevents.ml.f.J(result.value)
                    } else {
                        com.facebook.appevents.ml.f.J(result.value)
                        // The wait step: f0.o receives the value built from 50 and MILLISECONDS,
                        // and label 1 continues to the capture.
                        val delay = com.amazon.aps.ads.g.z(50L, kotlin.time.DurationUnit.MILLISECONDS)
                        label = 1
                        if (f0.o(delay, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    val view = v as WebView
                    label = 2
                    // comparer.d captures view v, and label 2 delivers the Bitmap? on resume.
                    screenshot = comparer.d(view, this)
                    if (screenshot === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A null capture skips the comparison and leaves detector.k unchanged.
                val bitmap = screenshot as Bitmap?
                if (bitmap != null) {
                    val original = w as Bitmap
                    // detector is stored in t so that the label 3 resume can put the result into
                    // its k.
                    t = detector
                    label = 3
                    val similarity = comparer.b(original, bitmap, this)
                    if (similarity === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // Any Number result becomes a Double, so an Int 1 is stored as 1.0.
                    detector.k = (similarity as Number).toDouble()
                }
                return Unit
            }
            9 -> {
                val listener = w as io.bidmachine.rendering.c
                val repository = t as io.bidmachine.rendering.internal.repository.m
                val state = label
                val loaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3) {
                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        com.facebook.appevents.ml.f.J(result.value)
                        return Unit
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                    // Label 1 resumes with result.value holding a boxed Result. Taking its value
                    // gives the same underlying form that a direct return from h yields, so the
                    // Result(loaded) wrappers below read both paths alike.
                    loaded = (result.value as Result<Any?>).value
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    val source = u as com.facebook.gamingservices.cloudgaming.a
                    label = 1
                    loaded = repository.h(source, v, this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A successful Bitmap goes to m.b. A failure goes to m.a, and so does a success
                // with a null value, which is reported as Unknown error because exceptionOrNull is
                // null in that case.
                val bitmap = Result<Any?>(loaded).getOrNull() as Bitmap?
                if (bitmap != null) {
                    label = 2
                    if (io.bidmachine.rendering.internal.repository.m.b(repository, listener, bitmap, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    // Labels 2 and 3 resume only to finish.
                    val failure = io.bidmachine.util.e(Result<Any?>(loaded).exceptionOrNull() ?: Exception("Unknown error"))
                    label = 3
                    if (io.bidmachine.rendering.internal.repository.m.a(repository, listener, failure, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            10 -> {
                val listener = w as io.bidmachine.rendering.internal.adform.video.c
                val repository = t as io.bidmachine.rendering.internal.repository.m
                val state = label
                val loaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3) {
                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        com.facebook.appevents.ml.f.J(result.value)
                        return Unit
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                    loaded = (result.value as Result<Any?>).value
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    val source = u as com.facebook.gamingservices.cloudgaming.a
                    label = 1
                    loaded = repository.k(source, v, this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Same flow as body 9, but loading through k and expecting a Uri. A success with a
                // null Uri is also reported as Unknown error.
                val uri = Result<Any?>(loaded).getOrNull() as Uri?
                if (uri != null) {
                    label = 2
                    if (io.bidmachine.rendering.internal.repository.m.b(repository, listener, uri, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    val failure = io.bidmachine.util.e(Result<Any?>(loaded).exceptionOrNull() ?: Exception("Unknown error"))
                    label = 3
                    if (io.bidmachine.rendering.internal.repository.m.a(repository, listener, failure, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            11 -> {
                val repository = u as io.bidmachine.rendering.internal.repository.m
                val state = label
                val cache: io.bidmachine.util.cache.o
                val cached: Any?
                if (state != 0) {
                    if (state != 1) {
                        okio.a.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    cache = t as io.bidmachine.util.cache.o
                    com.facebook.appevents.ml.f.J(result.value)
                    cached = (result.value as Result<Any?>).value
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    // If repository.d yields null, the body returns a failed Result at once,
                    // without suspending, and g is not called on any cache.
                    val manager = repository.d.getValue() as io.bidmachine.util.cache.o?
                    if (manager == null) {
                        val error = Exception("`MediaFileCacheManager` not found, check initialization")
                        return Result.failure<Any?>(error)
                    }
                    // The cache is stored in t for the label 1 resume, which unwraps the boxed
                    // Result the same way as body 9.
                    t = manager
                    label = 1
                    cached = manager.e(v as List<*>, this)
                    if (cached === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    cache = manager
                }
                // Success needs both a non-null File and a Uri built from it.
                val file = Result<Any?>(cached).getOrNull() as File?
                var uri: Uri? = null
                if (file != null) {
                    try {
                        uri = Uri.fromFile(file)
                    } catch (ignored: Throwable) {
                        // An unusable file is reported as a failure below
                    }
                }
                if (uri != null) {
                    // g is called on the cache with the file and w only on success, before the Uri
                    // is returned inside Result.success.
                    cache.g(file, w)
                    return Result.success<Any?>(uri)
                }
                // The loader's own exception is kept when there is one. A success with a null File
                // reports Unknown error.
                val error = Result<Any?>(cached).exceptionOrNull()
                return Result.failure<Any?>(error ?: Exception("Unknown error"))
            }
            // Reader-side body: u holds the caller's scope from the lambda parameter, v the block
            // and w the ktor channel. Label 1 resumes after the block, label 2 after f on the job
            // following success, label 3 after f following the failure handling, and label 4 after
            // f when that handling itself threw.
            12 -> {
                val channel = w as io.ktor.utils.io.m
                val state = label
                lateinit var job: k1
                lateinit var error: Throwable
                run failed@{
                    val scope: CoroutineScope
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2 && state != 3) {
                                if (state == 4) {
                                    // The label 4 resume rethrows the exception kept in u, once
                                    // the f call on the job has returned.
                                    val cause = u as Throwable
                                    com.facebook.appevents.ml.f.J(result.value)
                                    throw cause
                                }
                                okio.a.u("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            com.facebook.appevents.ml.f.J(result.value)
                            return Unit
                        }
                        job = t as k1
                        scope = u as CoroutineScope
                        try {
                            com.facebook.appevents.ml.f.J(result.value)
                        } catch (ex: Throwable) {
                            error = ex
                            return@failed
                        }
                    } else {
                        com.facebook.appevents.ml.f.J(result.value)
                        scope = u as CoroutineScope
                        // The new k1 takes the job from the scope's context as its parent. The
                        // block then runs with that context plus the new job, wrapped together
                        // with the channel by x0.
                        val parent = f0.u(scope.coroutineContext)
                        job = k1(parent)
                        try {
                            val block = v as com.moloco.sdk.internal.ilrd.f
                            val channelScope = x0(channel, scope.coroutineContext.plus(job))
                            // Scope and job are stored before label 1, so the code after the block
                            // can use them on resume.
                            u = scope
                            t = job
                            label = 1
                            if (block.invoke(channelScope, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (ex: Throwable) {
                            error = ex
                            return@failed
                        }
                    }
                    // After the block returns, j0 is called on the job. Then, if s() is true for
                    // the scope's job, channel.a is called with that job's G(). A throw at any of
                    // these steps joins the failure path.
                    try {
                        job.j0()
                        if (f0.u(scope.coroutineContext).s()) {
                            channel.a(f0.u(scope.coroutineContext).G())
                        }
                    } catch (ex: Throwable) {
                        error = ex
                        return@failed
                    }
                    // The slots are cleared before label 2, since nothing is read after f returns.
                    u = null
                    t = null
                    label = 2
                    if (job.f(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    return Unit
                }
                // Failure path: the error goes to f0.j with the job and a reading message, then to
                // k0.a with the channel. The body then ends with Unit after f, so the block's
                // error is not rethrown from here.
                try {
                    f0.j(job, "Exception thrown while reading from channel", error)
                    io.ktor.utils.io.k0.a(channel, error)
                } catch (ex: Throwable) {
                    // If that handling throws, the new exception is kept in u across f. It is
                    // thrown on the label 4 resume, or at once when f does not suspend.
                    u = ex
                    t = null
                    label = 4
                    if (job.f(this) !== COROUTINE_SUSPENDED) {
                        throw ex
                    }
                    return COROUTINE_SUSPENDED
                }
                u = null
                t = null
                label = 3
                if (job.f(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            13 -> {
                // Runs the writer block, then joins its job and flushes the channel; flush failures are ignored
                val channel = w as io.ktor.utils.io.m
                run finished@{
                    run flushAfterWrite@{
                        run flushAfterCancel@{
                            lateinit var rethrown: Throwable
                            run flushBeforeRethrow@{
                                lateinit var scope: CoroutineScope
                                lateinit var job: kotlinx.coroutines.s
                                lateinit var failure: Throwable
                                run failed@{
                                    // Label 1 resumes after the writer block, 2 after f on the job
                                    // on success, and 3 after d on the channel on success. Labels
                                    // 4 and 5 follow f and d after failure handling, and 6 and 7
                                    // do the same when that handling itself threw, before
                                    // rethrowing. Trace: if the block throws on first entry,
                                    // control goes through f0.j and channel.a, then through labels
                                    // 4 and 5, and ends with Unit, so the block's exception is not
                                    // rethrown.
                                    when (label) {
                                        0 -> {
                                            com.facebook.appevents.ml.f.J(result.value)
                                            scope = u as CoroutineScope
                                            val parent = f0.u(scope.coroutineContext)
                                            job = k1(parent)
                                            try {
                                                val block = v as Function2<Any?, Any?, Any?>
                                                val channelScope = z0(channel, scope.coroutineContext.plus(job))
                                                u = scope
                                                t = job
                                                label = 1
                                                if (block.invoke(channelScope, this) === COROUTINE_SUSPENDED) {
                                                    return COROUTINE_SUSPENDED
                                                }
                                            } catch (ex: Throwable) {
                                                failure = ex
                                                return@failed
                                            }
                                        }
                                        1 -> {
                                            job = t as kotlinx.coroutines.s
                                            scope = u as CoroutineScope
                                            try {
                                                com.facebook.appevents.ml.f.J(result.value)
                                            } catch (ex: Throwable) {
                                                failure = ex
                                                return@failed
                                            }
                                        }
                                        2 -> {
                                            com.facebook.appevents.ml.f.J(result.value)
                                            return@flushAfterWrite
                                        }
                                        3 -> {
                                            try {
                                                com.facebook.appevents.ml.f.J(result.value)
                                            } catch (ignored: Throwable) {
                                            }
                                            return@finished
                                        }
                                        4 -> {
                                            com.facebook.appevents.ml.f.J(result.value)
                                            return@flushAfterCancel
                                        }
                                        5 -> {
                                            try {
                                                com.facebook.appevents.ml.f.J(result.value)
                                            } catch (ignored: Throwable) {
                                            }
                                            return@finished
                                        }
                                        6 -> {
                                            // Label 6 reads the handling exception back from t and
                                            // continues to d on the channel before rethrowing it.
                                            rethrown = t as Throwable
                                            com.facebook.appevents.ml.f.J(result.value)
                                            return@flushBeforeRethrow
                                        }
                                        7 -> {
                                            rethrown = u as Throwable
                                            try {
                                                com.facebook.appevents.ml.f.J(result.value)
                                            } catch (ignored: Throwable) {
                                            }
                                            throw rethrown
                                        }
                                        else -> {
                                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                                            return null
                                        }
                                    }
                                    // Success path after the block: j0 on the job, then channel.a
                                    // with G() of the scope's job when s() is true, the same steps
                                    // as body 12. A throw in either step goes to the failure path.
                                    try {
                                        (job as k1).j0()
                                    } catch (ex: Throwable) {
                                        failure = ex
                                        return@failed
                                    }
                                    try {
                                        if (f0.u(scope.coroutineContext).s()) {
                                            channel.a(f0.u(scope.coroutineContext).G())
                                        }
                                    } catch (ex: Throwable) {
                                        failure = ex
                                        return@failed
                                    }
                                    u = scope
                                    t = null
                                    label = 2
                                    if ((job as k1).f(this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    return@flushAfterWrite
                                }
                                // Failure handling mirrors body 12, but uses a writing message and
                                // calls channel.a instead of k0.a.
                                try {
                                    f0.j(job, "Exception thrown while writing to channel", failure)
                                    channel.a(failure)
                                } catch (ex: Throwable) {
                                    rethrown = ex
                                    u = scope
                                    t = rethrown
                                    label = 6
                                    if ((job as q1).f(this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    return@flushBeforeRethrow
                                }
                                u = scope
                                t = null
                                label = 4
                                if ((job as q1).f(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                return@flushAfterCancel
                            }
                            // u keeps the exception across d on the channel. A throw from d is
                            // ignored, and the kept exception is rethrown.
                            try {
                                u = rethrown
                                t = null
                                label = 7
                                if (channel.d(this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (ignored: Throwable) {
                            }
                            throw rethrown
                        }
                        // After the failure handling succeeded, d runs on the channel and the body
                        // returns Unit.
                        try {
                            u = null
                            label = 5
                            if (channel.d(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (ignored: Throwable) {
                        }
                        return@finished
                    }
                    // The success path ends with d on the channel, and a failure of d is ignored.
                    try {
                        u = null
                        label = 3
                        if (channel.d(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                return Unit
            }
            14 -> {
                val collector = v as w0
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        okio.a.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    // t is the lambda's parameter, and its ordinal picks the action. Ordinal 0
                    // collects u into the collector v, 1 does nothing, and 2 calls d() when w is
                    // p.b_3 and e(w) otherwise. Any other ordinal calls e.b() and returns null.
                    // Body 15 supplies u, v and w when it creates this body.
                    val ordinal = (t as g1).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                io.bidmachine.ads.networks.adaptiverendering.e.b()
                                return null
                            }
                            if (w === kotlinx.coroutines.flow.p.b_3) {
                                collector.d()
                            } else {
                                collector.e(w)
                            }
                        }
                    } else {
                        // Only ordinal 0 suspends, and the label 1 resume only finishes.
                        val upstream = u as kotlinx.coroutines.flow.k
                        label = 1
                        if (upstream.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                return Unit
            }
            else -> {
                // u is the upstream flow, v the collector, and t the i1 value that is compared
                // with h1.a and h1.b. w is handed to body 14 unchanged.
                val upstream = u as kotlinx.coroutines.flow.k
                val collector = v as w0
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        com.facebook.appevents.ml.f.J(result.value)
                        return Unit
                    }
                    if (state != 2) {
                        if (state != 3 && state != 4) {
                            okio.a.u("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        com.facebook.appevents.ml.f.J(result.value)
                        return Unit
                    }
                    com.facebook.appevents.ml.f.J(result.value)
                } else {
                    com.facebook.appevents.ml.f.J(result.value)
                    val started = t as i1
                    // For h1.a, upstream is collected into the collector at once, and the label 1
                    // resume finishes.
                    if (started === h1.a) {
                        label = 1
                        if (upstream.collect(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }
                    // For any value other than h1.a and h1.b, started.a receives the collector's
                    // h() and p.m wraps the result. p.k then runs a new body 14 for each element
                    // under label 4.
                    if (started !== h1.b) {
                        val commands = kotlinx.coroutines.flow.p.m(started.a((collector as kotlinx.coroutines.flow.internal.b)
                            .h()))
                        // Built with the three-capture constructor and a null completion, so
                        // create gives each element its own copy with that element in t.
                        val commandBlock = e(upstream, collector, this.w, null, 14)
                        label = 4
                        if (kotlinx.coroutines.flow.p.k(commands, commandBlock, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    }
                    // For h1.b, p.p is called on the collector's h() with an s0(2, null) argument
                    // under label 2. Once p.p returns, collection runs under label 3.
                    val subscriptionCount = (collector as kotlinx.coroutines.flow.internal.b).h()
                    val predicate = kotlinx.coroutines.flow.s0(2, null)
                    label = 2
                    if (kotlinx.coroutines.flow.p.p(subscriptionCount, predicate, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached only from the h1.b path, either directly or on the label 2 resume.
                // Labels 3 and 4 resume only to finish.
                label = 3
                if (upstream.collect(collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
        }
    }

}

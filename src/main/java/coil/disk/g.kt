/*
 * Runs one of seventeen small jobs as a coroutine body, picked by an integer task id and applied
 * to one target object. The jobs include maintaining a cache under its lock, reading an expiry
 * time from a token, installing a crash handler, subscribing impression-data providers, clearing
 * preferences, resolving a creative type, setting up ad-phase controllers and deleting files.
 * create copies the target and id into a new instance, and invoke runs that copy's invokeSuspend,
 * so each call works on its own instance. Every branch returns its result directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coil.disk

import android.util.Base64

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.a0
import com.moloco.sdk.internal.ilrd.r
import com.moloco.sdk.internal.ilrd.t
import com.moloco.sdk.internal.ilrd.u
import com.moloco.sdk.internal.o
import com.moloco.sdk.internal.z
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q0
import com.unity3d.mediation.LevelPlay

import io.bidmachine.rendering.internal.h0
import io.bidmachine.rendering.model.m0

import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.flow.b1
import kotlinx.coroutines.flow.n1
import kotlinx.coroutines.flow.p

import okio.blackholeSink
import okio.buffer

import org.json.JSONObject

/**
 * target is the object the selected job works on and taskId picks the branch: 0 to 15 each have
 * their own case, and any other value runs the final branch. Both values are passed on unchanged
 * by create, so the copy runs the same job.
 */
class g(
    @JvmField val target: Any?,
    completion: Continuation<Any?>?,
    @JvmField val taskId: Int
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?>
{
    /**
     * The value argument is ignored. The target is cast to the type that taskId requires, so a
     * mismatched target fails here with ClassCastException. For example, taskId 5 needs a String
     * and taskId 15 needs a File.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (this.taskId) {
            0 -> g(this.target as h, completion as Continuation<Any?>, 0)
            1 -> g(this.target as com.google.firebase.sessions.settings.i, completion as Continuation<Any?>, 1)
            2 -> g(this.target as com.google.firebase.iid.c, completion as Continuation<Any?>, 2)
            3 -> g(this.target as com.moloco.sdk.acm.services.a, completion as Continuation<Any?>, 3)
            4 -> g(this.target as com.moloco.sdk.acm.services.c, completion as Continuation<Any?>, 4)
            5 -> g(this.target as String, completion as Continuation<Any?>, 5)
            6 -> g(this.target as com.moloco.sdk.internal.error.crash.b, completion as Continuation<Any?>, 6)
            7 -> g(this.target as coil.b, completion as Continuation<Any?>, 7)
            8 -> g(this.target as com.moloco.sdk.internal.services.init.h, completion as Continuation<Any?>, 8)
            9 -> g(this.target as k0, completion as Continuation<Any?>, 9)
            10 -> g(this.target as z, completion as Continuation<Any?>, 10)
            11 -> g(this.target as io.bidmachine.nativead.tasks.d, completion as Continuation<Any?>, 11)
            12 -> g(this.target as io.bidmachine.nativead.tasks.h, completion as Continuation<Any?>, 12)
            13 -> g(this.target as io.bidmachine.nativead.tasks.d, completion as Continuation<Any?>, 13)
            14 -> g(this.target as io.bidmachine.rendering.internal.controller.z, completion as Continuation<Any?>, 14)
            15 -> g(this.target as File, completion as Continuation<Any?>, 15)
            else -> g(this.target as com.google.android.datatransport.runtime.h, completion as Continuation<Any?>, 16)
        }
    }

    /**
     * p1 is not used, and p2 must be a Continuation. Each call builds a fresh copy through create
     * and runs it with Result.success(Unit), so no state from this instance is reused.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (this.create(p1, p2 as Continuation<*>) as g).invokeSuspend(Result.success(Unit))
    }

    /**
     * result is never read. Each branch casts target back to the type create checked and returns
     * its value without waiting.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.taskId) {
            0 -> {
                val cache = this.target as h
                // Holding the cache's own monitor keeps the flag checks and the writes to n, o and
                // j from interleaving with other code that locks the same object.
                synchronized(cache) {
                    // Nothing happens unless l is true and m is false. Both tests must pass before
                    // C or G is touched.
                    if (!cache.l || cache.m) {
                        return Unit
                    }
                    try {
                        // A failure in C is only recorded in n, so the size check below still
                        // runs.
                        cache.C()
                    } catch (e: IOException) {
                        cache.n = true
                    }

                    try {
                        // G runs only once i reaches 2000. For example, i = 1999 skips it and i =
                        // 2000 runs it.
                        if (cache.i >= 2000) {
                            cache.G()
                        }
                    } catch (e: IOException) {
                        // After G fails, o is set and j becomes a buffered blackhole sink. Later
                        // writes through j are then discarded instead of failing again.
                        cache.o = true
                        cache.j = blackholeSink().buffer()
                    }
                }
                return Unit
            }
            1 -> {
                // The target itself is the result, unchanged.
                return this.target as com.google.firebase.sessions.settings.i
            }
            2 -> {
                // The a field is cast to the acm event-processing c type and its a() is called.
                val instanceId = this.target as com.google.firebase.iid.c
                (instanceId.a as com.moloco.sdk.acm.eventprocessing.c).a()
                return Unit
            }
            3 -> {
                val service = this.target as com.moloco.sdk.acm.services.a
                service.a.a()
                return Unit
            }
            4 -> {
                val observer = this.target as com.moloco.sdk.acm.services.c
                // Starts observing only once
                if (observer.c.compareAndSet(false, true)) {
                    com.moloco.sdk.acm.services.d.b(
                        "ApplicationLifecycleObserver",
                        "Start observing application lifecycle events"
                    )
                    // The flag was already switched to true above, so a second run skips
                    // registration even if this call has not finished registering b with a.
                    observer.a.a(observer.b)
                }
                return Unit
            }
            5 -> {
                val token = this.target as String
                try {
                    // Takes the text between the first and second ':' and then the part after the
                    // first '.'. For example, "k:x.y.z" gives "x.y.z" and then "y". A missing part
                    // throws IndexOutOfBoundsException, which the catch below turns into a failure
                    // result.
                    val token_id = token.split(':')[1]
                    val str = token_id.split(".")[1]
                    // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException,
                    // which is caught below.
                    val decoded = Base64.decode(str, 0)
                    val decodedStr = String(decoded, Charsets.UTF_8)
                    val jsonObject: JSONObject = JSONObject(decodedStr)
                    // getLong throws JSONException when "exp" is absent or not numeric, so such
                    // tokens also end in the catch.
                    val expirationTs = jsonObject.getLong("exp")
                    return a0(com.moloco.sdk.internal.bidtoken.a(expirationTs))
                } catch (e: Exception) {
                    // Any exception from splitting, decoding or parsing becomes z wrapping o with
                    // the exception text and -1.
                    return z(o(e.toString(), -1))
                }
            }
            6 -> {
                val crashHandler = this.target as com.moloco.sdk.internal.error.crash.b
                // The handler is installed only while b is null. The earlier default handler is
                // kept in b before the new handler built around crashHandler replaces it, so a
                // repeat run changes nothing.
                if (crashHandler.b == null) {
                    crashHandler.b = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(com.moloco.sdk.internal.error.crash.a(crashHandler))
                }
                return Unit
            }
            7 -> {
                val ilrdService = this.target as coil.b
                // d is cast to kotlin.v, and its value is read as the provider list. Providers are
                // handled in list order.
                val providers = (ilrdService.d as kotlin.v).value as List<com.moloco.sdk.internal.ilrd.provider.c>
                for (provider in providers) {
                    // Both values of provider.a read the same e field. The current value of that
                    // n1 is the provider's status.
                    val state = when (provider.a) {
                        0 -> provider.e.value as n1
                        else -> provider.e.value as n1
                    }
                    val status = state.value as u

                    // A provider already in status r is logged with its stored error and skipped.
                    if (status is r) {
                        MolocoLogger.warn(
                            "IlrdService",
                            "Failed to subscribe to ${provider.a()} ILRD: ${status.a}"
                        )
                        continue
                    }

                    if (status is t) {
                        // The subscription attempt and the status write happen under the
                        // provider's monitor. g becomes r with the error text on failure or s.a on
                        // success, and the Result is passed out for the checks below.
                        val subscribeResult: Result<Unit> = synchronized(provider) {
                            when (provider.a) {
                                0 -> {
                                    val providerResult = provider.b()
                                    val error = providerResult.exceptionOrNull()
                                    if (error != null) {
                                        provider.g.value = r(error.toString())
                                    }
                                    if (providerResult.isSuccess) {
                                        provider.g.value = com.moloco.sdk.internal.ilrd.s.a
                                    }
                                    providerResult
                                }
                                else -> {
                                    // runCatching turns any exception thrown while registering the
                                    // e listener with LevelPlay into a failed Result instead of
                                    // letting it escape the loop.
                                    val listenerResult = runCatching {
                                        LevelPlay.addImpressionDataListener(
                                            com.moloco.sdk.internal.ilrd.provider.e(provider)
                                        )
                                    }
                                    val listenerError = listenerResult.exceptionOrNull()
                                    // This rebuilds the same outcome as listenerResult, so the
                                    // status update below matches the zero branch.
                                    val providerResult: Result<Unit> =
                                        if (listenerError == null) Result.success(Unit) else Result.failure(listenerError)
                                    val error = providerResult.exceptionOrNull()
                                    if (error != null) {
                                        provider.g.value = r(error.toString())
                                    }
                                    if (providerResult.isSuccess) {
                                        provider.g.value = com.moloco.sdk.internal.ilrd.s.a
                                    }
                                    providerResult
                                }
                            }
                        }

                        val subscribeError = subscribeResult.exceptionOrNull()
                        if (subscribeError != null) {
                            MolocoLogger.warn(
                                "IlrdService",
                                "Failed to subscribe to ${provider.a()} ILRD: $subscribeError"
                            )
                        }
                        // Only providers whose subscription succeeded are added to e and get their
                        // f flow collected. The collector is built for ilrdService, and the
                        // collection is handed to ilrdService.b through p.u.
                        if (subscribeResult.isSuccess) {
                            (ilrdService.e as MutableSet<Any?>).add(provider)

                            val impressionFlow = when (provider.a) {
                                0 -> provider.f.value as b1
                                else -> provider.f.value as b1
                            }

                            val collector = com.google.firebase.datastorage.b(ilrdService, null, 4)

                            p.u(
                                kotlinx.coroutines.flow.u(impressionFlow, collector, 2),
                                ilrdService.b as io.ktor.http.cio.a
                            )
                        }
                        continue
                    }

                    // A provider already in status s needs nothing more, and the loop moves on.
                    // Any status other than r, t or s makes the branch call e.b() and return null.
                    if (status !is com.moloco.sdk.internal.ilrd.s) {
                        io.bidmachine.ads.networks.adaptiverendering.e.b()
                        return null
                    }
                }
                return Unit
            }
            8 -> {
                val preferences = this.target as com.moloco.sdk.internal.services.init.h
                // Removes every key from preferences a. commit() writes synchronously before the
                // branch returns.
                preferences.a.edit().clear().commit()
                return Unit
            }
            9 -> {
                val fullscreenAd = this.target as k0
                // The type derived from c.a is stored in g and also returned as the result.
                val creativeType = q0.a(fullscreenAd.c.a)
                fullscreenAd.g = creativeType
                MolocoLogger.debug(
                    "AggregatedFullscreenAd",
                    "Native ad resolved creativeType: $creativeType"
                )
                return creativeType
            }
            10 -> {
                // Task 10 does no work and returns Unit.
                return Unit
            }
            11 -> {
                val nativead = this.target as io.bidmachine.nativead.tasks.d
                val playlist = nativead.g as io.bidmachine.media3.exoplayer.hls.playlist.d
                // The nativead is removed from the model's h list, which is a
                // CopyOnWriteArrayList. Then n() is called on the model.
                val model = playlist.c as com.facebook.share.model.c

                (model.h as CopyOnWriteArrayList<Any?>).remove(nativead)
                model.n()
                return Unit
            }
            12 -> {
                val nativead = this.target as io.bidmachine.nativead.tasks.h
                // Hands the nativead back to its c field through o.
                nativead.c.o(nativead)
                return Unit
            }
            13 -> {
                val nativead = this.target as io.bidmachine.nativead.tasks.d
                val adduser = nativead.g as io.bidmachine.nativead.tasks.i
                // Here g is read as a nativead i object rather than the playlist type used by task
                // 11.
                adduser.i(nativead)
                return Unit
            }
            14 -> {
                val ad = this.target as io.bidmachine.rendering.internal.controller.z

                val controllers = ad.n
                val adTypeHandler = ad.c
                val parts = ad.v().b.c
                // Exactly one path runs. An empty part list reports an error through j. If e() is
                // true, c(true) is checked and d.d is notified. If b() is true, controllers are
                // built. If none of these hold, nothing happens.
                if (parts.isEmpty()) {
                    ad.j(io.bidmachine.util.e("AdPhase does not contain any ads part"))
                } else if (adTypeHandler.e()) {
                    if (adTypeHandler.c(true)) {
                        ad.d.d(ad)
                    }
                } else if (adTypeHandler.b()) {
                    // ad.d turns each part into a controller through a constructor reference to i
                    // that takes this ad. The results are appended to n.
                    controllers.addAll(
                        ad.d(
                            parts,
                            com.google.firebase.crashlytics.internal.concurrency.c(
                                0,
                                ad,
                                io.bidmachine.rendering.internal.controller.i::class.java,
                                "<init>",
                                "<init>(Lio/bidmachine/rendering/internal/controller/AdPhaseControllerImpl;)V",
                                0,
                                15
                            )
                        )
                    )

                    when {

                        // If no controller was produced, an error is reported through j and o and
                        // p are left untouched.
                        controllers.isEmpty() -> {
                            ad.j(io.bidmachine.util.e("No supported ads found for the given parameters"))
                        }
                        else -> {
                            ad.o.addAll(
                                ad.d(
                                    ad.v().b.d,
                                    com.google.firebase.crashlytics.internal.concurrency.c(
                                        0,
                                        ad,
                                        io.bidmachine.rendering.internal.controller.k::class.java,
                                        "<init>",
                                        "<init>(Lio/bidmachine/rendering/internal/controller/AdPhaseControllerImpl;)V",
                                        0,
                                        16
                                    )
                                )
                            )

                            // This shadows the earlier parts and uses the e list of the same
                            // phase, mapping each entry to an h0 built from the part and ad.c of
                            // its a field.
                            val parts = ad.v().b.e as Iterable<m0>

                            // first map the parts to the h0 objects
                            val h0s = parts.map { part ->
                                h0(
                                    part,
                                    ad.c(part.a)
                                )
                            }

                            // p receives one h0 for each entry of the e list, in the same order.
                            ad.p.addAll(h0s)
                        }
                    }
                }

                return Unit
            }
            15 -> {
                val file = this.target as File
                // The target file is passed to f, and the branch returns Unit.
                _COROUTINE.a.f(file)
                return Unit
            }
            else -> {
                // The counter starts at 0 and is shared with the predicate and with the log
                // message j(counter, 1) written after the loop.
                val counter = kotlin.jvm.internal.q0(0)
                val downloadManager = this.target as com.google.android.datatransport.runtime.h
                val file_c = downloadManager.a as File?
                val predicate = com.facebook.appevents.gps.ara.b(counter, 5)
                // Cleanup runs only when a is non-null and g accepts it. The log call below runs
                // either way.
                if (file_c != null && _COROUTINE.a.g(file_c)) {
                    // Failures while cleaning up files are ignored
                    try {
                        // listFiles returns null when the path is not a directory or cannot be
                        // read, and then no file is touched.
                        val files = file_c.listFiles()
                        if (files != null) {
                            for (file in files) {
                                // Each entry goes to f only when the predicate returns true.
                                if (file != null && predicate.invoke(file) as Boolean) {
                                    _COROUTINE.a.f(file)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }
                }
                (downloadManager.d as io.bidmachine.util.log.b).b(
                    "DownloadManager",
                    io.bidmachine.util.cache.j(counter, 1)
                )
                // The branch returns Unit even when cleanup was skipped or threw.
                return Unit
            }
        }
    }
}

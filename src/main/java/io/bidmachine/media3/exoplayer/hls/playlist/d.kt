/*
 * Packs many unrelated roles into one class. Each constructor sets the role number a and fills the
 * slots b and c, and each method casts those slots back to the types it expects. One role wraps a
 * MediaCodec and forwards every codec-adapter call to it. Others scan a program stream for a seek
 * point, create closed-caption track outputs, cache serializers per class, wrap a playlist parser
 * factory, or read and delete stored event rows in a database table. A large group of event
 * handlers runs in roles 10 and 11: each logs through w, reads the controller from the parent d in
 * b, then launches a block or applies a change. Most of these invoke the completion callback
 * before returning, while M, p and s may hand it on to another object. A method used on an object
 * built for another role fails with a ClassCastException, so callers must pair each method with
 * its constructor.
 */
package io.bidmachine.media3.exoplayer.hls.playlist

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Surface
import com.amazon.device.ads.c0
import com.amazon.device.ads.r0
import com.google.android.gms.tasks.Task
import com.google.firebase.sessions.p0
import io.bidmachine.UserAgentManager
import io.bidmachine.iab.mraid.j0
import io.bidmachine.media3.common.a1
import io.bidmachine.media3.common.e0
import io.bidmachine.media3.exoplayer.source.z0
import io.bidmachine.rendering.internal.controller.z
import io.bidmachine.rendering.internal.event.e
import io.bidmachine.rendering.model.y
import io.bidmachine.rendering.model.y0
import java.lang.ref.SoftReference
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose handler; the role of an instance (codec adapter, playlist parser factory,
 * rendering event handler, serializer cache, ...) is chosen by [a] and decides what [b] and [c] hold.
 */
@Suppress("UNCHECKED_CAST")
class d : s, io.bidmachine.media3.exoplayer.mediacodec.j, io.bidmachine.media3.extractor.h,
    io.bidmachine.nativead.tasks.i, wisdom.library.util.a {

    /** Role selector. */
    @JvmField
    val a: Int

    /**
     * First role slot. Depending on the role it holds the MediaCodec, the parent d of an event
     * handler, the IntArray of track types read by Q, the serializer factory, the storage used by
     * l and o, or the reflective Method called by a(Any?).
     */
    @JvmField
    var b: Any? = null

    /**
     * Second role slot. Depending on the role it holds the loudness helper, the source name
     * written into log lines, the caption formats, the serializer cache, the scratch buffer used
     * by c(...), or the Task read by a(Any?).
     */
    @JvmField
    var c: Any? = null

    /**
     * Codec role (a = 1). b keeps the codec and c keeps the loudness helper; release() reads the
     * helper again to unregister the codec.
     */
    constructor(codec: MediaCodec, loudnessHelper: r0?) {
        a = 1
        b = codec
        c = loudnessHelper
        // When t.a is at least 35 and a helper is given, the codec is added to the helper's
        // LoudnessCodecController. A null controller skips that add but still records the codec in
        // the helper's set a. The boolean from HashSet.add, which is false for a codec already in
        // the set, is handed to a.i.
        if (io.bidmachine.media3.common.util.t.a >= 35 && loudnessHelper != null) {
            val controller = loudnessHelper.c as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                io.bidmachine.media3.common.util.a.i((loudnessHelper.a as HashSet<Any?>).add(codec))
            }
        }
    }

    /**
     * Generic form in which the caller picks the role number and both slots. Q, e, h, i, j and
     * a(Any?) read slots filled this way, so the values must match the types those methods cast
     * to. For example, Q needs an IntArray in b and an Array of z0 in c.
     */
    constructor(type: Int, first: Any?, second: Any?) {
        a = type
        b = first
        c = second
    }

    /**
     * Role 18. c keeps the client. b gets an endpoint string with the subdomain inserted as a
     * prefix; a null or empty subdomain selects the fixed endpoint that has no prefix.
     */
    constructor(client: com.google.zxing.datamatrix.encoder.b, subdomain: String?) {
        a = 18
        c = client
        if (subdomain != null && !subdomain.isEmpty()) {
            b = android.support.v4.media.session.f.r("https://", subdomain, ".analytics.mobilegamestats.com/events")
        } else {
            b = "https://analytics.mobilegamestats.com/events"
        }
    }

    /**
     * Role 12, a transition. When this object is passed as the transition argument of s, s reads b
     * as the spec and c as the list of effects.
     */
    constructor(transitionSpec: io.bidmachine.media3.exoplayer.dash.j, effects: ArrayList<*>?) {
        a = 12
        b = transitionSpec
        c = effects
    }

    /**
     * Role 11, an event handler. b is the parent d (role 10), whose c is the controller and whose
     * b is the application context. c is the source name that w writes into every log line and
     * that D and v pass on.
     */
    constructor(handler: d, source: String) {
        a = 11
        b = handler
        c = source
    }

    /**
     * Role 19. c gets a new fixed pool of three threads, and b keeps the reader.
     */
    constructor(reader: io.bidmachine.media3.extractor.k) {
        a = 19
        c = Executors.newFixedThreadPool(3)
        b = reader
    }

    /**
     * Role 10. The application context is stored rather than the given one, so the object does not
     * keep a shorter-lived context alive. Event handlers of role 11 read this context for D and v.
     */
    constructor(controller: z, context: Context) {
        a = 10
        c = controller
        val applicationContext: Context = context.applicationContext
        b = applicationContext
    }

    /**
     * Role 7. c keeps the caption formats, and b gets an output array of the same size. Every slot
     * stays null until L fills slot i with the track for format i; K later writes samples through
     * these outputs.
     */
    constructor(formats: List<*>) {
        a = 7
        c = formats
        b = arrayOfNulls<io.bidmachine.media3.extractor.f0>(formats.size)
    }

    /**
     * Serializer caches. Type 15 uses a ConcurrentHashMap keyed by Java class; any other type uses
     * the q container. P reads the q container only when a is 14 and reads the map otherwise.
     */
    constructor(type: Int, factory: Function1<*, *>) {
        a = type
        when (type) {
            15 -> {
                b = factory
                c = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                b = factory
                c = kotlinx.serialization.internal.q()
            }
        }
    }

    /**
     * Role 6. b is the adjuster that c(...) uses to convert clock references. c is the scratch
     * buffer that c(...) refills on every call and that onSeekFinished resets.
     */
    constructor(adjuster: io.bidmachine.media3.common.util.s) {
        a = 6
        b = adjuster
        c = io.bidmachine.media3.common.util.n()
    }

    /**
     * Role 5. Both slots stay null.
     */
    constructor() {
        a = 5
    }

    /**
     * Role 3. The handler is kept only when a listener is given. A non-null listener with a null
     * handler throws at the !! here. With no listener, b stays null and R posts nothing.
     */
    constructor(handler: Handler?, listener: io.bidmachine.media3.exoplayer.q?) {
        a = 3
        b = if (listener != null) handler!! else null
        c = listener
    }

    /**
     * Role 13. b keeps the cache and c keeps the item list.
     */
    constructor(cache: io.bidmachine.util.cache.b?, items: List<*>) {
        a = 13
        b = cache
        c = items
    }

    fun A(task: Int, event: y, elementId: String, params: List<Any>?, onComplete: e) {
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 20))
        val handler = b as d
        val first = params?.firstOrNull()
        // A missing or null first parameter gives a null index, which is passed on unchanged.
        // Otherwise the parameter goes through r.b.t and is cast to Int?.
        val index: Int? = if (first != null) {
            io.bidmachine.util.r.b.t(first, null) as Int?
        } else {
            null
        }
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.q(controller, elementId, null, index, 0)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Toggles named state groups from a space-separated list. For example, "&promo !intro" adds
     * promo when it is absent and removes intro. A null or blank value is only logged as a missing
     * state groups value.
     */
    fun B(task: Int, event: y, value: String?, onComplete: e) {
        val text = value?.toString()
        if (text != null && !text.isBlank()) {
            w(task, event, io.bidmachine.rendering.internal.event.l(text, 0))
            val handler = b as d
            val groups = (handler.c as z).i.value as io.bidmachine.rendering.internal.groups.a
            // Holds the lock on the group list for the whole pass, so other code synchronizing on
            // the same list sees all tokens applied together and in order.
            synchronized(groups.b) {
                // Splitting on single spaces yields empty pieces when spaces repeat; trimming and
                // dropping blanks discards them. Tokens that start with neither & nor ! are
                // ignored.
                val tokens = text.split(" ").map { it.trim() }.filter { !it.isBlank() }
                for (token in tokens) {
                    val active = groups.b
                    // "&name" enables a group, "!name" disables it (the default group cannot be removed)
                    if (token.startsWith("&")) {
                        val name = token.substring(1)
                        // The contains check keeps names in the list unique.
                        if (!active.contains(name)) {
                            active.add(name)
                        }
                        continue
                    }
                    if (token.startsWith("!")) {
                        val name = token.substring(1)
                        // A token "!default" is skipped, so default is never removed by this
                        // method.
                        if (name != "default") {
                            active.remove(name)
                        }
                    }
                }
            }
            onComplete.invoke()
            return
        }
        q(task, event, "state groups value")
        onComplete.invoke()
    }

    /**
     * Schedules the element after a delay given as text. A null delay, or null from r.e0, becomes
     * Long.MIN_VALUE, which fails the check below just as any negative value does. A delay of 0
     * passes, so "0" schedules at once while "-5" is only logged.
     */
    fun C(task: Int, event: y, elementId: String, delay: String?, onComplete: e) {
        val parsed = if (delay != null) io.bidmachine.util.r.e0(delay) else null
        val delayMs = parsed ?: Long.MIN_VALUE
        if (delayMs < 0L) {
            q(task, event, "schedule time")
            onComplete.invoke()
            return
        }
        // Only a valid delay is logged as an event. Block j receives the controller, element id
        // and delay in milliseconds as parsed.
        w(task, event, io.bidmachine.rendering.internal.event.k(elementId, delayMs, 0))
        val handler = b as d
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = com.moloco.sdk.internal.publisher.nativead.j(controller, elementId, null, delayMs)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Takes the link from url, or from the first parameter when url is blank (see n). If the
     * controller has an overlay, its b() is called first. f.b then receives the application
     * context from the parent, the link, and a callback built from the controller, the source name
     * and the first q model in params.
     */
    fun D(task: Int, event: y, url: String?, params: List<Any>?, onComplete: e) {
        val link = n(url, params)
        // A link that is still null or blank after the fallback is logged as a missing open url
        // value and nothing is opened; onComplete still runs.
        if (link != null && !link.isBlank()) {
            w(task, event, io.bidmachine.iab.mraid.j(link, 22))
            val handler = b as d
            val source = c as String
            val model = m(params)
            val controller = handler.c as z
            val overlay = controller.w
            if (overlay != null) {
                overlay.b()
            }
            io.bidmachine.rendering.utils.f.b(
                handler.b as Context, link,
                io.bidmachine.rendering.internal.controller.s(controller, source, model)
            )
            onComplete.invoke()
            return
        }
        q(task, event, "open url")
        onComplete.invoke()
    }

    /**
     * Launches block u with mode 1. E, J, N and z differ only in this mode (1, 2, 3, 0) and in the
     * log detail.
     */
    fun E(task: Int, event: y, elementId: String, onComplete: e) {
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 25))
        val handler = b as d
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.u(controller, elementId, null, 1)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Needs at least two parameters: maximum and current progress in milliseconds. The percentage
     * is currentMs * 100 / maxMs in float, so max 20000 and current 5000 give 25.0. Requiring
     * maxMs of at least 1 keeps the division away from zero. A current value above max is not
     * clamped, so 30000 of 20000 gives 150.0. A successful call writes no event log line.
     */
    fun F(task: Int, event: y, elementId: String, params: List<Any>?, onComplete: e) {
        if (params != null && params.size >= 2) {
            val maxMs = io.bidmachine.util.r.e0(params[0]) ?: Long.MIN_VALUE
            val currentMs = io.bidmachine.util.r.e0(params[1]) ?: Long.MIN_VALUE
            if (maxMs >= 1L && currentMs >= 0L) {
                val handler = b as d
                val controller = handler.c as z
                val state = controller.c
                state.i().launch(
                    state.r.a(),
                    block = io.bidmachine.rendering.internal.controller.w(
                        controller, elementId, null, maxMs, currentMs, currentMs * 100.0f / maxMs
                    ) as suspend CoroutineScope.() -> Unit
                )
                onComplete.invoke()
                return
            }
            q(task, event, "maxProgressMs, currentProgressMs")
            onComplete.invoke()
            return
        }
        q(task, event, "progress parameters")
        onComplete.invoke()
    }

    /**
     * Sends a tracking request to the link and returns without waiting for it. A User-Agent header
     * is added only when rendering.b.b is set and its agent string is non-empty. The request's
     * load task runs on the shared executor b.h.
     */
    fun G(task: Int, event: y, url: String?, onComplete: e) {
        val link = url?.toString()
        if (link != null && !link.isBlank()) {
            w(task, event, io.bidmachine.rendering.internal.event.l(link, 1))
            val headers = HashMap<String, String>()
            val extras = HashMap<String, String>()
            val config = io.bidmachine.rendering.b.b
            val userAgent: String? = if (config != null) {
                UserAgentManager.getUserAgent(config.a)
            } else {
                null
            }
            if (!TextUtils.isEmpty(userAgent)) {
                headers["User-Agent"] = userAgent!!
            }
            val request = io.bidmachine.rendering.utils.b(link, headers, extras, null, null)
            val executor = io.bidmachine.rendering.utils.b.h
            val previousExecutor = request.f
            val previousTask = request.g
            // Any executor and task already on the request are cancelled through c(task, true)
            // before the new ones are stored. This order means this method never leaves two stored
            // loads on one request.
            if (previousExecutor != null && previousTask != null) {
                (previousExecutor as io.bidmachine.util.taskmanager.a).c(previousTask, true)
            }
            request.g = null
            request.f = executor
            val loadTask = io.bidmachine.rendering.internal.controller.e(request)
            request.g = loadTask
            // A failure from execute, such as a rejected task, is handed to the request through
            // b(...) as a wrapped error instead of propagating, so onComplete still runs.
            try {
                executor.execute(loadTask)
            } catch (error: Throwable) {
                request.b(io.bidmachine.util.e(error))
            }
            onComplete.invoke()
            return
        }
        q(task, event, "track url")
        onComplete.invoke()
    }

    /**
     * Passes the value to block g with mode 2, after wrapping it with iab.utils.j and two nulls.
     * Unlike O, which uses mode 3 with the raw text, a null or blank value is not rejected here.
     */
    fun H(task: Int, event: y, elementId: String, value: String?, onComplete: e) {
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 29))
        val handler = b as d
        val argument = io.bidmachine.iab.utils.j(value?.toString(), null, null)
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = com.moloco.sdk.internal.services.init.g(controller, elementId, null, argument, 2)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Same steps as A, but the block gets mode 1 and the log uses code 16.
     */
    fun I(task: Int, event: y, elementId: String, params: List<Any>?, onComplete: e) {
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 16))
        val handler = b as d
        val first = params?.firstOrNull()
        val index: Int? = if (first != null) {
            io.bidmachine.util.r.b.t(first, null) as Int?
        } else {
            null
        }
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.q(controller, elementId, null, index, 1)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    fun J(task: Int, event: y, elementId: String, onComplete: e) {
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 26))
        val handler = b as d
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.u(controller, elementId, null, 2)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Parses one caption payload at the given time. The payload is handed to extractor.b.e only
     * when a() is at least 9 and the two g() reads and the t() read match the three constants.
     * Otherwise the data is ignored. The outputs written are the ones L created in b.
     */
    fun K(timeUs: Long, data: io.bidmachine.media3.common.util.n) {
        if (data.a() >= 9) {
            val header = data.g()
            val identifier = data.g()
            val dataType = data.t()
            if (header == 434 && identifier == 1195456820 && dataType == 3) {
                io.bidmachine.media3.extractor.b.e(timeUs, data, b as Array<io.bidmachine.media3.extractor.f0?>)
            }
        }
    }

    /**
     * Creates one track per caption format, in list order. For each index, the id generator is
     * advanced, a track of type 3 with id d is requested, and a format is built with container
     * type video/mp2t and the sample MIME type of the given format. The result is stored in the
     * same slot of b, where K later writes.
     */
    fun L(output: io.bidmachine.media3.extractor.p, idGenerator: io.bidmachine.media3.extractor.ts.f0) {
        val outputs = b as Array<io.bidmachine.media3.extractor.f0?>
        for (index in outputs.indices) {
            idGenerator.a()
            idGenerator.b()
            val track = output.track(idGenerator.d, 3)
            val format = (c as List<*>)[index] as io.bidmachine.media3.common.n
            val mimeType = format.n
            // Only CEA-608 and CEA-708 MIME types pass this check; any other MIME type fails it
            // with the shown message before a track slot is filled.
            io.bidmachine.media3.common.util.a.c(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: $mimeType"
            )
            val builder = io.bidmachine.media3.common.m()
            idGenerator.b()
            builder.a = idGenerator.e
            builder.l = e0.p("video/mp2t")
            builder.m = e0.p(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.H = format.I
            builder.p = format.q
            com.mbridge.msdk.video.bt.component.e.o(builder, track)
            outputs[index] = track
        }
    }

    /**
     * Posts task f with codes 9, 10 and 11 for every element of type rendering.internal.f in lists
     * n, o and p, then code 12 for the root x() when it has that type. Each task is posted through
     * utils.d.a. Finally onComplete goes to the overlay's f together with the transition, or is
     * invoked directly when there is no overlay.
     */
    fun M(task: Int, event: y, transition: d?, onComplete: e) {
        w(task, event, null)
        val handler = b as d
        val controller = handler.c as z
        for (element in controller.n) {
            val target = element as? io.bidmachine.rendering.internal.f
            if (target != null) {
                io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(target, 9))
            }
        }
        for (element in controller.o) {
            val target = element as? io.bidmachine.rendering.internal.f
            if (target != null) {
                io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(target, 10))
            }
        }
        for (element in controller.p) {
            val target = element as? io.bidmachine.rendering.internal.f
            if (target != null) {
                io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(target, 11))
            }
        }
        val root = controller.x() as? io.bidmachine.rendering.internal.f
        if (root != null) {
            io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(root, 12))
        }
        val overlay = controller.w
        if (overlay != null) {
            overlay.f(transition, onComplete)
        } else {
            onComplete.invoke()
        }
    }

    fun N(task: Int, event: y, elementId: String, onComplete: e) {
        w(task, event, io.bidmachine.rendering.internal.event.l(elementId, 2))
        val handler = b as d
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.u(controller, elementId, null, 3)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * A null or blank value is only logged as a missing value. Otherwise the raw text is passed to
     * block g with mode 3.
     */
    fun O(task: Int, event: y, elementId: String, value: String?, onComplete: e) {
        val text = value?.toString()
        if (text != null && !text.isBlank()) {
            w(task, event, io.bidmachine.rendering.internal.event.h(elementId, text, 1))
            val handler = b as d
            val controller = handler.c as z
            val state = controller.c
            state.i().launch(
                state.r.a(),
                block = com.moloco.sdk.internal.services.init.g(controller, elementId, null, text, 3)
                    as suspend CoroutineScope.() -> Unit
            )
            onComplete.invoke()
            return
        }
        q(task, event, "value")
        onComplete.invoke()
    }

    /**
     * Returns the serializer for a class, computing it with the factory in b. A null result from
     * the factory is wrapped in k and cached as well, so a class with no serializer is not looked
     * up again while its entry lasts.
     */
    fun P(type: KClass<*>): KSerializer<*>? {
        when (a) {
            14 -> {
                // Role 14 path: every class has an r0 entry holding a SoftReference. A second read
                // inside the lock keeps two threads from both computing. Because the reference is
                // soft, the JVM may clear it under memory pressure, and the factory then runs
                // again on the next call.
                val entry = (c as kotlinx.serialization.internal.q)
                    .get(org.chromium.support_lib_boundary.util.a.i(type)) as kotlinx.serialization.internal.r0
                var holder: Any? = entry.a.get()
                if (holder == null) {
                    synchronized(entry) {
                        holder = entry.a.get()
                        if (holder == null) {
                            holder = kotlinx.serialization.internal.k(
                                (b as Function1<KClass<*>, KSerializer<*>?>).invoke(type)
                            )
                            entry.a = SoftReference(holder)
                        }
                    }
                }
                return (holder as kotlinx.serialization.internal.k).a
            }
            else -> {
                // Map path: two racing threads can both run the factory, but putIfAbsent keeps the
                // first holder stored and both callers return that one.
                val cache = c as ConcurrentHashMap<Class<*>, Any>
                val javaClass = org.chromium.support_lib_boundary.util.a.i(type)
                var holder: Any? = cache[javaClass]
                if (holder == null) {
                    holder = kotlinx.serialization.internal.k(
                        (b as Function1<KClass<*>, KSerializer<*>?>).invoke(type)
                    )
                    val existing = cache.putIfAbsent(javaClass, holder)
                    if (existing != null) {
                        holder = existing
                    }
                }
                return (holder as kotlinx.serialization.internal.k).a
            }
        }
    }

    /**
     * Finds the output for a track type by position: b holds the track types and c holds the
     * outputs in the same order, and the first matching index wins. An unmatched type is logged
     * and gets a new extractor.m object instead of a stored output.
     */
    fun Q(trackType: Int): io.bidmachine.media3.extractor.f0 {
        val trackTypes = b as IntArray
        for (index in trackTypes.indices) {
            if (trackType == trackTypes[index]) {
                return (c as Array<z0>)[index]
            }
        }
        io.bidmachine.media3.common.util.a.n("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return io.bidmachine.media3.extractor.m()
    }

    /**
     * Posts the update to the handler as analytics.h with tag 8 and this object. With no handler
     * (role 3 built without a listener) nothing is posted.
     */
    fun R(update: a1) {
        val handler = b as Handler?
        if (handler != null) {
            handler.post(io.bidmachine.media3.exoplayer.analytics.h(8, this, update))
        }
    }

    /**
     * Reads a Task by reflection. b is a Method invoked on the task in c, and its result is cast
     * to Boolean. Only when it returns true is getResult looked up on Task and invoked; otherwise,
     * including on a null result, null is returned. The input argument is not used.
     */
    override fun a(input: Any?): Any? {
        val isDone = b as Method
        val task = c
        val result = isDone.invoke(task) as Boolean?
        if (result != null && result) {
            return Task::class.java.getMethod("getResult").invoke(task)
        }
        return null
    }

    /**
     * Queues an encrypted input buffer at offset 0. The crypto info comes from info.i, and the
     * time and flags are passed through unchanged.
     */
    override fun b(index: Int, info: io.bidmachine.media3.decoder.a, presentationTimeUs: Long, flags: Int) {
        (b as MediaCodec).queueSecureInputBuffer(index, 0, info.i, presentationTimeUs, flags)
    }

    /**
     * Searches the window from the current position for the last pack at or before the target
     * time. There are four results. Kind -1 with the first timestamp means even the first
     * timestamped pack is after the target. Kind 0 with the pack start offset means the target
     * falls just after a pack. Kind -2 with the last timestamp and last pack end means every pack
     * found is earlier. g.d means no timestamp was found.
     */
    override fun c(input: io.bidmachine.media3.extractor.o, targetTimestamp: Long): io.bidmachine.media3.extractor.g {
        val position = input.position
        // The window is 20000 bytes or what remains, whichever is smaller. For example, position
        // 995000 in a length of 1000000 gives 5000.
        val bytesToSearch = Math.min(20000L, input.length - position).toInt()
        val buffer = c as io.bidmachine.media3.common.util.n
        // The reusable buffer c is resized to the window and filled by a peek, so the input's read
        // position is unchanged.
        buffer.C(bytesToSearch)
        input.peekFully(buffer.a, 0, bytesToSearch)
        var lastPackEnd = -1
        var lastPackStart = -1
        var lastTimestamp = -9223372036854775807L
        // Every start that is not 442 moves the scan one byte forward. The loop stops once fewer
        // than 4 bytes remain.
        while (buffer.a() >= 4) {
            if (io.bidmachine.media3.extractor.flac.b.a(buffer.b, buffer.a) != 442) {
                buffer.G(1)
                continue
            }
            buffer.G(4)
            val clockReference = io.bidmachine.media3.extractor.ts.y.c(buffer)
            // A pack whose clock reference reads as the sentinel -9223372036854775807 leaves
            // lastTimestamp unchanged, but its contents are still skipped below.
            if (clockReference != -9223372036854775807L) {
                val timestamp = (b as io.bidmachine.media3.common.util.s).b(clockReference)
                // The first pack after the target decides the result. If no earlier pack had a
                // timestamp, the caller gets kind -1 with this pack's time. Otherwise it gets kind
                // 0 at the previous pack's start.
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return io.bidmachine.media3.extractor.g(-1, timestamp, position)
                    }
                    return io.bidmachine.media3.extractor.g(0, -9223372036854775807L, position + lastPackStart)
                }
                lastTimestamp = timestamp
                lastPackStart = buffer.b
                // Accepts a pack within 100000 below the target. For example, target 500000 and
                // pack time 450000 give 550000 > 500000, so the offset of this pack is returned.
                if (100000L + lastTimestamp > targetTimestamp) {
                    return io.bidmachine.media3.extractor.g(0, -9223372036854775807L, position + lastPackStart)
                }
            }
            // limit is buffer.c, the end of the peeked data. Each short-read branch below jumps
            // there, which ends the outer loop after this pack.
            val limit = buffer.c
            // Skip the rest of the pack: header, stuffing, optional system header and PES packets
            run skip@{
                if (buffer.a() < 10) {
                    buffer.F(limit)
                    return@skip
                }
                buffer.G(9)
                // Only the low 3 bits of this byte count, so stuffing is 0 to 7 bytes.
                val stuffingLength = buffer.t() and 7
                if (buffer.a() < stuffingLength) {
                    buffer.F(limit)
                    return@skip
                }
                buffer.G(stuffingLength)
                if (buffer.a() < 4) {
                    buffer.F(limit)
                    return@skip
                }
                // An optional block marked by 443 is skipped using the length read right after its
                // start code.
                if (io.bidmachine.media3.extractor.flac.b.a(buffer.b, buffer.a) == 443) {
                    buffer.G(4)
                    val headerLength = buffer.z()
                    if (buffer.a() < headerLength) {
                        buffer.F(limit)
                        return@skip
                    }
                    buffer.G(headerLength)
                }
                while (buffer.a() >= 4) {
                    val startCode = io.bidmachine.media3.extractor.flac.b.a(buffer.b, buffer.a)
                    // Stops at the next 442, at 441, or at any value whose upper 24 bits are not
                    // 1, meaning the bytes do not start with 00 00 01.
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    buffer.G(4)
                    if (buffer.a() < 2) {
                        buffer.F(limit)
                        break
                    }
                    val packetLength = buffer.z()
                    // Skips the packet body, but never past the end of the window. A length
                    // running beyond the peeked bytes therefore ends the scan.
                    buffer.F(Math.min(buffer.c, buffer.b + packetLength))
                }
            }
            // Marks where this pack's data ends; the kind -2 result reports this offset.
            lastPackEnd = buffer.b
        }
        // Reached only when no pack after the target was found. Every timestamped pack was
        // earlier, so the last timestamp and pack end are reported.
        if (lastTimestamp != -9223372036854775807L) {
            return io.bidmachine.media3.extractor.g(-2, lastTimestamp, position + lastPackEnd)
        }
        return io.bidmachine.media3.extractor.g.d
    }

    override fun d(index: Int) {
        (b as MediaCodec).releaseOutputBuffer(index, false)
    }

    override fun dequeueInputBufferIndex(): Int {
        return (b as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Loops past -3, MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED, which carries no buffer. Callers
     * therefore see only a buffer index or the other status codes. A timeout of 0 means the call
     * never blocks.
     */
    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        var index: Int
        do {
            index = (b as MediaCodec).dequeueOutputBuffer(info, 0L)
        } while (index == -3)
        return index
    }

    /**
     * Calls e on the parser factory in b and returns its result wrapped by c0 with 28 and the list
     * from c. h does the same for the factory's other parser.
     */
    override fun e(parentPlaylist: o, mediaPlaylist: l): io.bidmachine.media3.exoplayer.upstream.n {
        return c0(28, (b as s).e(parentPlaylist, mediaPlaylist), c as List<*>)
    }

    override fun f() {
        (b as MediaCodec).detachOutputSurface()
    }

    override fun flush() {
        (b as MediaCodec).flush()
    }

    /**
     * Registers a frame-rendered listener through mediacodec.a, built from this object, the
     * listener and 1, with callbacks delivered on the given handler.
     */
    override fun g(listener: io.bidmachine.media3.exoplayer.video.g, handler: Handler) {
        (b as MediaCodec)
            .setOnFrameRenderedListener(io.bidmachine.media3.exoplayer.mediacodec.a(this, listener, 1), handler)
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (b as MediaCodec).getInputBuffer(index)
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (b as MediaCodec).getOutputBuffer(index)
    }

    override fun getOutputFormat(): MediaFormat {
        return (b as MediaCodec).outputFormat
    }

    override fun h(): io.bidmachine.media3.exoplayer.upstream.n {
        return c0(28, (b as s).h(), c as List<*>)
    }

    /**
     * Removes the finished task from the loader's list h, then calls n() on the loader.
     */
    override fun i(task: io.bidmachine.nativead.tasks.d) {
        val loader = b as com.facebook.share.model.c
        (loader.h as CopyOnWriteArrayList<Any?>).remove(task)
        loader.n()
    }

    /**
     * Stores the uri in the loader's f, runs c.i with the context from c, and only then removes
     * the task and calls n(). This is the same ending as i, with the result applied first.
     */
    override fun j(task: io.bidmachine.nativead.tasks.d, uri: Uri) {
        val loader = b as com.facebook.share.model.c
        (loader.f as io.bidmachine.nativead.e).n = uri
        com.facebook.share.model.c.i(loader, c as Context, uri)
        (loader.h as CopyOnWriteArrayList<Any?>).remove(task)
        loader.n()
    }

    /**
     * Deletes stored rows whose _id lies between the ids of the first and last events, inclusive,
     * and returns the result of the storage's c. min and max make the list order irrelevant, so
     * ids 42 and 17 delete 17 to 42. Rows inside that range that are not in the list are deleted
     * too. An empty list touches nothing and returns 0.
     */
    fun l(table: String, events: ArrayList<*>): Int {
        if (events.isEmpty()) {
            return 0
        }
        val last = events.size - 1
        val min = Math.min(
            (events[0] as wisdom.library.domain.events.a).a,
            (events[last] as wisdom.library.domain.events.a).a
        )
        val max = Math.max(
            (events[0] as wisdom.library.domain.events.a).a,
            (events[last] as wisdom.library.domain.events.a).a
        )
        val args = arrayOf(min.toString(), max.toString())
        return (b as io.bidmachine.rendering.internal.e0).c(table, "_id BETWEEN ? AND ?", args)
    }

    /**
     * Resets the scratch buffer onto t.c with that array's length after a seek, so bytes peeked
     * before the seek do not remain for the next search.
     */
    override fun onSeekFinished() {
        val buffer = c as io.bidmachine.media3.common.util.n
        val empty = io.bidmachine.media3.common.util.t.c
        buffer.D(empty, empty.size)
    }

    /**
     * Same shape as M, but only for elements of type rendering.internal.w, with task codes 5 to 7
     * for lists n, o and p and code 8 for the root. onComplete goes to the overlay's j instead of
     * f.
     */
    fun p(task: Int, event: y, transition: d?, onComplete: e) {
        w(task, event, null)
        val handler = b as d
        val controller = handler.c as z
        for (element in controller.n) {
            val target = element as? io.bidmachine.rendering.internal.w
            if (target != null) {
                io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(target, 5))
            }
        }
        for (element in controller.o) {
            val target = element as? io.bidmachine.rendering.internal.w
            if (target != null) {
                io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(target, 6))
            }
        }
        for (element in controller.p) {
            val target = element as? io.bidmachine.rendering.internal.w
            if (target != null) {
                io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(target, 7))
            }
        }
        val root = controller.x() as? io.bidmachine.rendering.internal.w
        if (root != null) {
            io.bidmachine.rendering.utils.d.a(io.bidmachine.rendering.internal.controller.f(root, 8))
        }
        val overlay = controller.w
        if (overlay != null) {
            overlay.j(transition, onComplete)
        } else {
            onComplete.invoke()
        }
    }

    /**
     * Converts the value with t1.u. A null result and a blank value end in the same missing-value
     * log. Otherwise the mode goes to the overlay's q, and is dropped when there is no overlay.
     */
    fun r(task: Int, event: y, value: String?, onComplete: e) {
        val text = value?.toString()
        if (text != null && !text.isBlank()) {
            val mode = com.google.firebase.crashlytics.internal.model.t1.u(text)
            if (mode == null) {
                q(task, event, "value")
                onComplete.invoke()
                return
            }
            w(task, event, io.bidmachine.iab.mraid.j(text, 23))
            val handler = b as d
            val overlay = (handler.c as z).w
            if (overlay != null) {
                overlay.q(mode)
            }
            onComplete.invoke()
            return
        }
        q(task, event, "value")
        onComplete.invoke()
    }

    /**
     * Stops the codec first only when t.a is 30, 31 or 32. The finally block makes sure the
     * loudness helper drops the codec (t.a 35 or higher) and that the codec is released even if
     * stop throws.
     */
    override fun release() {
        val loudnessHelper = c as r0?
        val codec = b as MediaCodec
        try {
            val sdkInt = io.bidmachine.media3.common.util.t.a
            if (sdkInt >= 30 && sdkInt < 33) {
                codec.stop()
            }
        } finally {
            if (io.bidmachine.media3.common.util.t.a >= 35 && loudnessHelper != null) {
                loudnessHelper.A(codec)
            }
            codec.release()
        }
    }

    override fun releaseOutputBuffer(index: Int, renderTimeNs: Long) {
        (b as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    /**
     * Changes an element's layout from constraints such as "width=100*0.5;left=parent.left+10".
     * Each ;-separated piece is key=expression; the key is lowercased and trimmed. Malformed
     * pieces and unknown keys are logged and skipped, and the rest fill a u model. A null or blank
     * layout leaves params null, and the element's default params adElement.f.e are used.
     */
    fun s(task: Int, event: y, elementId: String, layout: String?, transition: d?, onComplete: e) {
        val text = layout?.toString()
        var params: io.bidmachine.rendering.model.u?
        if (text != null && !text.isBlank()) {
            if (text.isBlank()) {
                params = null
            } else {
                val iterator = text.split(';').iterator()
                var width = 0.0f
                var height = 0.0f
                var widthFactor = 0.0f
                var heightFactor = 0.0f
                var leftAnchor: y0? = null
                var topAnchor: y0? = null
                var rightAnchor: y0? = null
                var bottomAnchor: y0? = null
                var centerXAnchor: y0? = null
                var centerYAnchor: y0? = null
                var leftOffset = 0.0f
                var topOffset = 0.0f
                var rightOffset = 0.0f
                var bottomOffset = 0.0f
                var centerXOffset = 0.0f
                var centerYOffset = 0.0f
                while (iterator.hasNext()) {
                    val constraint = iterator.next()
                    // r.j splits the piece at '='. A null result, for example when the piece has
                    // no '=', is logged as an invalid constraint.
                    val pair = io.bidmachine.util.r.j(constraint, '=')
                    if (pair == null) {
                        com.facebook.appevents.ml.f.e("ElementLayoutParamsParser", "Invalid constraint - %s", true, constraint)
                    } else {
                        val key = (pair.first as String).lowercase(Locale.ROOT).trim()
                        val expression = pair.second as String
                        if (!key.isBlank() && !expression.isBlank()) {
                            // A plain number such as "120" parses directly into amount, with no
                            // anchor and a factor of 0.
                            var amount = io.bidmachine.util.r.a0(expression)
                            var factor: Float
                            var anchorId: Any?
                            var anchorSide: Any?
                            if (amount == null) {
                                // Expression like "parent.left+10*0.5": split before each operator
                                val operators = arrayOf('+', '-', '*')
                                val parts = ArrayList<String>()
                                var start = 0
                                for (index in expression.indices) {
                                    if (operators.contains(expression[index])) {
                                        parts.add(expression.substring(start, index))
                                        if (index > start) {
                                            start = index
                                        }
                                    }
                                }
                                parts.add(expression.substring(start, expression.length))
                                factor = 0.0f
                                anchorId = null
                                anchorSide = null
                                for (part in parts) {
                                    if (part.startsWith('*')) {
                                        factor = io.bidmachine.util.r.a0(part.substring(1, part.length)) ?: 0.0f
                                        continue
                                    }
                                    if (!part.startsWith('+') && !part.startsWith('-')) {
                                        // A part with neither a leading operator nor a '.'
                                        // contributes nothing.
                                        if (part.contains('.')) {
                                            val reference = io.bidmachine.util.r.j(part, '.')
                                            if (reference != null) {
                                                anchorId = reference.first
                                                anchorSide = reference.second
                                            }
                                        }
                                        continue
                                    }
                                    // The sign stays in the text handed to a0, so "-8" and "+8"
                                    // are parsed with their sign.
                                    amount = io.bidmachine.util.r.a0(part.substring(0, part.length))
                                }
                            } else {
                                factor = 0.0f
                                anchorId = null
                                anchorSide = null
                            }
                            // A missing amount counts as 0.
                            val value = amount ?: 0.0f
                            // width and height take the amount and the factor. The four edge keys
                            // and the two center keys take an anchor from s.a(side, id) and use
                            // the amount as an offset, ignoring any factor. A key given twice
                            // keeps the later value.
                            when (key) {
                                "bottom" -> {
                                    bottomAnchor = com.facebook.appevents.iap.s.a(anchorSide as String?, anchorId as String?)
                                    bottomOffset = value
                                }
                                "height" -> {
                                    height = value
                                    heightFactor = factor
                                }
                                "top" -> {
                                    topAnchor = com.facebook.appevents.iap.s.a(anchorSide as String?, anchorId as String?)
                                    topOffset = value
                                }
                                "left" -> {
                                    leftAnchor = com.facebook.appevents.iap.s.a(anchorSide as String?, anchorId as String?)
                                    leftOffset = value
                                }
                                "right" -> {
                                    rightAnchor = com.facebook.appevents.iap.s.a(anchorSide as String?, anchorId as String?)
                                    rightOffset = value
                                }
                                "width" -> {
                                    width = value
                                    widthFactor = factor
                                }
                                "centerx" -> {
                                    centerXAnchor = com.facebook.appevents.iap.s.a(anchorSide as String?, anchorId as String?)
                                    centerXOffset = value
                                }
                                "centery" -> {
                                    centerYAnchor = com.facebook.appevents.iap.s.a(anchorSide as String?, anchorId as String?)
                                    centerYOffset = value
                                }
                                else -> com.facebook.appevents.ml.f.e(
                                    "ElementLayoutParamsParser", "Unsupported SourceAnchor - %s", true, key
                                )
                            }
                        } else {
                            com.facebook.appevents.ml.f.e(
                                "ElementLayoutParamsParser", "Invalid constraint params - %s", true, constraint
                            )
                        }
                    }
                }
                params = io.bidmachine.rendering.model.u(
                    width, height, widthFactor, heightFactor,
                    leftAnchor, topAnchor, rightAnchor, bottomAnchor, centerXAnchor, centerYAnchor,
                    leftOffset, topOffset, rightOffset, bottomOffset, centerXOffset, centerYOffset, 0
                )
            }
            if (params == null) {
                y(io.bidmachine.iab.mraid.j(text, 18))
                onComplete.invoke()
                return
            }
        } else {
            params = null
        }
        w(task, event, io.bidmachine.rendering.internal.event.h(elementId, text, 0))
        val handler = b as d
        val controller = handler.c as z
        // Looks the id up in list n first, then in o. An id found in neither ends the call with
        // the callback and no change.
        var elements = controller.n
        var element = z.b(elementId, elements)
        if (element == null) {
            elements = controller.o
            element = z.b(elementId, elements)
        }
        if (element == null) {
            onComplete.invoke()
            return
        }
        val layoutManager = controller.v()
        // layoutChanged is built from controller.x().a and the onLayoutChanged name, and is handed
        // to the update built below.
        val layoutChanged = com.google.firebase.crashlytics.internal.concurrency.c(
            0, controller.x().a, io.bidmachine.rendering.internal.event.g::class.java,
            "onLayoutChanged", "onLayoutChanged()V", 0, 14
        )
        val adElement = element as io.bidmachine.rendering.internal.adform.a
        val view = adElement.B()
        // An element whose B() returns no view cannot be laid out, so only the callback runs.
        if (view == null) {
            onComplete.invoke()
            return
        }
        val newParams = params ?: adElement.f.e
        // Params equal to the ones already applied (w) mean nothing is changed or animated.
        if (newParams == adElement.w) {
            onComplete.invoke()
            return
        }
        val update = io.bidmachine.rendering.internal.q(newParams, adElement, elements)
        val animator = layoutManager.e
        val applyLayout = io.bidmachine.a1(update, view, onComplete, layoutChanged, 3)
        // animator.G(view) runs before both branches, including the one that applies the layout at
        // once.
        animator.G(view)
        // Without a transition, or without an effect of type animation.effect.e in its list, the
        // layout is applied at once. Otherwise p0 is launched on the animator's scope with the
        // view, spec, effects, update and applyLayout. On that path onComplete is reached only
        // through applyLayout.
        if (transition == null) {
            applyLayout.invoke()
            return
        }
        val spec = transition.b as io.bidmachine.media3.exoplayer.dash.j
        val effects = transition.c as ArrayList<*>
        val effect = effects.firstOrNull { it is io.bidmachine.rendering.model.animation.effect.e }
        if (effect == null) {
            applyLayout.invoke()
            return
        }
        (animator.c as io.ktor.http.cio.a).launch(
            animator.b as kotlinx.coroutines.y,
            block = p0(view, animator, spec, effects, applyLayout, update, null) as suspend CoroutineScope.() -> Unit
        )
    }

    override fun setOutputSurface(surface: Surface) {
        (b as MediaCodec).setOutputSurface(surface)
    }

    override fun setParameters(bundle: Bundle) {
        (b as MediaCodec).setParameters(bundle)
    }

    override fun setVideoScalingMode(mode: Int) {
        (b as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * Converts the value with r.Y. A null result, from a missing or unrecognized value, is logged
     * as a missing activity value. Otherwise block m is launched with mode 0; u uses mode 1.
     */
    fun t(task: Int, event: y, elementId: String, value: String?, onComplete: e) {
        val enabled = io.bidmachine.util.r.Y(value)
        if (enabled == null) {
            q(task, event, "activity value")
            onComplete.invoke()
            return
        }
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 17))
        val handler = b as d
        val isEnabled: Boolean = enabled
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.m(controller, elementId, null, isEnabled, 0)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Takes the visibility from value and falls back to the first parameter when value gives null.
     * For example, value null with params ["true"] uses the parameter. visible is a holder because
     * the log detail t(13, ...) captures it.
     */
    fun u(task: Int, event: y, elementId: String, value: String?, params: List<Any>?, onComplete: e) {
        val visible = kotlin.jvm.internal.s0(0)
        visible.a = io.bidmachine.util.r.Y(value)
        if (visible.a == null && params != null && !params.isEmpty()) {
            visible.a = io.bidmachine.util.r.Y(params[0])
        }
        if (visible.a == null) {
            q(task, event, "visibility value")
            onComplete.invoke()
            return
        }
        w(task, event, io.bidmachine.t(13, elementId, visible))
        val handler = b as d
        val isVisible = visible.a as Boolean
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.m(controller, elementId, null, isVisible, 1)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Same steps as D; only the log code (21 instead of 22) and the missing-value message differ.
     */
    fun v(task: Int, event: y, url: String?, params: List<Any>?, onComplete: e) {
        val link = n(url, params)
        if (link != null && !link.isBlank()) {
            w(task, event, io.bidmachine.iab.mraid.j(link, 21))
            val handler = b as d
            val source = c as String
            val model = m(params)
            val controller = handler.c as z
            val overlay = controller.w
            if (overlay != null) {
                overlay.b()
            }
            io.bidmachine.rendering.utils.f.b(
                handler.b as Context, link,
                io.bidmachine.rendering.internal.controller.s(controller, source, model)
            )
            onComplete.invoke()
            return
        }
        q(task, event, "notify open url")
        onComplete.invoke()
    }

    /**
     * Builds the line "Event - <event.a> (source - <c>), Task - <task name>" with the details
     * appended in parentheses, but only while f.a is set. The details lambda is invoked only then.
     * c must be the source string, as in role 11. For example, task 12 prints "schedule".
     */
    fun w(task: Int, event: y, details: Function0<*>?) {
        if (com.facebook.appevents.ml.f.a) {
            val message = kotlin.jvm.internal.s0(0)
            val builder = StringBuilder("Event - ").append(event.a).append(" (source - ")
                .append(c as String?).append("), Task - ")
            val taskName = when (task) {
                1 -> "track"
                2 -> "open"
                3 -> "notify_open"
                4 -> "skip"
                5 -> "close"
                6 -> "mute"
                7 -> "unmute"
                8 -> "repeat"
                9 -> "show"
                10 -> "hide"
                11 -> "progress"
                12 -> "schedule"
                13 -> "start"
                14 -> "lock_visibility"
                15 -> "unlock_visibility"
                16 -> "simulate_click"
                17 -> "open_privacy_sheet"
                18 -> "toggle_state_groups"
                19 -> "expand"
                20 -> "collapse"
                21 -> "request_permission"
                22 -> "report_click"
                23 -> "play"
                24 -> "pause"
                25 -> "change_layout"
                26 -> "change_activity"
                else -> throw NullPointerException()
            }
            message.a = builder.append(taskName).toString()
            if (details != null) {
                message.a = androidx.compose.foundation.text.a.n(
                    StringBuilder().append(message.a as String?).append(" ("),
                    details.invoke() as String?, ')'
                )
            }
            val text = io.bidmachine.rendering.internal.event.i(message, 0)
            if (com.facebook.appevents.ml.f.a) {
                com.facebook.appevents.ml.f.e("Event", text.invoke() as String?, false)
                return
            }
        }
    }

    /**
     * Sends a permission request only when rendering.b.c is set. The body carries the event,
     * request id, element id and permissions, and network e calls callback through the listener.
     * When rendering.b.c is null, an error line is logged and callback gets null right away.
     */
    fun x(
        requestId: String,
        event: y,
        elementId: String?,
        permissions: List<*>,
        url: String,
        callback: io.bidmachine.rendering.internal.event.b
    ) {
        if (io.bidmachine.rendering.b.c != null) {
            val headers = HashMap<Any?, Any?>()
            val extras = HashMap<Any?, Any?>()
            val body = com.facebook.gamingservices.cloudgaming.internal.a()
            body.c = event
            body.a = requestId
            body.b = elementId
            body.d = permissions
            val parser = com.google.firebase.crashlytics.internal.stacktrace.a(19)
            val listener = com.moloco.sdk.internal.services.bidtoken.f(callback, 16)
            io.bidmachine.util.network.e(url, 2, headers, extras, 3, null, body, parser, listener, null)
                .e(io.bidmachine.util.network.e.u)
            return
        }
        com.facebook.appevents.ml.f.e(
            (c as z).b, "Can't request PermissionRequest. NetworkRequestBuilder is null",
            true
        )
        callback.invoke(null)
    }

    /**
     * Launches block u with mode 0; the log uses code 24.
     */
    fun z(task: Int, event: y, elementId: String, onComplete: e) {
        w(task, event, io.bidmachine.iab.mraid.j(elementId, 24))
        val handler = b as d
        val controller = handler.c as z
        val state = controller.c
        state.i().launch(
            state.r.a(),
            block = io.bidmachine.rendering.internal.controller.u(controller, elementId, null, 0)
                as suspend CoroutineScope.() -> Unit
        )
        onComplete.invoke()
    }

    /**
     * Reads up to 100 stored events in ascending _id order while holding the storage's monitor and
     * the helper's lock a. Each row becomes an event with its attempt count, id and parsed JSON. A
     * row whose JSON fails to parse is added as null, so the list keeps one entry per row.
     */
    fun o(table: String): ArrayList<wisdom.library.domain.events.a?> {
        val storage = b as io.bidmachine.rendering.internal.e0
        val rows = ArrayList<ContentValues>(100)
        synchronized(storage) {
            try {
                val helper = storage.b as wisdom.library.data.framework.local.storage.api.a
                val database = helper.readableDatabase
                val limit = 100.toString()
                // acquire can throw InterruptedException, caught below. In that case the inner try
                // is never entered, so nothing is released.
                helper.a.acquire()
                var cursor: Cursor? = null
                try {
                    cursor = database.query(table, null, null, null, null, null, "_id ASC", limit)
                    if (cursor != null && cursor.count != 0) {
                        while (cursor.moveToNext()) {
                            rows.add(io.bidmachine.rendering.internal.e0.j(cursor))
                        }
                    }
                } catch (error: Throwable) {
                    val message = error.message
                    // Create the table when it does not exist yet
                    if (message != null && message.contains("no such table")) {
                        helper.b(helper.writableDatabase, table)
                    }
                } finally {
                    // The cursor, database and lock are released in this order even when the query
                    // throws.
                    cursor?.close()
                    database.close()
                    helper.a.release()
                }
            } catch (error: InterruptedException) {
                com.facebook.internal.security.a.i("a", error, "The calling to `mDbHelper.lock();` failed!")
            } catch (error: Exception) {
                com.facebook.internal.security.a.i("a", error, "Error occurred before querying.")
            }
        }
        // A failure before or during the query leaves rows empty, so a new empty list is returned.
        if (rows.size == 0) {
            return ArrayList()
        }
        val events = ArrayList<wisdom.library.domain.events.a?>(rows.size)
        for (values in rows) {
            val logger = c as io.bidmachine.media3.exoplayer.mediacodec.s
            val attempt: Int = values.getAsInteger("attempt")
            val id: Long = values.getAsLong("_id")
            val json = values.getAsString("event")
            var stored: wisdom.library.domain.events.a?
            try {
                val payload = JSONObject(json)
                stored = wisdom.library.domain.events.a(attempt, id, payload)
            } catch (error: JSONException) {
                com.facebook.internal.security.a.g(logger, "Error reversing stored event\nexception: $error")
                stored = null
            }
            events.add(stored)
        }
        return events
    }

    /**
     * Queues a filled input buffer at offset 0, with size, time and flags passed straight to the
     * codec.
     */
    override fun a(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (b as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    companion object {

        /**
         * Returns the first q model in the list, or null for a null list or when there is none.
         */
        @JvmStatic
        fun m(list: List<*>?): io.bidmachine.rendering.model.q? {
            if (list != null) {
                return list.filterIsInstance<io.bidmachine.rendering.model.q>().firstOrNull()
            }
            return null
        }

        /** Returns [value] as text, or the first of [list] when the value is missing or blank. */
        @JvmStatic
        fun n(value: Any?, list: List<Any>?): String? {
            // For example, value "  " with list [link] returns link.toString(). With an empty or
            // null list, the blank text itself is returned and callers then reject it.
            val text = value?.toString()
            return if ((text == null || text.isBlank()) && list != null && !list.isEmpty()) {
                list[0].toString()
            } else {
                text
            }
        }

        /**
         * Logs a missing or invalid parameter name for the event and task. When f.a is off, it
         * returns before j0 is even built.
         */
        @JvmStatic
        fun q(task: Int, event: y, name: String) {
            if (!com.facebook.appevents.ml.f.a) {
                return
            }
            y(j0(event, name, task, 1))
        }

        /**
         * Invokes the message lambda and logs it under the tag Event, but only when f.a is set.
         */
        @JvmStatic
        fun y(message: Function0<*>) {
            if (!com.facebook.appevents.ml.f.a) {
                return
            }
            com.facebook.appevents.ml.f.e("Event", message.invoke() as String?, true)
        }
    }
}

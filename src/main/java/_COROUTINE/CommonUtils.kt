/*
 * Collects unrelated top-level helpers: draining a stored event table in batches, a mutex that one
 * coroutine can re-enter, image loader setup, bitmap decoding with EXIF rotation, file deletion
 * that swallows errors, subtitle style merging and size-span clearing, mapping HTTP connect
 * timeouts to a descriptive exception, and a coroutine-backed file writer. The functions share no
 * state and need no call order among themselves. Each one works only on its receiver and
 * arguments.
 */
package _COROUTINE

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan

import androidx.exifinterface.media.ExifInterface
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil

import com.facebook.appevents.codeless.l
import com.inmobi.media.ap
import com.moloco.sdk.acm.db.c
import com.moloco.sdk.acm.db.d
import com.moloco.sdk.acm.db.h
import com.moloco.sdk.acm.db.i

import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor
import io.ktor.client.plugins.y0
import io.ktor.client.plugins.z0
import io.ktor.utils.io.i0
import io.ktor.utils.io.m0

import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.g1

import org.json.JSONObject

/**
 * Reads the stored events in batches of up to 900, deleting each batch once read,
 * until no events are left.
 */
suspend fun i.drainEvents(): List<c> {
    val out = mutableListOf<c>()
    while (true) {
        val db = this.a
        // Every pass reads the first 900 rows again. The loop only makes progress because each
        // batch it reads is gone by the next pass.
        val query = RoomSQLiteQuery.a(0, "SELECT * FROM events LIMIT 900")
        db.b()
        val cursor = db.l(query)
        val batch: ArrayList<c>
        try {
            val idIndex = CursorUtil.a(cursor, "id")
            val nameIndex = CursorUtil.a(cursor, "name")
            val timestampIndex = CursorUtil.a(cursor, "timestamp")
            val eventTypeIndex = CursorUtil.a(cursor, "eventType")
            val dataIndex = CursorUtil.a(cursor, "data")
            val tagsIndex = CursorUtil.a(cursor, "tags")
            batch = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIndex)
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val timestamp = cursor.getLong(timestampIndex)
                val eventTypeValue = if (cursor.isNull(eventTypeIndex)) null else cursor.getString(eventTypeIndex)
                // eventType is asserted non-null, so a NULL column throws here before the enum
                // lookup runs.
                val eventType = d.valueOf(eventTypeValue!!)
                val data = if (cursor.isNull(dataIndex)) null else cursor.getLong(dataIndex)
                val tagsValue = if (cursor.isNull(tagsIndex)) null else cursor.getString(tagsIndex)
                tagsValue!!
                // An empty string becomes an empty list rather than [""], which split would
                // return. For example, "a,b" becomes [a, b].
                val tags = if (tagsValue.isEmpty()) emptyList() else tagsValue.split(",")
                batch.add(c(id, name, timestamp, eventType, data, tags))
            }
        } finally {
            // Runs even when reading a row throws, so the cursor and query are always released.
            cursor.close()
            query.release()
        }
        // An empty read ends the loop. CoroutinesRoom.a runs once more with l(this) before the
        // collected events are returned.
        if (batch.isEmpty()) {
            CoroutinesRoom.a(db, l(this))
            return out
        }
        // Runs h on the mapped values of this batch before keeping the batch. Each batch is
        // appended, so out keeps the read order.
        CoroutinesRoom.a(db, h(this, batch.map { it.a }))
        out.addAll(batch)
    }
}

/**
 * A [Mutex] that may be reentrant meaning that if the coroutine is holding the lock, the action will be executed immediately
 */
suspend fun <T> Mutex.withReentrantLock(action: suspend () -> T): T {
    // The key is derived from this mutex, so each mutex is tracked by its own context element.
    val key = com.moloco.sdk.internal.utils.b(this)
    // call action directly if this mutex is already locked in this coroutine context
    return if (coroutineContext[key] != null) action() else withContext(com.moloco.sdk.internal.utils.a(key)) {
        // withLock runs inside the context that carries the key, so nested calls from action find
        // it and bypass the lock. Mutex is not reentrant, so locking again here would suspend
        // forever.
        withLock { action() }
    }
}

/**
 * Describes a half-open range. For example, from = 5 and until = 5 gives "Random range is empty:
 * [5, 5)."
 */
fun randomRangeMessage(
    from: Number,
    until: Number
): String = "Random range is empty: [$from, $until)."

fun createImageLoader(context: Context): coil.m {
    val builder = coil.g(context)
    // The memory cache, disk cache and call factory are wrapped in lazy, so each is created on
    // first access rather than here.
    val memoryCacheLazy = lazy(coil.e(builder, 0))
    val diskCacheLazy = lazy(coil.e(builder, 1))
    val callFactoryLazy = lazy(coil.f(0))
    // The component registry starts from five empty lists.
    val componentRegistry = coil.c(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
    return coil.m(
        builder.a,
        builder.b,
        memoryCacheLazy,
        diskCacheLazy,
        callFactoryLazy,
        componentRegistry,
        builder.c,
    )
}

@Throws(IOException::class)
fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
    // Decodes only the first length bytes. If decoding returns null, it throws the exception built
    // by f0.a.
    val originalBitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
        ?: throw io.bidmachine.media3.common.f0.a("Could not decode image data", IllegalStateException())
    // EXIF data is read from the whole array through a stream that use closes.
    val exif = data.inputStream().use {
        ExifInterface(it)
    }
    // The value from exif.l() is treated as degrees of rotation. Zero skips the copy and returns
    // the decoded bitmap as it is.
    val orientation = exif.l()
    if (orientation != 0) {
        val matrix = Matrix().apply {
            postRotate(orientation.toFloat())
        }
        // Creates a rotated copy without filtering. A 90-degree rotation swaps the width and
        // height of the result.
        return Bitmap.createBitmap(
            originalBitmap,
            0,
            0,
            originalBitmap.width,
            originalBitmap.height,
            matrix,
            false
        )
    }
    return originalBitmap
}

fun File?.deleteQuietly(): Boolean {
    // A null or missing file counts as already deleted and returns true.
    if (this == null || !existsQuietly()) return true
    return runCatching {
        if (isDirectory) {
            // Children are deleted first because a non-empty directory cannot be deleted. Their
            // results are ignored, and only this file's delete decides the return value.
            listFiles()?.forEach { it.deleteQuietly() }
        }
        delete()
    }.getOrNull() == true
}

/**
 * Any exception thrown while checking, such as a SecurityException, is reported as false.
 */
fun File.existsQuietly(): Boolean = runCatching { exists() }.getOrNull() == true

/**
 * Unwraps g1 descriptors recursively through a. Returns b for a descriptors.b and null for every
 * other descriptor.
 */
fun SerialDescriptor.kClassOf(): KClass<*>? {
    if (this is kotlinx.serialization.descriptors.b) return this.b
    if (this is g1) return this.a.kClassOf()
    return null
}

/**
 * Only a missing key gives null. A key that is present is read with getString.
 */
fun optStringOrNull(key: String, json: JSONObject): String? {
    return if (json.has(key)) {
        json.getString(key)
    } else {
        null
    }
}

/**
 * Equal floats give equal values, for example 1.0f gives 1065353216. All NaNs map to one value,
 * but 0.0f and -0.0f differ.
 */
inline val Float.hashCodeValue: Int get() = toBits()

fun io.bidmachine.media3.common.text.a.clearSizeSpans() {
    // Resets k and j to the sentinels that scaleByMode also treats as unset.
    k = -Float.MAX_VALUE
    j = Int.MIN_VALUE
    val text = this.a
    if (text is Spanned) {
        if (text !is Spannable) {
            // A Spanned value that is not editable is copied into a SpannableString so its spans
            // can be removed. Plain text without spans is left as it is.
            this.a = SpannableString.valueOf(text)
        }
        val sb = this.a as Spannable
        val length = sb.length
        val spans = sb.getSpans(0, length, Any::class.java)
        for (span in spans) {
            if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                sb.removeSpan(span)
            }
        }
    }
}

fun mergeStyles(
    style: com.google.android.exoplayer2.text.ttml.h?,
    styleIds: Array<String>?,
    globalStyles: Map<String, com.google.android.exoplayer2.text.ttml.h>
): com.google.android.exoplayer2.text.ttml.h? {
    if (style == null) {
        // With no own style and an empty id array, no branch matches and null is returned.
        when {
            styleIds == null -> return null
            // A single id returns the shared global style itself, not a merged copy.
            styleIds.size == 1 -> return globalStyles[styleIds[0]]
            styleIds.size > 1 -> {
                // Several ids are applied in order onto a new style. An unknown id passes null to
                // a.
                val chainedStyle = com.google.android.exoplayer2.text.ttml.h()
                for (id in styleIds) {
                    chainedStyle.a(globalStyles[id])
                }
                return chainedStyle
            }
        }
    } else if (styleIds != null) {
        // With its own style present, every listed global style is applied into it, so the
        // argument is mutated and returned.
        if (styleIds.size == 1) {
            style.a(globalStyles[styleIds[0]])
        } else if (styleIds.size > 1) {
            for (id in styleIds) {
                style.a(globalStyles[id])
            }
        }
    }
    return style
}

fun scaleByMode(
    mode: Int,
    value: Float,
    contextHeight: Int,
    contextWidth: Int
): Float {
    // -Float.MAX_VALUE marks an unset value and passes through unchanged. An unknown mode also
    // yields it.
    return if (value == -Float.MAX_VALUE) {
        -Float.MAX_VALUE
    } else {
        when (mode) {
            // For example, value 0.5 with mode 1 and contextHeight 720 gives 360.
            1 -> value * contextHeight
            2 -> value
            0 -> value * contextWidth
            else -> -Float.MAX_VALUE
        }
    }
}

suspend fun HttpURLConnection.awaitConnection(request: io.ktor.client.request.d, block: ap): Any? {
    val result = runCatching { block.invoke(this) }

    result.onFailure { cause ->
        // gives way to a pending cancellation before rethrowing
        yield()
        // A connect timeout is either a SocketTimeoutException or a ConnectException whose message
        // contains "timed out".
        val isConnectTimeout = cause is SocketTimeoutException ||
                cause is ConnectException && cause.message?.contains("timed out") == true
        if (isConnectTimeout) {
            val capabilities = request.f.d(io.ktor.client.engine.f.a) as Map<*, *>?
            val timeoutMs = (capabilities?.get(y0.a) as z0?)?.b
            throw io.ktor.client.network.sockets.a("Connect timeout has expired [url=${request.a}, connect_timeout=${timeoutMs ?: "unknown"} ms]", cause)
        } else {
            throw cause
        }
    }
    // Reached only on success, because onFailure always throws.
    return result.getOrThrow()
}

/**
 * Null and unrecognised anchors both map to 0. Unrecognised ones are also reported through
 * io.bidmachine.core.a.e.
 */
val Anchor?.index: Int
    get() = when (this) {
        null -> 0
        Anchor.ANCHOR_LEFT -> 1
        Anchor.ANCHOR_TOP -> 2
        Anchor.ANCHOR_RIGHT -> 3
        Anchor.ANCHOR_BOTTOM -> 4
        Anchor.ANCHOR_CENTER_X -> 5
        Anchor.ANCHOR_CENTER_Y -> 6
        else -> {
            io.bidmachine.core.a.e(io.bidmachine.ads.networks.adaptiverendering.f(this, 1))
            0
        }
    }

fun File.openFileWriter(): m0 {
    val context: CoroutineContext = CoroutineName("file-writer") + Dispatchers.IO
    val writeBlock = com.moloco.sdk.internal.ilrd.f(this, null, 17)
    val channel = io.ktor.utils.io.m()
    // The writer runs in GlobalScope on the IO dispatcher, so it is not cancelled with the
    // caller's scope.
    val job = GlobalScope.launch(context, block = com.google.firebase.sessions.settings.e(writeBlock, channel, null, 12))
    // The job's completion hands the channel to i0, whatever way the job ends.
    job.invokeOnCompletion(i0(channel, 1))
    return m0(channel, com.moloco.sdk.internal.ilrd.i(job, null, 3))
}

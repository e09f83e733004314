/*
 * Builds a loader whose component lists are fixed at construction, and runs requests through the
 * companion's suspend function a. The constructor starts a builder from the supplied registry,
 * adds entries from coil.map, coil.key, coil.fetch and coil.decode, each paired with a target
 * class, and then freezes each list into f. The list g holds the builder's interceptors with
 * coil.intercept.h added last. Function a rebuilds the request with the loader's defaults, rejects
 * null data, registers a lifecycle delegate, runs the pipeline on the request's context and turns
 * non-cancellation failures into error results.
 */
package coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import coil.compose.t
import coil.request.o
import com.amazon.device.ads.c0
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.v
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl

class m(
    @JvmField val a: Context,
    @JvmField val b: coil.request.c,
    @JvmField val c: v,
    secondUriFetcherLazy: v,
    firstUriFetcherLazy: v,
    componentRegistry: coil.c,
    @JvmField val d: coil.util.k,
) : h {
    /**
     * This is built from this loader and the helper coil.util.m(this), and the same instance is
     * handed to the last interceptor in g.
     */
    @JvmField val e: c0

    @JvmField val f: coil.c

    /**
     * The builder's interceptors come first in this list, and coil.intercept.h is always the final
     * entry.
     */
    @JvmField val g: List<Any?>

    init {
        // The scope is built but not kept.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + coil.l(this))
        val requestHelper = coil.util.m(this)
        e = c0(this, requestHelper)
        val builder = coil.b(componentRegistry)
        // Each call pairs a coil.map.a variant, chosen by its index, with a class, and Uri
        // receives two of them, indices 1 and 4.
        builder.e(coil.map.a(2), HttpUrl::class.java)
        builder.e(coil.map.a(5), String::class.java)
        builder.e(coil.map.a(1), Uri::class.java)
        builder.e(coil.map.a(4), Uri::class.java)
        builder.e(coil.map.a(3), Int::class.javaObjectType)
        builder.e(coil.map.a(0), ByteArray::class.java)
        // Keyers are appended straight into the builder's list d as pairs, and the cast requires
        // that list to be mutable.
        val keyers = builder.d as MutableList<Any?>
        keyers.add(coil.key.c() to Uri::class.java)
        keyers.add(coil.key.a(d.a) to File::class.java)
        // The fetcher built from the two lazy values is registered for Uri ahead of the a(0), a(3)
        // and a(6) fetchers that are also registered for Uri.
        builder.d(coil.fetch.i(firstUriFetcherLazy, secondUriFetcherLazy, d.c), Uri::class.java)
        builder.d(coil.fetch.a(5), File::class.java)
        builder.d(coil.fetch.a(0), Uri::class.java)
        builder.d(coil.fetch.a(3), Uri::class.java)
        builder.d(coil.fetch.a(6), Uri::class.java)
        builder.d(coil.fetch.a(4), Drawable::class.java)
        builder.d(coil.fetch.a(1), Bitmap::class.java)
        builder.d(coil.fetch.a(2), ByteBuffer::class.java)
        val decoders = builder.f as MutableList<Any?>
        decoders.add(coil.decode.c(d.d, d.e))
        // Every list passes through i.u before it goes into coil.c. The interceptors result is
        // kept so that g can be built from that same list.
        val interceptors = com.facebook.appevents.codeless.i.u(builder.b as List<*>)
        f = coil.c(
            interceptors,
            com.facebook.appevents.codeless.i.u(builder.c as List<*>),
            com.facebook.appevents.codeless.i.u(keyers),
            com.facebook.appevents.codeless.i.u(builder.e as List<*>),
            com.facebook.appevents.codeless.i.u(decoders),
        )
        g = interceptors + coil.intercept.h(this, requestHelper, e)
        AtomicBoolean(false)
    }

    companion object {
        @JvmStatic
        fun b(result: coil.request.e, target: coil.target.a?, eventListener: coil.d) {
            val request = result.b
            if (target is t) {
                request.g
            }
        }

        @JvmStatic
        suspend fun a(loader: m, initialRequest: coil.request.i, type: Int): coil.request.j {
            val job = coroutineContext.job
            val lifecycle = initialRequest.u
            // The delegate ties the lifecycle to the calling coroutine's job, and the finally
            // block always calls c on the delegate's a, whatever the outcome.
            val delegate = coil.request.a(lifecycle, job)
            val builder = coil.request.i.a(initialRequest)
            // The loader's defaults b are copied in and q is reset to null before build, so the
            // request used below comes from the builder's output.
            builder.b = loader.b
            builder.q = null
            val request = builder.a()
            val eventListener = coil.d.a
            try {
                // Data equal to the marker k.a is rejected before any lifecycle work. The
                // exception is caught below and returned as an error result.
                if (request.b == coil.request.k.a) {
                    throw coil.request.l("The request's data is null.")
                }
                lifecycle.a(delegate)
                if (type == 0) {
                    // Waits until the request's lifecycle has started.
                    coil.util.d.a(request.u)
                }
                // Reads the value of loader.c and discards it before the pipeline starts.
                loader.c.value
                request.c?.a(null)
                // The size is resolved here, before switching to request.q, and is passed into the
                // coil.k block together with the request, the loader and the listener.
                val size = request.v.b()
                val result = withContext(
                    request.q,
                    coil.k(request, loader, size, eventListener, null, null, 0)
                        as suspend CoroutineScope.() -> coil.request.j,
                )
                when (result) {
                    is o -> {
                        val successRequest = result.b
                        if (request.c is t) {
                            successRequest.g
                        }
                    }
                    is coil.request.e -> b(result, request.c, eventListener)
                }
                return result
            } catch (throwable: Throwable) {
                // Cancellation is rethrown so the coroutine stops normally, while the null-data
                // exception above and any other failure go through c0.p and b.
                if (throwable is CancellationException) {
                    throw throwable
                }
                val errorResult = c0.p(request, throwable)
                b(errorResult, request.c, eventListener)
                return errorResult
            } finally {
                delegate.a.c(delegate)
            }
        }
    }
}

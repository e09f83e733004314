/*
 * Opens a URI through a fixed chain of handlers. First it tries each deep-link processor in turn.
 * If none accepts the URI, an http(s) link is queued on the web handler's executor. Any other URI
 * with a scheme goes to Logger2.openIntent, and a URI with no scheme gets a DISABLED result. All
 * processors in this singleton share one StateHolder, and the calendar processor also shares the
 * web handler, so state set by one is visible to the others.
 */
package io.bidmachine.rendering.utils

import android.content.Context
import android.net.Uri
import com.moloco.sdk.internal.publisher.t0
import com.vungle.ads.internal.b3
import io.bidmachine.Logger2
import io.bidmachine.iab.mraid.StateHolder
import io.bidmachine.rendering.internal.HttpLinkHandler
import io.bidmachine.rendering.internal.IntentResolver
import io.bidmachine.rendering.internal.deeplinkprocessor.CalendarDeeplinkProcessor
import io.bidmachine.rendering.internal.deeplinkprocessor.DeepLinkProcessor
import io.bidmachine.rendering.internal.deeplinkprocessor.FallbackProcessor
import io.bidmachine.rendering.internal.deeplinkprocessor.IntentProcessor
import io.bidmachine.util.BooleanOption
import io.bidmachine.util.ErrorHandlingConsumer
import io.bidmachine.util.UiDispatcher
import io.bidmachine.util.ValueConsumer

internal object UriLauncher {

    private val webHandler = HttpLinkHandler()

    private val stateHolder = StateHolder()

    private val appSchemeProcessor = CalendarDeeplinkProcessor(stateHolder, webHandler)

    private val intentProcessor = IntentProcessor(
        stateHolder = stateHolder,
        intentResolver = IntentResolver()
    )

    /**
     * The order is significant because the first processor whose canProcess accepts the URI
     * handles it. CalendarDeeplinkProcessor is checked before IntentProcessor, and
     * FallbackProcessor last.
     */
    private val processors = listOf<DeepLinkProcessor>(
        appSchemeProcessor,
        intentProcessor,
        FallbackProcessor()
    )

    @JvmStatic
    fun launch(context: Context, uri: Uri, callback: ValueConsumer) {
        // Only the first matching processor runs. The return right after it skips every later
        // branch, so the processor alone is responsible for answering the callback.
        for (processor in processors) {
            if (processor.canProcess(uri)) {
                processor.processUrl(context, uri, callback)
                return
            }
        }

        // This is reached only when no processor accepted the URI. The queued task receives the
        // application context rather than the caller's context.
        if (uri.scheme == "http" || uri.scheme == "https") {
            val applicationContext = context.applicationContext
            // http(s) links are handled on the link handler's executor
            webHandler.executor.execute(b3(webHandler, applicationContext, uri, callback, 3))
            return
        }

        // URIs with a scheme that is not http(s) are opened directly, and the resulting option is
        // delivered to the callback through UiDispatcher.
        if (uri.scheme != null) {
            UiDispatcher.deliver(Logger2.openIntent(context, uri.toString()), callback)
        } else {
            Logger2.log("IntentLauncher", "launch - Invalid uri: %s", true, uri)
            UiDispatcher.deliver(BooleanOption.DISABLED, callback)
        }
    }

    @JvmStatic
    fun launchFromString(context: Context, url: String, callback: ErrorHandlingConsumer) {
        // The ErrorHandlingConsumer is passed where launch expects a ValueConsumer, so it reaches
        // the same callback paths as a direct launch call.
        launch(context, t0.z(url), callback)
    }
}

/*
 * Renders a native ad in a Compose Box tied to a per-ad tracker. Clicks on the box, or through the
 * handler passed to content, go to the tracker. The first layout pass starts impression tracking.
 * The tracker, the impression flag and the start time are all keyed on the extended ad id, so a
 * new id resets them. Without initialized data or a tracker, content gets a no-op handler and
 * nothing is tracked.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import io.meltavan.sdk.models.VelocityNativeAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Compose container for a [VelocityNativeAd] that wires the container up for click and
 * layout-based tracking.
 *
 * When the ad data is not initialized yet, or the ad was already destroyed, a warning is
 * logged and [content] is rendered without tracking.
 *
 * [content] receives the click handler to invoke when the user clicks the ad.
 */
object VelocityNativeAdContainer {
@Composable
fun Render(
    ad: VelocityNativeAd,
    modifier: Modifier,
    content: @Composable (() -> Unit) -> Unit,
) {
    val context = LocalContext.current
    // Read inside the click lambda so a click uses the latest context without the lambda being
    // rebuilt.
    val currentContext = rememberUpdatedState(context)

    if (!ad.isDataInitialized) {
        VelocityLogger.logWarning(
            "registerViewForInteraction called before ad data was initialized — rendering content without tracking.",
            50
        )
        content {}
        return
    }

    val trackingKey = ad.nativeAdExtended.id
    val tracker = remember(trackingKey) {
        ad.getOrCreateTracker()
    } ?: run {
        VelocityLogger.logWarning(
            "VelocityNativeAdContainer composed for adId=${ad.data.adId} after destroy() — " +
                "rendering content without tracking. Do not compose a VelocityNativeAd after calling destroy().",
            51
        )
        content {}
        return
    }
    val onClick: () -> Unit = remember(tracker) {
        { tracker.trackClick(currentContext.value) }
    }
    // Layout callbacks fire on every pass; this flag, recreated only when the key changes, lets
    // just the first pass launch trackImpression.
    val impressionDispatched = remember(trackingKey) { AtomicBoolean(false) }
    val interactionScope = rememberCoroutineScope()

    LaunchedEffect(trackingKey) {
        tracker.impressionTime.compareAndSet(0L, System.currentTimeMillis())
    }

    Box(
        modifier = modifier
            .onGloballyPositioned {
                // Impression tracking is started only once per tracking key
                if (impressionDispatched.compareAndSet(false, true)) {
                    interactionScope.launch { tracker.trackImpression() }
                }
            }
            .clickable { onClick() },
    ) {
        if (ad.nativeAdExtended.adVerifications.isNotEmpty()) {
            // A plain View sized to the box is handed to attachView on every update, giving the
            // tracker an Android view for the ad.
            AndroidView(
                factory = { ctx -> View(ctx) },
                modifier = Modifier.matchParentSize(),
                update = { view -> ad.attachOmidView(view) }
            )
        }
        content(onClick)
    }
}
}

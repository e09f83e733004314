/*
 * Compose extension that draws a native ad's content inside VelocityNativeAdContainer, passing the
 * caller's modifier and content lambda through unchanged; the lambda is handed a () -> Unit
 * callback by the container.
 */
package io.meltavan.sdk

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.meltavan.sdk.models.VelocityNativeAd
import unnamed.VelocityNativeAdContainer

/**
 * Registers a Compose view for ad interaction tracking.
 */
@Composable
fun VelocityNativeAd.RegisterViewForInteraction(
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit) -> Unit
) {
    VelocityNativeAdContainer.Render(
        ad = this,
        modifier = modifier,
        content = content
    )
}

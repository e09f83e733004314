/*
 * Renders one ad content state, choosing a branch by its concrete type. Static content is drawn
 * through ContentRenderer. Web content embeds an Android view built by a WebViewFactory that is
 * cached in the composer and rebuilt only when a check on a captured value reports a change.
 * Empty, hidden and null states draw nothing. An unrecognized state calls the fallback and returns
 * null instead of Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.EmptyContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.HiddenContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.StaticContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.WebContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ContentRenderer;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingFallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.x0;

public final class VastRenderContent implements Function3 {
    /**
     * The eight captured values are passed unchanged to each WebViewFactory made below.
     */
    public final Function10 renderBlock;
    public final WebView webView;
    public final int mode;
    public final x0 scope;
    public final Function1 onEvent;
    public final Function0 onDismiss;
    public final Function0 onClose;
    public final AdRenderer renderer;

    public VastRenderContent(Function10 renderBlock, WebView webView, int mode, x0 scope, Function1 onEvent, AdRenderer renderer, Function0 onDismiss, Function0 onClose) {
        this.renderBlock = renderBlock;
        this.webView = webView;
        this.mode = mode;
        this.scope = scope;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.renderer = renderer;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object stateArg, Object composerArg, Object changedArg) {
        AdContent renderState = (AdContent) stateArg;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When the bits under mask 6 are clear, they are filled from the check on the state: 4 if
        // it returns true, 2 otherwise.
        if ((changed & 6) == 0) {
            changed |= composer.n(renderState) ? 4 : 2;
        }
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed & 19) == 18 && composer.b()) {
            composer.k();
        } else if (renderState instanceof EmptyContent) {
            composer.C(1827067735);
            composer.L();
        } else if (renderState instanceof HiddenContent) {
            composer.C(1827130231);
            composer.L();
        } else if (renderState instanceof StaticContent) {
            composer.C(-1880720211);
            ContentRenderer.render(((StaticContent) renderState).data, null, null, SizeKt.c, composer, 3504, 0);
            composer.L();
        } else if (renderState instanceof WebContent) {
            composer.C(-1880710707);
            composer.C(-1880709272);
            // The checks are joined with | rather than ||, so every one runs even after an earlier
            // one returns true.
            boolean invalid = composer.n(this.renderBlock) | composer.F(this.webView) | composer.r(this.mode) | composer.F(this.scope) | composer.n(this.onEvent) | composer.n(this.onDismiss) | composer.n(this.onClose) | composer.F(this.renderer);
            Object cached = composer.D();
            // A new factory is made when any check is true or when the cached value is the
            // Composer.Companion.a marker. It is then handed to composer.y, so later passes can
            // reuse it.
            if (invalid || cached == Composer.Companion.a) {
                cached = new WebViewFactory(this.renderBlock, this.webView, this.mode, this.scope, this.onEvent, this.renderer, this.onDismiss, this.onClose);
                composer.y(cached);
            }
            // The cached value must be a Function1, otherwise this cast throws ClassCastException.
            Function1 factory = (Function1) cached;
            composer.L();
            AndroidView_androidKt.a(factory, null, null, composer, 0, 6);
            composer.L();
        } else if (renderState == null) {
            composer.C(1828380771);
            composer.L();
        } else {
            composer.C(-1880725732);
            composer.L();
            AdaptiveRenderingFallback.onUnmatched();
            return null;
        }
        // Every handled branch, including the skipped pass, returns Unit.
        return Unit.INSTANCE;
    }
}

/*
 * Wraps WebViewContainer in the ad theme as a Compose content lambda. Unless the call is skipped,
 * invoke copies its eleven fields to locals and builds a new WebViewContainer from them. It wraps
 * that container with androidx.compose.runtime.internal.t.b and a fixed key, then passes it to
 * Themes.AdTheme with false as the first argument. Its fields and constructor match
 * WebViewContainer's one for one, so a parameter added to one must also be added to the other and
 * passed through here.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.Themes;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.AdEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

// 테마를 적용한 뒤 [WebViewContainer]를 그리는 컴포저블 람다
public final class WebViewHost implements Function2 {
    public final WebView webView;
    public final MutableStateFlow visibleState;
    public final int layoutId;
    public final Function1 onMessage;
    public final Function0 onLoaded;
    public final Function0 onDismiss;
    public final long duration;
    public final Function2 content;
    public final RenderParams renderParams;
    public final androidx.compose.ui.unit.e spacing;
    public final boolean expanded;

    public WebViewHost(WebView webView, MutableStateFlow visibleState, int layoutId,
            Function1<? super AdEvent, Unit> onMessage,
            Function0<Unit> onLoaded, Function0<Unit> onDismiss, long duration,
            Function2<? super Composer, ? super Integer, ? extends Function11<? super androidx.compose.foundation.layout.o, ? super Boolean, ? super Boolean, ? super Function0<Unit>, ? super Function1<? super AdEvent, Unit>, ? super Boolean, ? super kotlin.z, ? super kotlin.z, ? super Function0<Unit>, ? super Composer, ? super Integer, Unit>> content,
            RenderParams renderParams, androidx.compose.ui.unit.e spacing, boolean expanded) {
        this.webView = webView;
        this.visibleState = visibleState;
        this.layoutId = layoutId;
        this.onMessage = onMessage;
        this.onLoaded = onLoaded;
        this.onDismiss = onDismiss;
        this.duration = duration;
        this.content = content;
        this.renderParams = renderParams;
        this.spacing = spacing;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ComposerImpl skipComposer;
        if ((((Number) changed).intValue() & 3) == 2 && (skipComposer = (ComposerImpl) composer).B()) {
            skipComposer.P();
        } else {
            androidx.compose.ui.unit.e spacing = this.spacing;
            boolean expanded = this.expanded;
            WebView webView = this.webView;
            MutableStateFlow visibleState = this.visibleState;
            int layoutId = this.layoutId;
            Function1 onMessage = this.onMessage;
            Function0 onLoaded = this.onLoaded;
            Function0 onDismiss = this.onDismiss;
            long duration = this.duration;
            Function2 content = this.content;
            RenderParams renderParams = this.renderParams;
            // A new WebViewContainer is allocated on every pass that runs the body. The key
            // -101529568 passed with it stays constant, and 48 and 1 are fixed arguments to
            // AdTheme.
            Themes.AdTheme(false,
                    androidx.compose.runtime.internal.t.b(composer, -101529568, new WebViewContainer(webView,
                            visibleState, layoutId, onMessage, onLoaded, onDismiss, duration, content, renderParams,
                            spacing, expanded)),
                    composer, 48, 1);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Prepares the inputs of WebViewUi.WebViewContent inside a composition and then calls it. On each
 * pass that is not skipped, it runs four remember blocks in a fixed order. They hold a
 * DefaultWebViewFlowSource kept across passes, a flow from that source's observe(webView) that is
 * rebuilt when the WebView changes, a Compose state seeded from visibleState's current value, and
 * a VisibleStateSync built from that state and visibleState. The content lambda is then asked for
 * the overlay, and all of these go to WebViewContent with the stored duration, render params,
 * spacing and expanded flag.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.m$a;
import androidx.compose.runtime.u1;
import androidx.compose.runtime.w0;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DefaultWebViewFlowSource;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewFlowSource;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.AdEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.w2;

import unnamed.BannerAdLoaderFactory;

/**
 * 웹뷰 흐름 소스, 가시 상태, 오버레이를 remember로 준비한 뒤 [WebViewUi.WebViewContent]를 그리는 컴포저블 람다.
 */
public final class WebViewContainer implements Function2 {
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

    public WebViewContainer(WebView webView, MutableStateFlow visibleState, int layoutId,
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
            ComposerImpl impl = (ComposerImpl) composer;
            impl.V(1335730828);
            Object rememberedSource = impl.L();
            m$a empty = androidx.compose.runtime.m.b;
            if (rememberedSource == empty) {
                rememberedSource = new DefaultWebViewFlowSource();
                impl.d0(rememberedSource);
            }
            WebViewFlowSource flowSource = (WebViewFlowSource) rememberedSource;
            impl.t(false);
            impl.V(1335735654);
            WebView webView = this.webView;
            boolean webViewChanged = impl.g(webView);
            // Keyed on the WebView: a different instance gives a new observed flow, and the same
            // instance reuses the stored one.
            Object rememberedFlow = impl.L();
            if (webViewChanged || rememberedFlow == empty) {
                rememberedFlow = ((DefaultWebViewFlowSource) flowSource).observe(webView);
                impl.d0(rememberedFlow);
            }
            kotlinx.coroutines.flow.m webViewFlow = (kotlinx.coroutines.flow.m) rememberedFlow;
            impl.t(false);
            impl.V(1335740303);
            // Seeded only while the slot holds m.b, so a later change to visibleState's value, or
            // a new visibleState instance, does not reseed it here. visibleState must be a w2 for
            // the getValue cast.
            Object rememberedState = impl.L();
            MutableStateFlow visibleState = this.visibleState;
            if (rememberedState == empty) {
                rememberedState = BannerAdLoaderFactory.createMutableState(((w2) visibleState).getValue());
                impl.d0(rememberedState);
            }
            u1 visibleMutableState = (u1) rememberedState;
            impl.t(false);
            Unit effectKey = Unit.INSTANCE;
            impl.V(1335744140);
            // Keyed on both the Compose state and visibleState, so a new instance of either yields
            // a new VisibleStateSync object.
            boolean stateChanged = impl.g(visibleMutableState) | impl.g(visibleState);
            Object rememberedEffect = impl.L();
            if (stateChanged || rememberedEffect == empty) {
                rememberedEffect = new VisibleStateSync(visibleMutableState, visibleState, null);
                impl.d0(rememberedEffect);
            }
            Function2 syncEffect = (Function2) rememberedEffect;
            impl.t(false);
            // 가시 상태 동기화를 한 번만 실행한다.
            w0.c(impl, effectKey, syncEffect);
            // The content lambda is called with changed 0 and must return a Function11 overlay, as
            // WebViewDefaults does, or the cast throws.
            Function11 overlay = (Function11) content.invoke(impl, 0);
            // Only the float field a of spacing is passed on, not the spacing object.
            float spacingValue = spacing.a;
            // The seventh argument is always null and the last is 384.
            WebViewUi.WebViewContent(this.webView, this.layoutId, visibleMutableState, onMessage, onLoaded, onDismiss,
                    null, this.duration, overlay, renderParams, spacingValue, expanded, webViewFlow, impl, 384);
        }
        return Unit.INSTANCE;
    }
}

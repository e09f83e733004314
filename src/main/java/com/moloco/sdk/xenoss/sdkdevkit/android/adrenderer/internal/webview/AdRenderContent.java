/*
 * Draws ad content from an AdRenderState inside a Compose composition. invoke first uses the
 * changed bitmask to decide whether the whole call can be skipped; otherwise it branches on the
 * state's concrete type. Loading, Empty and null draw nothing, Decorated draws its decoration, and
 * WebContent gets a remembered WebViewFactory and hands it to androidx.compose.ui.viewinterop.w.a.
 * The eight constructor values are the inputs of that remembered factory, so a change to any of
 * them yields a new factory on the next pass.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.z0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderParams;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.DecorationViews;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.Decoration;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.AdEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * 광고 렌더링 상태에 따라 Composable UI를 배치한다.
 *
 * [AdRenderState.Decorated]는 데코레이션을 전체 크기로 그리고,
 * [AdRenderState.WebContent]는 [WebViewFactory]를 remember한 뒤 AndroidView로 웹뷰를 삽입한다.
 * 그 밖의 상태는 아무것도 그리지 않는다.
 */
public final class AdRenderContent implements Function3 {
    public final Function10 viewFactory;
    public final WebView webView;
    public final int layoutId;
    public final MutableStateFlow visibleState;
    public final Function1 onMessage;
    public final Function0 onLoaded;
    public final Function0 onDismiss;
    public final RenderParams renderParams;

    public AdRenderContent(Function10<? super Context, ? super WebView, ? super Integer, ? super MutableStateFlow, ? super Function1<? super AdEvent, Unit>, ? super Function0<Unit>, ? super Function0<Unit>, ? super RenderParams, ? super androidx.compose.ui.unit.e, ? super Boolean, ? extends View> viewFactory,
            WebView webView, int layoutId, MutableStateFlow visibleState,
            Function1<? super AdEvent, Unit> onMessage,
            Function0<Unit> onLoaded, Function0<Unit> onDismiss,
            RenderParams renderParams) {
        this.viewFactory = viewFactory;
        this.webView = webView;
        this.layoutId = layoutId;
        this.visibleState = visibleState;
        this.onMessage = onMessage;
        this.onLoaded = onLoaded;
        this.onDismiss = onDismiss;
        this.renderParams = renderParams;
    }

    @Override
    public final Object invoke(Object stateObject, Object composerObject, Object changedObject) {
        AdRenderState renderState = (AdRenderState) stateObject;
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        // Worked skip test: with changed = 16 the bits masked by 6 are clear, so the state check
        // adds 2 when it reports no change, giving 18, and 18 & 0x13 = 18 allows a skip if B()
        // agrees. If it adds 4 instead, 20 & 0x13 = 16 and the body runs. With changed = 0 the
        // value is 2 or 4, never 18, so the body always runs.
        ComposerImpl skipComposer;
        // 입력이 바뀌지 않았고 건너뛸 수 있으면 그룹 끝으로 건너뛴다.
        if ((((changed & 6) == 0 ? changed | (((ComposerImpl) composer).g(renderState) ? 4 : 2) : changed) & 0x13)
                == 18 && (skipComposer = (ComposerImpl) composer).B()) {
            skipComposer.P();
        } else {
            // Loading and Empty each use their own key and draw nothing. Every branch pairs each V
            // call with a t(false) call.
            if (renderState instanceof AdRenderState.Loading) {
                ComposerImpl impl = (ComposerImpl) composer;
                impl.V(1830695479);
                impl.t(false);
            } else if (renderState instanceof AdRenderState.Empty) {
                ComposerImpl impl = (ComposerImpl) composer;
                impl.V(1830757975);
                impl.t(false);
            } else if (renderState instanceof AdRenderState.Decorated) {
                ComposerImpl impl = (ComposerImpl) composer;
                impl.V(-1880603187);
                // The decoration is drawn with z0.b, a FillElement, as its modifier, and with the
                // fixed arguments 3504 and 0.
                Decoration decoration = ((AdRenderState.Decorated) renderState).decoration;
                FillElement fillModifier = z0.b;
                DecorationViews.DecorationView(decoration, null, null, fillModifier, impl, 3504, 0);
                impl.t(false);
            } else if (renderState instanceof AdRenderState.WebContent) {
                ComposerImpl impl = (ComposerImpl) composer;
                impl.V(-1880593683);
                impl.V(-1880592248);
                // Uses non-short-circuit | so every input check runs on every pass, even after one
                // has reported a change. layoutId is checked with e rather than g because it is an
                // int.
                boolean inputsChanged = impl.g(this.viewFactory) | impl.g(webView) | impl.e(layoutId)
                        | impl.g(visibleState) | impl.g(onMessage) | impl.g(onLoaded) | impl.g(onDismiss)
                        | impl.g(renderParams);
                Object remembered = impl.L();
                remember: {
                    // The stored object is reused only when no input changed and it is not
                    // androidx.compose.runtime.m.b. Otherwise a new factory is built and stored
                    // with d0.
                    if (!inputsChanged) {
                        if (remembered != androidx.compose.runtime.m.b) {
                            break remember;
                        }
                    }
                    // The argument order renderParams then onLoaded selects WebViewFactory's mode
                    // 1 constructor. The web view is therefore built with expanded set to true,
                    // and onDismiss becomes that factory's onError callback.
                    WebViewFactory factory = new WebViewFactory(this.viewFactory, webView, layoutId, visibleState,
                            onMessage, renderParams, onLoaded, onDismiss);
                    impl.d0(factory);
                    remembered = factory;
                }
                Function1 viewFactoryLambda = (Function1) remembered;
                impl.t(false);
                // This branch opens two groups, closes one before this call and closes the other
                // after it.
                androidx.compose.ui.viewinterop.w.a(viewFactoryLambda, null, null, impl, 0, 6);
                impl.t(false);
            } else {
                // A non-null state of any other type calls okio.a.r() and returns null instead of
                // Unit. A null state fails every instanceof test and reaches the last group, which
                // draws nothing.
                if (renderState != null) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    impl.V(-1880608708);
                    impl.t(false);
                    okio.a.r();
                    return null;
                }
                ComposerImpl impl = (ComposerImpl) composer;
                impl.V(1832008515);
                impl.t(false);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Builds the ad's web view for a given Context by passing stored arguments to a ten-argument
 * viewFactory, in one of two modes fixed when the object is built. The two constructors differ
 * only in the order of onLoaded and renderParams, and that order alone picks mode 0 or 1. Both
 * modes wrap visibleState and one callback in a SkipCallback, add spacing taken from
 * WebViewUi.defaultSpacing and an expanded flag, and cast the result to View. Mode 1 also wraps
 * onError in a CallbackRunner. AdRenderContent remembers an instance and passes it on as a
 * Function1 that receives the Context.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderParams;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;

import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.CallbackRunner;

// [AdRenderContent]에서 사용하는 WebViewFactory
public final class WebViewFactory implements Function1 {
    public final Function10 viewFactory;
    public final WebView webView;
    public final int layoutId;
    public final MutableStateFlow visibleState;
    public final Function1 onMessage;
    public final Function0 onLoaded;
    public final Function0 onError;
    // 0이면 expanded=false로, 그 외에는 expanded=true로 뷰를 만든다.
    public final int mode;
    public final RenderParams renderParams;

    /**
     * Mode 0 constructor, where onLoaded comes before renderParams. The two parameter types
     * differ, so swapping these two arguments at a call site selects the other constructor and the
     * other mode without a compile error.
     */
    public WebViewFactory(Function10 viewFactory, WebView webView, int layoutId, MutableStateFlow visibleState,
            Function1 onMessage, Function0 onLoaded, RenderParams renderParams, Function0 onError) {
        mode = 0;
        this.viewFactory = viewFactory;
        this.webView = webView;
        this.layoutId = layoutId;
        this.visibleState = visibleState;
        this.onMessage = onMessage;
        this.onLoaded = onLoaded;
        this.renderParams = renderParams;
        this.onError = onError;
    }

    /**
     * Mode 1 constructor, which AdRenderContent uses: renderParams comes before onLoaded.
     */
    public WebViewFactory(Function10 viewFactory, WebView webView, int layoutId, MutableStateFlow visibleState,
            Function1 onMessage, RenderParams renderParams, Function0 onLoaded, Function0 onError) {
        mode = 1;
        this.viewFactory = viewFactory;
        this.webView = webView;
        this.layoutId = layoutId;
        this.visibleState = visibleState;
        this.onMessage = onMessage;
        this.renderParams = renderParams;
        this.onLoaded = onLoaded;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object contextObject) {
        int mode = this.mode;
        Function0 onError = this.onError;
        int layoutId = this.layoutId;
        switch (mode) {
            // Mode 0: onError is wrapped in the SkipCallback built with 0 and goes in the sixth
            // argument slot, and onLoaded is passed unwrapped in the seventh.
            case 0:
                {
                    Context context = (Context) contextObject;
                    Integer layout = layoutId;
                    MutableStateFlow visibleState;
                    SkipCallback skipCallback = new SkipCallback(visibleState = this.visibleState, onError, 0);
                    androidx.compose.ui.unit.e spacing = androidx.compose.ui.unit.e.a(WebViewUi.defaultSpacing);
                    Boolean expanded = Boolean.FALSE;
                    return (View) this.viewFactory.invoke(context, this.webView, layout, visibleState, onMessage,
                            skipCallback, onLoaded, renderParams, spacing, expanded);
                }
            // Mode 1: the two callback slots swap roles. onLoaded is wrapped in a SkipCallback
            // built with 4, and onError in a CallbackRunner built with 3.
            default:
                {
                    Context context = (Context) contextObject;
                    Integer layout = layoutId;
                    MutableStateFlow visibleState;
                    SkipCallback skipCallback = new SkipCallback(visibleState = this.visibleState, onLoaded, 4);
                    CallbackRunner callbackRunner = new CallbackRunner(onError, 3);
                    androidx.compose.ui.unit.e spacing = androidx.compose.ui.unit.e.a(WebViewUi.defaultSpacing);
                    Boolean expanded = Boolean.TRUE;
                    return (View) this.viewFactory.invoke(context, this.webView, layout, visibleState, onMessage,
                            skipCallback, callbackRunner, renderParams, spacing, expanded);
                }
        }
    }
}

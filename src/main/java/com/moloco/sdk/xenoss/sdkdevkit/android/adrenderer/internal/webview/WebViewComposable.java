/*
 * Wraps a fixed set of ad-rendering arguments as a Compose content lambda. When it is invoked with
 * a Composer, it hands the stored Activity, WebView, layout id, callbacks, view factory and render
 * params to WebViewUi.ActivityWebView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import androidx.compose.runtime.Composer;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

/**
 * [activity], [webView], [layoutId], [onMessage], [onLoaded], [viewFactory], [renderParams], [onDismiss] 인자를 받아 웹뷰 렌더링 수행.
 */
public final class WebViewComposable implements Function2 {
    public final Activity activity;
    public final WebView webView;
    public final int layoutId;
    public final Function1 onMessage;
    public final Function0 onLoaded;
    public final Function10 viewFactory;
    public final RenderParams renderParams;
    public final Function0 onDismiss;

    public WebViewComposable(Activity activity, WebView webView, int layoutId, Function1 onMessage, Function0 onLoaded,
            Function10 viewFactory, RenderParams renderParams, Function0 onDismiss, int flags) {
        this.activity = activity;
        this.webView = webView;
        this.layoutId = layoutId;
        this.onMessage = onMessage;
        this.onLoaded = onLoaded;
        this.viewFactory = viewFactory;
        this.renderParams = renderParams;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        WebViewUi.ActivityWebView(activity, webView, this.layoutId, onMessage, onLoaded, viewFactory, renderParams,
                onDismiss, composer, 12582913);
        return Unit.INSTANCE;
    }
}

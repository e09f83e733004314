/*
 * Supplies the default overlay for web-view ads as a singleton Compose lambda. Its invoke returns
 * the Function11 built by OverlayDefaults.defaultOverlay with null and zero arguments and 255
 * last, which is the return type that the content parameter of WebViewContainer and WebViewHost
 * expects.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.OverlayDefaults;

import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

// 기본 오버레이 UI(Function11)를 반환하는 Function2
public final class WebViewDefaults implements Function2 {
    public static final WebViewDefaults INSTANCE = new WebViewDefaults();

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ComposerImpl impl = (ComposerImpl) composer;
        impl.V(-349315014);
        Function11 overlay = OverlayDefaults.defaultOverlay(null, null, 0L, 0L, 0L,
                null, null, null, impl, 0, 255);
        impl.t(false);
        return overlay;
    }
}

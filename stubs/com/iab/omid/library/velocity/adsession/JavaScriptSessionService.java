// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): lets the page in a web view run its own (HTML display) sessions.
package com.iab.omid.library.velocity.adsession;

import android.webkit.WebView;

import com.iab.omid.library.velocity.Omid;

public final class JavaScriptSessionService {
    /** Called once the service is torn down. */
    public interface TearDownListener {
        void onTearDown();
    }

    public final Partner partner;
    public final WebView webView;
    private boolean tornDown;

    private JavaScriptSessionService(Partner partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }

    public static JavaScriptSessionService create(Partner partner, WebView webView, boolean isolateVerificationScripts) {
        if (!Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (partner == null || webView == null) throw new IllegalArgumentException("Partner and WebView must be set");
        Omid.note("session start kind=html_display (javascript session service)");
        return new JavaScriptSessionService(partner, webView);
    }

    public void tearDown(TearDownListener listener) {
        if (tornDown) throw new IllegalStateException("JavaScriptSessionService already torn down");
        tornDown = true;
        Omid.note("session finish kind=html_display (javascript session service)");
        if (listener != null) webView.post(listener::onTearDown);
    }
}

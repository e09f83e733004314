/*
 * Adapts a WebView value callback into a static CustomWebView handler, passing along the stored
 * name, the owning view and the received string.
 */
package com.dralanix.uniwebview;

import android.webkit.ValueCallback;

public final class EvalResultCallback implements ValueCallback {
    // Selects which handler receives the result
    public final int kind;
    public final String name;
    public final CustomWebView owner;

    public EvalResultCallback(String name, CustomWebView owner, int kind) {
        this.kind = kind;
        this.name = name;
        this.owner = owner;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        int kind = this.kind;
        CustomWebView owner = this.owner;
        String name = this.name;
        // The value is cast to String, so a non-string value throws ClassCastException here.
        String result = (String) value;
        switch (kind) {
            case 0:
                CustomWebView.handleEvalResult(name, owner, result);
                return;
            // Any kind other than 0 goes to the completion handler.
            default:
                CustomWebView.handleEvalCompletion(name, owner, result);
                return;
        }
    }
}

/*
 * Forwards long clicks to CustomWebView.handleLongClick, whose boolean result tells Android
 * whether the long click was consumed.
 */
package com.dralanix.uniwebview;

import android.view.View;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return CustomWebView.handleLongClick(view);
    }
}

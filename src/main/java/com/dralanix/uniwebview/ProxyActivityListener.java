/*
 * Callbacks for a UniWebViewProxyActivity: attach, pause, resume, new intents and activity
 * results; DEFAULT_CALLBACKS is the constant v.a.
 */
package com.dralanix.uniwebview;

import android.content.Intent;

public interface ProxyActivityListener {
    public static final v DEFAULT_CALLBACKS = v.a;

    void onPause();

    void onNewIntent(Intent intent);

    void onActivityAttached(UniWebViewProxyActivity activity);

    void onActivityResult(UniWebViewProxyActivity activity, int requestCode, int resultCode, Intent data);

    void onResume();
}

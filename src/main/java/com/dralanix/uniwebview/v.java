package com.dralanix.uniwebview;

import android.content.Intent;

/** Callbacks of a proxy activity whose handler is gone (e.g. after a restart): it just closes. */
public final class v implements ProxyActivityListener {
    public static final v a = new v();

    @Override
    public void onPause() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityAttached(UniWebViewProxyActivity activity) {
        activity.finish();
    }

    @Override
    public void onActivityResult(UniWebViewProxyActivity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }
}

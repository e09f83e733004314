/*
 * Runnable that holds a URL and a Kotlin one-argument callback so the call can be posted and run
 * later; variant 0 passes the pair to k4.b and every other variant passes it to ImageLoader.a.
 */
package com.dralanix.uniwebview;

import com.vungle.ads.internal.util.ImageLoader;

import kotlin.jvm.functions.Function1;

public final class DeferredUrlCall implements Runnable {
    public final int variant;
    public final String url;
    public final Function1 callback;

    public DeferredUrlCall(String str, Function1 function1, int i) {
        this.variant = i;
        this.url = str;
        this.callback = function1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                k4.b(this.url, this.callback);
                return;
            default:
                ImageLoader.a(this.url, this.callback);
                return;
        }
    }
}

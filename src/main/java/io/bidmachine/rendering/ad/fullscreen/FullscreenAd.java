/*
 * Holds a fullscreen ad's AdState, its AdView and an optional callback, which the fullscreen
 * Action classes read when they run in order to notify it.
 */
package io.bidmachine.rendering.ad.fullscreen;

import android.content.Context;

import com.amazon.device.ads.c0;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.state.AdState;
import io.bidmachine.rendering.model.AdSpec;

import java.util.Objects;

public final class FullscreenAd {

    public final AdState state;

    public final AdView adView;

    public c0 callback;

    /**
     * getClass throws NullPointerException for a null context or spec. The AdView is built on the
     * application context, and requireNonNull throws if that context is null.
     */
    public FullscreenAd(Context context, AdSpec json) {
        context.getClass();
        json.getClass();
        this.state = new AdState("FullScreenAd");
        this.adView = new AdView(Objects.requireNonNull(context.getApplicationContext()), json);
    }
}

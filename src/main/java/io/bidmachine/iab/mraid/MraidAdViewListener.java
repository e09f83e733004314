/*
 * Defines the callbacks through which an MraidAdView reports its lifecycle: ready, loaded, shown,
 * expanded, resized, collapsed, closed and destroyed. Errors are split into failed, render and
 * general kinds. The view also reports user actions such as URL opens and taps, and changes to
 * visibility, orientation and the ad model. Every method receives the reporting view first.
 */
package io.bidmachine.iab.mraid;

import android.graphics.Point;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import io.bidmachine.iab.IabError;
import io.bidmachine.rendering.model.AdModel;

public interface MraidAdViewListener {
    void onReady(@NonNull MraidAdView adView);

    void onLoaded(@NonNull MraidAdView adView);

    void onFailed(@NonNull MraidAdView mraidAdView, @NonNull IabError error);

    void onRenderError(@NonNull MraidAdView adView, @NonNull IabError error);

    void onError(@NonNull MraidAdView adView, @NonNull IabError error);

    /**
     * Hands the listener a pending expand with its WebView, the requested orientation and the
     * custom-close flag. The boolean reply goes back to the caller.
     */
    boolean onExpandIntention(@NonNull MraidAdView adView,
                              WebView webView,
                              MraidOrientationProperties mraidOrientation,
                              boolean customClose);

    void onUrlOpened(@NonNull MraidAdView adView, @NonNull String url);

    void onTapped(@NonNull MraidAdView adView, @NonNull String method, Point point);

    void onExpanded(@NonNull MraidAdView adView);

    void onCollapsed(@NonNull MraidAdView adView);

    void onShown(@NonNull MraidAdView adView);

    void onResized(@NonNull MraidAdView adView);

    void onVisibilityChanged(@NonNull MraidAdView adView, boolean visible);

    void onOrientationChanged(@NonNull MraidAdView adView, MraidOrientationProperties mraidOrientation);

    void onLogEvent(@NonNull MraidAdView adView, @NonNull String message);

    void onDestroyed(@NonNull MraidAdView adView);

    void onModelUpdated(@NonNull MraidAdView adView, @NonNull AdModel model);

    void onClosed(@NonNull MraidAdView adView);

    void onCommandReceived(@NonNull MraidAdView adView, @NonNull String command);

    /**
     * Carries a tracker URL that may be absent, the WebView that is playing, and whether playback
     * starts muted.
     */
    void onVideoStarted(@NonNull MraidAdView adView,
                        String trackerUrl,
                        @NonNull WebView webView,
                        boolean muted);
}

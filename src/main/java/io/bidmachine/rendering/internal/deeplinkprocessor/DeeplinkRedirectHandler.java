/*
 * Resolves a deeplink redirect and reports the outcome to a `RedirectListener`. `onResponse` looks
 * at the redirect response and either fails at once or opens the target from `Location`. Later
 * outcomes go to a second handler that shares the same uri and listener. That handler's
 * `onComplete` tracks a success via the uri's `primaryTrackingUrl` parameter or, on failure, opens
 * its `fallbackUrl` parameter.
 */
package io.bidmachine.rendering.internal.deeplinkprocessor;

import android.content.Context;
import android.net.Uri;

import io.bidmachine.media3.extractor.k;
import io.bidmachine.rendering.utils.UrlHandler;
import io.bidmachine.util.LoadResult;
import io.bidmachine.util.PrefUtils;
import io.bidmachine.util.RedirectListener;
import io.bidmachine.util.ResultDelivery;
import io.bidmachine.util.VersionInfo;
import io.bidmachine.util.network.RedirectCallback;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class DeeplinkRedirectHandler implements RedirectCallback, RedirectListener {

    public final Uri uri;

    public final RedirectListener listener;

    public final Context context;


    /**
     * Both values of `variant` store the same fields. The `getClass` calls throw
     * `NullPointerException` for a null context or application context, and only the application
     * context is kept.
     */
    public DeeplinkRedirectHandler(Context context, Uri redirectHost, RedirectListener listener, int variant) {
        switch (variant) {
            case 1:
                context.getClass();
                uri = redirectHost;
                this.listener = listener;
                Context applicationContext = context.getApplicationContext();
                applicationContext.getClass();
                this.context = applicationContext;
                break;
            default:
                context.getClass();
                uri = redirectHost;
                this.listener = listener;
                Context applicationContext2 = context.getApplicationContext();
                applicationContext2.getClass();
                this.context = applicationContext2;
                break;
        }
    }

    @Override
    public void onResponse(com.google.firebase.installations.remote.b redirectResponse) {
        Uri redirectUri = null;
        LoadResult noRedirectResult = LoadResult.FAILURE;
        // A missing response fails straight to the listener, with no fallback attempt.
        if (redirectResponse == null) {
            ResultDelivery.deliver(noRedirectResult, listener);
            return;
        }
        int responseCode = redirectResponse.b;
        // A 204 also fails directly, skipping the fallback path.
        if (responseCode == 204) {
            ResultDelivery.deliver(noRedirectResult, listener);
            return;
        }
        Uri host = uri;
        // Results sent here arrive at this new handler's `onComplete`, so failures from this point
        // on get a fallback attempt.
        DeeplinkRedirectHandler retryListener = new DeeplinkRedirectHandler(context, host, listener, 1);
        // For example 404 or 503 are delivered as failures through the retry handler, which then
        // tries `fallbackUrl`.
        if (400 <= responseCode && responseCode < 600) {
            ResultDelivery.deliver(noRedirectResult, retryListener);
            return;
        }
        Map headers = (Map) redirectResponse.d;
        List locationValues;
        String locationHeader;
        // Only the first `Location` value is used. Missing headers, a missing key or an empty list
        // all give null.
        if (headers != null && (locationValues = (List) headers.get("Location")) != null) {
            locationHeader = (String) CollectionsKt.firstOrNull(locationValues);
        } else {
            locationHeader = null;
        }
        if (locationHeader != null) {
            try {
                redirectUri = PrefUtils.parseUri(locationHeader);
            } catch (Throwable th) {
                redirectUri = null;
            }
        }
        if (redirectUri == null) {
            ResultDelivery.deliver(noRedirectResult, retryListener);
            return;
        }
        // Any other status with a usable `Location`, such as 302, opens that uri, and its outcome
        // reaches the retry handler's `onComplete`.
        UrlHandler.open(context, redirectUri, retryListener);
    }

    @Override
    public void onComplete(LoadResult loadResult) {
        Uri fallbackUri;
        if (loadResult.success) {
            // Tracking uses the original uri's query, not the redirect target.
            UrlHandler.track(uri.getQueryParameter("primaryTrackingUrl"));
            ResultDelivery.deliver(loadResult, listener);
            return;
        }
        String fallbackUrl = uri.getQueryParameter("fallbackUrl");
        LoadResult noFallbackResult = LoadResult.FAILURE;
        // A missing or empty `fallbackUrl` ends in a failure to the listener.
        if (fallbackUrl != null && fallbackUrl.length() != 0) {
            fallbackUri = null;
            try {
                // The parameter is passed through `VersionInfo.decode` before parsing, and a throw
                // here leaves `fallbackUri` null.
                fallbackUri = Uri.parse(VersionInfo.decode(fallbackUrl));
            } catch (Throwable ignored) {
            }
            if (fallbackUri == null) {
                ResultDelivery.deliver(noFallbackResult, listener);
                return;
            }
            // The fallback's outcome goes to a callback built from the original uri and listener,
            // not back to this handler.
            k onFallbackResult = new k(7, uri, listener);
            UrlHandler.open(context, fallbackUri, onFallbackResult);
            return;
        }
        ResultDelivery.deliver(noFallbackResult, listener);
    }
}

/*
 * Opens HTTP GET connections that follow redirects by hand, and forwards an AdError or a message
 * through an injected holder. openConnection calls itself once per redirect hop, so requestHeaders
 * reach every hop and only the last connection is returned. Both dispatch methods return early
 * when the holder is null; otherwise they pass its c_3 field and its RenderConfig dispatcher to
 * f0.B.
 */
package io.bidmachine.rendering.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.u;
import com.safedk.android.internal.partials.BidMachineNetworkBridge;

import io.bidmachine.media3.exoplayer.mediacodec.s;
import io.bidmachine.rendering.internal.RenderConfig;
import io.bidmachine.rendering.internal.controller.AdRequestTask;
import io.bidmachine.util.AdError;
import io.bidmachine.util.PrefUtils;
import io.bidmachine.util.taskmanager.TaskManager;
import io.bidmachine.util.taskmanager.coroutine.CoroutineTaskManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.c0;
import kotlinx.coroutines.f0;
import kotlinx.coroutines.y;

public final class UrlLoader {

    public final String name;
    public final s decoderSelector;
    /**
     * Sent on every hop of openConnection; each key and value is cast to String, so entries of
     * another type throw ClassCastException there.
     */
    public final HashMap requestHeaders;
    public final HashMap extraHeaders;

    public final u coroutineHolder;

    public static final CoroutineTaskManager sharedInstance = new CoroutineTaskManager();

    // Same hop limit that HttpURLConnection applies when it follows redirects itself.
    static final int MAX_REDIRECTS = 20;

    public TaskManager taskManager;

    public AdRequestTask controller;

    public UrlLoader(String name, HashMap requestHeaders, HashMap extraHeaders, s decoderSelector, u coroutineHolder) {
        this.name = name;
        this.decoderSelector = decoderSelector;
        this.requestHeaders = requestHeaders;
        this.extraHeaders = extraHeaders;
        this.coroutineHolder = coroutineHolder;
    }

    /**
     * Follows redirects by hand and re-applies requestHeaders on every hop. A redirect without a
     * valid Location, or one past MAX_REDIRECTS hops, is returned as it is.
     */
    public final HttpURLConnection openConnection(@NonNull String url) throws IOException {
        return openConnection(url, 0);
    }

    /**
     * A hop is followed only while redirects is below MAX_REDIRECTS, so the call at hop 20 returns
     * whatever it got, which makes at most 21 requests.
     */
    private HttpURLConnection openConnection(@NonNull String url, int redirects) throws IOException {
        URL resolvedUrl = new URL(url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) resolvedUrl.openConnection();
            // Automatic following is off so that each hop passes through this method and gets
            // requestHeaders again.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            for (Object entry : requestHeaders.entrySet()) {
                String k = (String) ((Map.Entry)entry).getKey();
                String v = (String) ((Map.Entry)entry).getValue();
                connection.setRequestProperty(k, v);
            }

            switch (BidMachineNetworkBridge.httpUrlConnectionGetResponseCode(connection)) {
                // Codes 301, 302, 303, 305, 307 and 308 are treated alike; any other status,
                // including 300 and 304, goes straight to the return.
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 305:
                case 307:
                case 308: {
                    String redirectUrl = connection.getHeaderField("Location");
                    // An empty or missing Location, or one that PrefUtils.isValidUrl rejects,
                    // stops the chain, and the redirect response itself is returned.
                    boolean validRedirectUrl = !TextUtils.isEmpty(redirectUrl) &&
                            PrefUtils.isValidUrl(redirectUrl);
                    if (validRedirectUrl && redirects < MAX_REDIRECTS) {
                        // This hop's connection is not returned to the caller, so it is passed to
                        // g.j before the next hop opens.
                        com.amazon.aps.ads.g.j(connection);
                        return openConnection(redirectUrl, redirects + 1);
                    }
                }
                break;
            }

            return connection;
        } catch (Throwable t) {
            // connection is still null if openConnection on the URL threw; the throwable is
            // rethrown unchanged once g.j has the connection.
            com.amazon.aps.ads.g.j(connection);
            throw t;
        }
    }

    public final void dispatchEvent(@Nullable AdError error) {
        u holder = coroutineHolder;
        if (holder != null) {
            f0.B((c0) holder.c_3, (y) ((RenderConfig) holder.d).dispatcher.getValue(), null,
                    new com.google.firebase.datastorage.b(holder, error, null, 26), 2);
        }
    }

    public final void dispatchMessage(@Nullable String message) {
        u holder = coroutineHolder;

        if (holder != null) {
            RenderConfig config = (RenderConfig) holder.d;
            c0 scope = (c0) holder.c_3;

            // A non-null message is wrapped with 27 and false; a null message falls back to the
            // AdError in the holder's e_3 field, sent exactly as dispatchEvent sends one.
            if (message != null) {
                f0.B(scope, (y) config.dispatcher.getValue(), null,
                        new com.google.firebase.datastorage.b(holder, message, null, 27, false), 2);
            } else {
                AdError error = (AdError) holder.e_3;
                f0.B(scope, (y) config.dispatcher.getValue(), null,
                        new com.google.firebase.datastorage.b(holder, error, null, 26), 2);
            }

        }
    }
}

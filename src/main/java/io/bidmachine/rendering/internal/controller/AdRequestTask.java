/*
 * Runs one of two jobs chosen by the constructor: loading an AdForm, or making an HTTP request
 * through a UrlLoader and sending the outcome back to it. A successful request goes to the
 * loader's dispatchMessage, with decoded data or null. A failure goes to dispatchEvent as an
 * AdError, whether it comes from a status code other than 200 or 204 or from an exception. An
 * exception from form loading is caught, and none escapes run.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import com.safedk.android.internal.partials.BidMachineNetworkBridge;

import io.bidmachine.rendering.internal.adform.AdForm;
import io.bidmachine.rendering.utils.UrlLoader;
import io.bidmachine.rendering.utils.taskmanager.Task;
import io.bidmachine.util.AdError;

import java.net.HttpURLConnection;
import java.util.Locale;

public final class AdRequestTask extends Task {

    /**
     * Holds either an AdForm or a UrlLoader; taskType tells run which cast is valid.
     */
    public final Object target;
    public final int taskType;

    public AdRequestTask(@NonNull AdForm adForm) {
        super(0);
        taskType = 0;
        target = adForm;
    }

    public AdRequestTask(@NonNull UrlLoader urlLoader) {
        super(0);
        taskType = 1;
        target = urlLoader;
    }

    // Type 0 loads an ad form, any other type performs the URL request.
    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                try {
                    ((AdForm) target).load();
                } catch (Throwable tr) {
                    com.facebook.appevents.ml.f.h(tr);
                }
                break;
            default:
                UrlLoader urlLoader = (UrlLoader) target;
                HttpURLConnection connection = null;
                try {
                    // The connection is opened with a value built from the loader's name and its
                    // extra headers.
                    connection = urlLoader.openConnection(com.amazon.aps.ads.c.d(urlLoader.name,
                            urlLoader.extraHeaders));
                    int code = BidMachineNetworkBridge.httpUrlConnectionGetResponseCode(connection);
                    // A 200 response has its body handed to decoderSelector when one is set;
                    // without one, success is reported with null data.
                    if (code == HttpURLConnection.HTTP_OK) {
                        io.bidmachine.media3.exoplayer.mediacodec.s decoderSelector = urlLoader.decoderSelector;
                        if (decoderSelector != null) {
                            try {
                                // A failure while reading or dispatching is caught here, so it
                                // reaches the loader as an AdError event.
                                Object data = decoderSelector.w(connection);
                                urlLoader.dispatchMessage(data);
                            } catch (Throwable t) {
                                urlLoader.dispatchEvent(new AdError(t));
                            }
                        } else {
                            urlLoader.dispatchMessage(null);
                        }
                    } else if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                        urlLoader.dispatchMessage(null);
                    } else {
                        // Example: a 404 gives "Server response code - 404" followed by the
                        // server's message; Locale.ENGLISH formats the digits the same on any
                        // device locale.
                        urlLoader.dispatchEvent(new AdError(String
                                .format(Locale.ENGLISH,
                                        "Server response code - %d %s",
                                        code,
                                        connection.getResponseMessage()
                                )));
                    }
                } catch (Throwable t) {
                    // This also catches an exception thrown by dispatchMessage on the null-data
                    // paths, which then becomes an error event.
                    urlLoader.dispatchEvent(new AdError(t));
                } finally {
                    // Runs on every path, with connection still null if opening it threw.
                    com.amazon.aps.ads.g.j(connection);
                }
                break;
        }
    }
}

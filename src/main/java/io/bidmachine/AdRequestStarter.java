/*
 * Runs one load attempt for an AdRequest. It clears any earlier attempt, resets the state flags
 * and the timeout, starts auction tracking, and then either processes a preset bid payload or
 * builds a fresh request. Any throwable is logged and reported as a request failure.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.media.ip;

import io.bidmachine.protobuf.ResponsePayload;

public final class AdRequestStarter implements Runnable {
    public final AdRequest request;
    public final Context context;

    public AdRequestStarter(@NonNull AdRequest request, @NonNull Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Cancel and unsubscribe first, so the earlier attempt's timeout is gone before a new
            // one is subscribed below.
            request.cancel();
            request.unsubscribeTimeOut();

            // The old response is detached from this request and dropped, so the new attempt
            // starts without one.
            if (request.adResponse != null) {
                request.adResponse.detachAdRequest(request);
                request.adResponse = null;
            }

            // Both flags are cleared so the restarted attempt begins neither canceled nor
            // completed.
            request.isApiRequestCanceled.set(false);
            request.isApiRequestCompleted.set(false);

            request.subscribeTimeOut();

            request.log(new ip(29));

            request.trackingObject.eventStart(TrackEventType.AuctionRequest);

            ResponsePayload bidPayload = request.adRequestParameters.getBidPayload();
            // With a bid payload already in the parameters it is processed directly. Otherwise a
            // new request object is built using the context.
            if (bidPayload != null) {
                request.processBidPayload(bidPayload);
            } else {
                request.processRequestObject(context);
            }
        } catch (Throwable t) {
            // Catching Throwable also covers Errors. The cause is logged and then wrapped with the
            // message "Exception loading ad request" as the failure.
            io.bidmachine.core.a.i(t);
            request.processRequestFail(io.bidmachine.utils.a.e("Exception loading ad request", t));
        }

    }

}

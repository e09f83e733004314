/*
 * Fixed to the Error event type: success is ignored, and onResult reports a tracking error through
 * TrackingHelper for the stored URLs and timing.
 */
package io.bidmachine;

import java.util.List;

import io.bidmachine.core.Callback;
import io.bidmachine.tracking.EventTiming;
import io.bidmachine.utils.ErrorInfo;

public class TrackErrorCallback implements Callback {

    public final List trackUrls;
    public final EventTiming tracker;

    public TrackErrorCallback(List trackUrls, EventTiming tracker) {
        this.trackUrls = trackUrls;
        this.tracker = tracker;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onResult(Object result) {
        ErrorInfo errorInfo = (ErrorInfo) result;
        // A null result is replaced by a generic "Failed to track URL" ErrorInfo, so the report is
        // always sent.
        ErrorInfo info = errorInfo == null ? ErrorInfo.fromMessage("Failed to track URL") : errorInfo;
        TrackingHelper.reportTrackingError(trackUrls, tracker, TrackEventType.Error.getActionValue(), info);
    }
}

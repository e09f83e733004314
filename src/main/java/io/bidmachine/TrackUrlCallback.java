/*
 * Callback that ignores success; on onResult it reports a tracking failure through TrackingHelper
 * for the given URLs, timing and the event type's action value.
 */
package io.bidmachine;

import java.util.List;

import io.bidmachine.core.Callback;
import io.bidmachine.tracking.EventTiming;
import io.bidmachine.utils.ErrorInfo;

public class TrackUrlCallback implements Callback {

    public final List trackUrls;
    public final EventTiming tracker;
    public final TrackEventType eventType;

    public TrackUrlCallback(List trackUrls, EventTiming tracker, TrackEventType eventType) {
        this.trackUrls = trackUrls;
        this.tracker = tracker;
        this.eventType = eventType;
    }

    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onResult(Object result) {
        ErrorInfo errorInfo = (ErrorInfo) result;
        // A null result still counts as a failure, so a generic "Failed to track URL" ErrorInfo is
        // used in its place.
        ErrorInfo info = errorInfo == null ? ErrorInfo.fromMessage("Failed to track URL") : errorInfo;
        TrackingHelper.reportTrackingError(trackUrls, tracker, eventType.getActionValue(), info);
    }
}

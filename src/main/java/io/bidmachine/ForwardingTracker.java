/*
 * Tracker that passes every event to its delegate through AbstractTracker and then to its own
 * TrackingHelper, with the same arguments.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.tracking.AbstractTracker;
import io.bidmachine.tracking.EventContext;
import io.bidmachine.tracking.EventParams;
import io.bidmachine.tracking.EventTiming;
import io.bidmachine.tracking.Tracker;
import io.bidmachine.utils.ErrorInfo;

public class ForwardingTracker extends AbstractTracker {

    @NonNull
    public final TrackingHelper tracker;

    public ForwardingTracker(Tracker delegate) {
        super(delegate);
        // Each ForwardingTracker owns a separate TrackingHelper, created once here.
        this.tracker = new TrackingHelper();
    }

    @Override
    public final void track(@NonNull EventContext context,
                      @NonNull TrackEventType eventType,
                      @NonNull EventTiming timing,
                      @NonNull AdsType adsType,
                      @Nullable ErrorInfo errorInfo,
                      @Nullable EventParams params) {
        // The delegate sees the event first; if super.track throws, the helper is never called.
        super.track(context, eventType, timing, adsType, errorInfo, params);
        tracker.trackEvent(context, eventType, timing, adsType, errorInfo, params);
    }
}

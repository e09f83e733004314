/*
 * Shows a countdown on a circular progress view and tracks an OnComplete event when it finishes.
 * The view is built in the constructor, so load reports success at once. start parses a time
 * string, sets the duration and restarts the timer, while show, hide, playing changes and destroy
 * pause or resume that same view. Destroy also detaches the completion listener.
 */
package io.bidmachine.rendering.internal.adform.countdown;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import androidx.datastore.preferences.protobuf.n;

import io.bidmachine.Logger2;
import io.bidmachine.rendering.AdContent;
import io.bidmachine.rendering.internal.adform.AdformElement;
import io.bidmachine.rendering.internal.adform.AdformHost;
import io.bidmachine.rendering.internal.controller.AdController;
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector;
import io.bidmachine.rendering.internal.event.EventTracker;
import io.bidmachine.rendering.internal.event.EventTrackerImpl;
import io.bidmachine.rendering.internal.view.CircularProgressView;
import io.bidmachine.rendering.internal.view.ProgressListener;
import io.bidmachine.rendering.model.AdModel;
import io.bidmachine.rendering.model.EventType;
import io.bidmachine.util.ArgumentResolver;

public final class CountdownAdForm extends AdformElement {

    public final CircularProgressView progressView;

    public CountdownAdForm(
            Context context,
            Object host,
            AdContent content,
            AdModel model,
            AdformHost listener,
            EventTracker eventTracker,
            BrokenCreativeDetector brokenCreativeDetector
    ) {
        super(context, host, content, model, listener, eventTracker, brokenCreativeDetector);

        progressView = new CircularProgressView(context);
        // Attached here so completion is reported from the first start; onDestroy sets the
        // listener back to null.
        progressView.setListener(new CompletionListener());
    }

    @Override
    public final View getView() {
        return progressView;
    }

    @Override
    public final void onHide() {
        super.onHide();
        setShown(false);
    }

    @Override
    public final void onShow() {
        setShown(true);
        resume();
    }

    @Override
    public final void onDestroy() {
        progressView.pause();
        // Clearing the listener detaches CompletionListener, so it no longer hears completion from
        // this view.
        progressView.listener = null;
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        if (playing) {
            progressView.resume();
        } else {
            progressView.pause();
        }
    }

    /**
     * Nothing has to be fetched, so the host is told the form loaded and the form is marked ready
     * in the same call.
     */
    @Override
    public final void load() {
        ((AdController.ElementHost) listener).onAdFormLoaded(this);
        onReady();
    }

    @Override
    public final void start(String countDownTime) {
        Long countDownMs = ArgumentResolver.parseTimeMs(countDownTime);
        // An unparseable time leaves the view untouched: nothing starts and only a log line is
        // written.
        if (countDownMs == null) {
            Logger2.log(null, n.h(')', "Can't obtain time to start (", countDownTime), true);
            return;
        }
        long durationMs = countDownMs;
        progressView.setDurationMs(durationMs);
        progressView.started.set(true);
        progressView.completed.set(false);
        // Restart the countdown from zero
        CircularProgressView.Timer timer = progressView.timer;
        // Zeroing elapsed time and taking the start from the monotonic elapsedRealtime clock makes
        // a repeated start run the full duration, e.g. a 5000 ms countdown restarted after 3000 ms
        // runs another 5000 ms, not the remaining 2000.
        timer.elapsedMs = 0L;
        timer.startTime = SystemClock.elapsedRealtime();
        progressView.resume();
    }

    public final class CompletionListener implements ProgressListener {

        @Override
        public final void onComplete() {
            // The cast assumes the constructor was given an EventTrackerImpl; any other tracker
            // throws ClassCastException here.
            EventTrackerImpl tracker = (EventTrackerImpl) CountdownAdForm.this.eventTracker;
            tracker.track(EventType.OnComplete, null, null);
        }
    }
}

/*
 * Runs one operation on the held object, picked by the type code: update, proceed, present,
 * dismiss, process or complete. Any other type runs one tick of a countdown view. A tick advances
 * the timer by the real time since the last tick and sets the view's percent and whole seconds
 * left. It then repaints the view and posts itself again on UiExecutor until elapsed time reaches
 * the duration, and after that calls the listener once.
 */
package io.bidmachine.rendering.internal.controller;

import android.os.SystemClock;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.RenderFlow;
import io.bidmachine.rendering.internal.RenderHost;
import io.bidmachine.rendering.internal.RenderPresenter;
import io.bidmachine.rendering.internal.RenderState;
import io.bidmachine.rendering.internal.RenderUpdater;
import io.bidmachine.rendering.internal.view.CountdownListener;
import io.bidmachine.rendering.internal.view.CountdownTimer;
import io.bidmachine.rendering.internal.view.CountdownView;
import io.bidmachine.util.UiExecutor;

import kotlin.ranges.RangesKt;

public final class ProgressTicker implements Action {

    /**
     * The type must match the held object's runtime class as run's switch expects, or the cast
     * there throws ClassCastException.
     */
    public final int type;
    public final Object object;

    public ProgressTicker(Object object, int type) {
        this.type = type;
        this.object = object;
    }

    // The type selects which callback of the held object is run.
    @Override
    public final void run() {
        Object object = this.object;
        switch (type) {
            case 5:
            case 6:
            case 7:
            case 8:
                RenderUpdater updater = (RenderUpdater) object;
                updater.update();
                return;
            case 9:
            case 10:
            case 11:
            case 12:
                RenderFlow flow = (RenderFlow) object;
                flow.proceed();
                return;
            case 13:
            case 14:
            case 15:
            case 16:
                RenderPresenter presenter = (RenderPresenter) object;
                presenter.present();
                return;
            case 17:
            case 18:
            case 19:
            case 20:
                RenderPresenter presenterToDismiss = (RenderPresenter) object;
                presenterToDismiss.dismiss();
                return;
            case 0:
            case 21:
            case 22:
            case 23:
                // The object must be both a RenderHost and a RenderState for this double cast to
                // succeed.
                RenderState renderState = (RenderState) ((RenderHost) object);
                renderState.process();
                return;
            case 1:
            case 2:
            case 3:
            case 4:
                RenderState renderState1 = (RenderState) ((RenderHost) object);
                renderState1.complete();
                return;
            default:
                CountdownView view = (CountdownView) object;
                CountdownTimer progress = view.timer;

                if (progress.running) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // elapsedRealtime is monotonic, so changes to the wall clock don't skew the
                    // tick; while the timer is not running, elapsed time stays unchanged.
                    long millis = elapsedRealtime - progress.lastUpdateMs;

                    // Clamping to durationMs makes the end check below reachable even when a tick
                    // comes late.
                    progress.elapsedMs = Math.min(progress.durationMs, progress.elapsedMs + millis);
                    progress.lastUpdateMs = elapsedRealtime;
                }
                long durationMs = progress.durationMs;
                long progressMs = progress.elapsedMs;

                // Example: duration 5000 and elapsed 1200 give 3.8, rounded up to 4 seconds left,
                // and progress 24 percent.
                int secondsLeft = (int) Math.ceil((durationMs - progressMs) / 1000.0);

                view.progress = RangesKt.coerceIn(progressMs * 100.0f / durationMs, 0.0f, 100.0f);
                view.secondsLeft = secondsLeft;

                view.postInvalidate();

                // A paused timer keeps being reposted, since its elapsed time stays below the
                // duration.
                if (progress.elapsedMs < progress.durationMs) {
                    UiExecutor.instance.postDelayed(this, (long) view.tickIntervalMs);
                } else if (view.active.get() && view.finished.compareAndSet(false, true)) {
                    CountdownListener listener = view.listener;
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
                return;
        }
    }
}

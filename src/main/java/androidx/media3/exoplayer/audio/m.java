/*
 * Bundles several delayed actions, each taking one long b and a target c, selected by a. Kinds 0
 * and 1 report b as an audio position to a listener, and kind 2 hands the target and b to cb.e.
 * Kind 3 releases a session guard if it still holds session b, and every other kind ends a
 * fullscreen ad after a playback stall. The Function0 constructor always builds kind 3.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

import com.google.android.exoplayer2.util.t0;
import com.ironsource.cb;

import io.bidmachine.t1;
import io.meltavan.sdk.fullscreen.DismissOrigin;
import io.meltavan.sdk.fullscreen.FullscreenAdView;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

import unnamed.AdEventType;
import unnamed.Event;
import unnamed.EventFactory;
import unnamed.EventReporter;
import unnamed.SessionCounters;
import unnamed.VelocityLogger;

/**
 * Runs the call selected by {@code a} with a long value, such as a playback position
 * notification or a watchdog timeout.
 */
public final class m implements Runnable {

    public final long b;
    public final Object c;
    // Selects which call run() makes
    public final int a;

    public m(Object target, long value, int action) {
        this.a = action;
        this.c = target;
        this.b = value;
    }

    public m(long value, Function0 target) {
        a = 3;
        this.b = value;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                Util.castNonNull(((p) c).b).onAudioPositionAdvancing(b);
                break;
            case 1:
                {
                    com.google.android.exoplayer2.audio.o listener = ((com.google.android.exoplayer2.audio.n) c).b;
                    int ignored = t0.a_4;
                    listener.onAudioPositionAdvancing(b);
                    break;
                }
            case 2:
                cb.e((cb) c, b);
                break;
            case 3:
                {
                    Function0 function = (Function0) c;
                    SessionCounters.INSTANCE.getClass();
                    long sessionId = b;
                    // Suppose b is 42: if the counter still holds 42, it becomes 0, the dropped
                    // launch is logged and the callback runs. If the counter now holds 43 from a
                    // newer session, nothing happens, so a late timeout cannot clear a newer
                    // session's guard.
                    AtomicLong atomicLong = SessionCounters.counter;
                    // Only releases the guard if it still holds this session
                    if (atomicLong.compareAndSet(sessionId, 0L)) {
                        VelocityLogger.logDefault(
                                VelocityLogger.INSTANCE,
                                "FullscreenAdPresenter",
                                androidx.compose.foundation.text.selection.p.i(sessionId, "FullscreenAdActivity never confirmed start (session=", ") — launch silently dropped, guard released"),
                                63,
                                null,
                                8);
                        // The callback is optional; the guard is released even when it is null.
                        if (function != null) {
                            function.invoke();
                        }
                    }
                    break;
                }
            default:
                {
                    FullscreenAdView view = (FullscreenAdView) c;
                    // Clears the view's pendingRunnable before dismissing, so the field no longer
                    // points at this finished runnable.
                    view.pendingRunnable = null;
                    VelocityLogger.logDefault(
                            VelocityLogger.INSTANCE,
                            "VideoSurfaceContent",
                            androidx.compose.foundation.text.selection.p.i(b, "stall watchdog fired after ", "s — dismissing ad"),
                            70,
                            null,
                            8);
                    // Reports a stall event before dismissing the ad
                    EventFactory eventFactory = EventFactory.instance;
                    t1.e(eventFactory, view.adSlotConfig, view.adId);
                    Event.StatusEvent statusEvent = EventFactory.createEvent(eventFactory, AdEventType.VideoStalled, view.adSlotConfig, view.adId, null, null, null, null, null, 248);
                    // createEvent may return null; then no stall event is reported, but the ad is
                    // still dismissed below.
                    if (statusEvent != null) {
                        EventReporter.instance.getClass();
                        EventReporter.report(statusEvent);
                    }
                    // The same value b appears in the log message and in the failure reason passed
                    // to onPlaybackFailed, which also receives false and an automatic dismiss
                    // origin.
                    String reason = androidx.compose.foundation.text.selection.p.i(b, "video stalled for ", "s without recovery");
                    DismissOrigin.Companion.getClass();
                    view.onPlaybackFailed(reason, false, DismissOrigin.automatic());
                    return;
                }
        }
    }
}

/*
 * Packs many small tasks into one Runnable: the constructor sets a kind code in a_4 and the
 * operands in b_3 and c_3, and run() and toString() switch on that code. Kinds 2 and 3 drain an
 * executor's task queue one task at a time through c(), kind 15 runs a chain of dispatched tasks,
 * and kind 16 stores and sends an event through a(). The remaining kinds deliver a future's
 * outcome, resolve a service version, report collected signals, open or attach ad sessions, relay
 * video-ad load results and show failures, count down before a callback, or fade out a view.
 */
package com.google.common.util.concurrent;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.explorestack.protobuf.e6;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration;
import com.iab.omid.library.appodeal.adsession.AdSessionContext;
import com.iab.omid.library.appodeal.adsession.CreativeType;
import com.iab.omid.library.appodeal.adsession.ImpressionType;
import com.iab.omid.library.appodeal.adsession.Owner;
import com.iab.omid.library.appodeal.adsession.Partner;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.iab.vast.processor.VastAd;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import kotlin.Unit;

import org.json.JSONObject;

public final class m0 implements Runnable {
    /**
     * Kind code chosen by the constructor; run() and toString() switch on it, and it never changes
     * afterwards.
     */
    public final int a_4;

    /**
     * First operand and the only mutable one: kinds 2 and 3 put each task here while it runs and
     * clear it afterwards, and kind 15 replaces it with each next task.
     */
    public Object b_3;

    /**
     * Second operand, fixed at construction; for kinds 2 and 3 it is the executor whose queue is
     * drained.
     */
    public final Object c_3;

    /**
     * Leaves b_3 null, which suits the queue-draining kinds that fill it only while a task runs.
     */
    public m0(int kind, Executor executor) {
        this.a_4 = kind;
        this.c_3 = executor;
    }

    // Runs the callback once the counter has been decremented down to zero.
    public m0(int count, io.bidmachine.g0 callback) {
        // With count 3 the first two runs only decrement and the third runs the callback; because
        // the test is <= 0, every later run calls it again, and a count of 0 fires on the first
        // run.
        this.a_4 = 12;
        this.b_3 = callback;
        this.c_3 = new AtomicInteger(count);
    }

    /**
     * Stores first in b_3 and second in c_3; each kind decides how to cast them.
     */
    public m0(int kind, Object first, Object second) {
        this.a_4 = kind;
        this.b_3 = first;
        this.c_3 = second;
    }

    /**
     * Reversed placement compared with the three-argument constructor: first goes to c_3 and
     * second to b_3.
     */
    public m0(Object first, Object second, boolean flag, int kind) {
        this.a_4 = kind;
        this.c_3 = first;
        this.b_3 = second;
    }

    /**
     * Kind 7 keeps the listener in b_3 and the error in c_3 for the show-failure report in run().
     */
    public m0(io.bidmachine.iab.vast.h request, io.bidmachine.ads.networks.vast.b listener, io.bidmachine.iab.b error) {
        this.a_4 = 7;
        this.b_3 = listener;
        this.c_3 = error;
    }

    /**
     * Worker loop for the queue kinds: case 2 drains an e1 and every other kind an h, through the
     * same steps. The first pass claims the executor under the queue lock, then each pass polls
     * one task under that lock and runs it outside the lock, so the lock is not held while a task
     * runs. The loop leaves only by returning, when the executor was already in state 4 or the
     * queue is empty.
     */
    public void c() {
        switch (this.a_4) {
            case 2: {
                // interrupted remembers whether any task left the thread interrupted; running
                // records that this worker has already claimed the executor.
                boolean interrupted = false;
                boolean running = false;
                try {
                    while (true) {
                        e1 executor = (e1) this.c_3;
                        ArrayDeque queue = executor.b;
                        synchronized (queue) {
                            if (!running) {
                                // State 4 (shown as RUNNING by toString) means another worker
                                // already owns the queue, so this one leaves without taking a
                                // task.
                                if (executor.c == 4) {
                                    return;
                                }
                                // Claiming happens once per call: d is incremented and the state
                                // set to 4 before the first poll.
                                executor.d++;
                                executor.c = 4;
                                running = true;
                            }
                            // Kept in b_3 so toString can report the task while it runs.
                            this.b_3 = (Runnable) queue.poll();
                            if (this.b_3 == null) {
                                // State 1 is shown as IDLE; setting it in the same locked block as
                                // the empty poll ties the two together for any code that also
                                // locks the queue.
                                executor.c = 1;
                                return;
                            }
                        }
                        // Thread.interrupted() clears the flag so an interrupt left by one task
                        // does not reach the next; the OR keeps the fact so the finally block can
                        // restore it.
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) this.b_3).run();
                        } catch (Exception e) {
                            // Exceptions are logged at SEVERE and swallowed so the remaining tasks
                            // still run; an Error escapes to run(), which resets the state.
                            e1.f.a().log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.b_3, e);
                        } finally {
                            // Cleared whether or not the task failed, so toString stops naming a
                            // finished task.
                            this.b_3 = null;
                        }
                    }
                } finally {
                    // Restore the interrupt flag cleared while running tasks
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Same drain loop over an h executor; it differs only in catching RuntimeException and
            // logging through h.f.
            default: {
                boolean interrupted = false;
                boolean running = false;
                try {
                    while (true) {
                        com.google.firebase.concurrent.h executor = (com.google.firebase.concurrent.h) this.c_3;
                        ArrayDeque queue = executor.b;
                        synchronized (queue) {
                            if (!running) {
                                if (executor.c == 4) {
                                    return;
                                }
                                executor.d++;
                                executor.c = 4;
                                running = true;
                            }
                            this.b_3 = (Runnable) queue.poll();
                            if (this.b_3 == null) {
                                executor.c = 1;
                                return;
                            }
                        }
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) this.b_3).run();
                        } catch (RuntimeException e) {
                            com.google.firebase.concurrent.h.f.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.b_3, e);
                        } finally {
                            this.b_3 = null;
                        }
                    }
                } finally {
                    // Restore the interrupt flag cleared while running tasks
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * Persists the event in c_3 through the store in b_3, tries to send it, then removes or keeps
     * it depending on the returned status. Nothing further happens when m returns a row id below
     * 0. Each store call holds the store's lock.
     */
    private final void a() {
        long rowId;
        io.bidmachine.media3.extractor.k eventStore = (io.bidmachine.media3.extractor.k) this.b_3;
        JSONObject event = (JSONObject) this.c_3;
        synchronized (eventStore) {
            rowId = ((io.bidmachine.rendering.internal.e0) eventStore.c_3).m(event);
        }
        if (rowId > -1) {
            // Wraps the event with its new row id so the send and the delete refer to that stored
            // row.
            wisdom.library.domain.events.a storedEvent = new wisdom.library.domain.events.a(1, rowId, (JSONObject) this.c_3);
            ArrayList events = new ArrayList(1);
            events.add(storedEvent);
            io.bidmachine.media3.extractor.k sendingStore = (io.bidmachine.media3.extractor.k) this.b_3;
            int status;
            synchronized (sendingStore) {
                status = ((io.bidmachine.rendering.internal.e0) sendingStore.b).f(events);
            }
            // Statuses 200 to 399 count as success; for example 204 passes both bounds and the row
            // is deleted from the temporary events table.
            if (status > 199 && status < 400) {
                io.bidmachine.media3.extractor.k cleanupStore = (io.bidmachine.media3.extractor.k) this.b_3;
                synchronized (cleanupStore) {
                    // Locks the store and then the database object, in that order.
                    io.bidmachine.media3.exoplayer.hls.playlist.d database = (io.bidmachine.media3.exoplayer.hls.playlist.d) ((io.bidmachine.rendering.internal.e0) cleanupStore.c_3).b_3;
                    synchronized (database) {
                        database.l("tmp_wisdom_events", events);
                    }
                }
                return;
            }
            io.bidmachine.media3.extractor.k fallbackStore = (io.bidmachine.media3.extractor.k) this.b_3;
            // Exactly 400 skips the i call and goes straight to s with the event list.
            if (status == 400) {
                fallbackStore.s(events);
                return;
            }
            JSONObject failedEvent = (JSONObject) this.c_3;
            // Any other status, such as 500 or -6, first passes the raw event to i; s runs only if
            // i returns 0 or more.
            if (status != -6) {
                long result;
                synchronized (fallbackStore) {
                    result = ((io.bidmachine.rendering.internal.e0) fallbackStore.c_3).i(failedEvent);
                }
                if (result <= -1) {
                    return;
                }
            } else {
                long result;
                synchronized (fallbackStore) {
                    result = ((io.bidmachine.rendering.internal.e0) fallbackStore.c_3).i(failedEvent);
                }
                if (result <= -1) {
                    return;
                }
            }
            ((io.bidmachine.media3.extractor.k) this.b_3).s(events);
        }
    }

    @Override
    public final void run() {
        // Dispatches on a_4; every case returns except that kinds 2, 3 and 15 may rethrow.
        switch (this.a_4) {
            // Reports the future in b_3 to the callback in c_3. A t that already holds a failure
            // is reported directly; otherwise the value comes from o0.b, with an
            // ExecutionException unwrapped to its cause and any other Throwable passed as it is.
            case 0: {
                l0 callback = (l0) this.c_3;
                Future future = (Future) this.b_3;
                if (future instanceof t) {
                    Throwable failure = ((t) future).tryInternalFastPathGetFailure();
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    value = o0.b(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    callback.onFailure(th);
                    return;
                }
                // Reached only when o0.b returned normally, so the callback gets exactly one of
                // onSuccess or onFailure.
                callback.onSuccess(value);
                return;
            }
            // Resolves the version only when component.a() is true, by parsing the JSON from
            // j.version(); a failure is reported, logged and replaced by a (false, "") entity, the
            // same value used when a() is false.
            case 1: {
                com.digitalturbine.ignite.authenticator.decorator.c component = (com.digitalturbine.ignite.authenticator.decorator.c) this.c_3;
                com.digitalturbine.ignite.authenticator.entities.a serviceVersion;
                if (component.a()) {
                    try {
                        serviceVersion = io.bidmachine.media3.common.audio.c.a(new JSONObject(component.j.version()));
                    } catch (Exception e) {
                        com.digitalturbine.ignite.authenticator.events.a.a(com.digitalturbine.ignite.authenticator.events.c.ONE_DT_GENERAL_ERROR, e);
                        com.digitalturbine.ignite.authenticator.logger.a.b("%s: resolveIgniteServiceVersion : unable to resolve version : %s", "IgniteAuthenticationComponent", e.toString());
                        serviceVersion = new com.digitalturbine.ignite.authenticator.entities.a(false, "");
                    }
                } else {
                    serviceVersion = new com.digitalturbine.ignite.authenticator.entities.a(false, "");
                }
                // Set before posting b_3, so the posted task runs after i already holds the
                // result.
                component.i = serviceVersion;
                com.digitalturbine.ignite.authenticator.utils.concurency.c.b.post((com.digitalturbine.ignite.authenticator.decorator.b) this.b_3);
                return;
            }
            case 2:
                try {
                    c();
                    return;
                } catch (Error error) {
                    synchronized (((e1) this.c_3).b) {
                        ((e1) this.c_3).c = 1;
                        throw error;
                    }
                }
            case 3:
                try {
                    c();
                    return;
                } catch (Error error) {
                    synchronized (((com.google.firebase.concurrent.h) this.c_3).b) {
                        ((com.google.firebase.concurrent.h) this.c_3).c = 1;
                        throw error;
                    }
                }
            // Shows the ad held in the c_3 field of the e6 in c_3, using the Activity in b_3.
            case 4:
                ((com.unity3d.scar.adapter.common.scarads.a) ((e6) this.c_3).c_3).show((Activity) this.b_3);
                return;
            // Non-empty signals map: sent as a JSON object string; empty map and no error message:
            // success with an empty string; empty map with a message: failure with that message.
            case 5: {
                com.unity3d.scar.adapter.common.signals.a signalsCallback = (com.unity3d.scar.adapter.common.signals.a) this.b_3;
                com.google.firebase.iid.g collector = (com.google.firebase.iid.g) this.c_3;
                HashMap signals = (HashMap) collector.b;
                if (signals.size() > 0) {
                    signalsCallback.onSignalsCollected(new JSONObject(signals).toString());
                    return;
                }
                String errorMessage = (String) collector.c_3;
                if (errorMessage == null) {
                    signalsCallback.onSignalsCollected("");
                    return;
                } else {
                    signalsCallback.onSignalsCollectionFailed(errorMessage);
                    return;
                }
            }
            // Creates an HTML display ad session for the WebView in c_3, with begin-to-render
            // impressions and native owners, only when a partner is set and measurer.e is still
            // null; the ternary test is just e == null. Any Throwable is handed to core.a.i
            // instead of reaching the caller.
            case 6: {
                io.bidmachine.ads.networks.adaptiverendering.measurer.d measurer = (io.bidmachine.ads.networks.adaptiverendering.measurer.b) this.b_3;
                try {
                    Partner partner = io.bidmachine.internal.y0.c;
                    if (partner != null && (measurer.e == null ? 0 : 1) == 0) {
                        measurer.f(AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false), AdSessionContext.createHtmlAdSessionContext(partner, (WebView) this.c_3, "", ""));
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    io.bidmachine.core.a.i(th);
                    return;
                }
            }
            // Converts the stored error with q and reports it through processShowFail on the
            // callback's a_4 object; a null listener means nothing is reported.
            case 7: {
                io.bidmachine.ads.networks.vast.b listener = (io.bidmachine.ads.networks.vast.b) this.b_3;
                if (listener != null) {
                    io.bidmachine.iab.b error = (io.bidmachine.iab.b) this.c_3;
                    io.bidmachine.unified.h unifiedCallback = listener.a;
                    io.bidmachine.utils.a showError = com.facebook.appevents.iap.s.q(error);
                    com.facebook.share.internal.d showCallback = (com.facebook.share.internal.d) unifiedCallback;
                    showCallback.getClass();
                    ((AdProcessCallback) showCallback.a_4).processShowFail(showError);
                    return;
                }
                return;
            }
            // When the request's f_2 holder is set, passes the request, the VastAd in b_3 and
            // holder.b to the presenter's d; otherwise nothing happens.
            case 8: {
                io.bidmachine.iab.vast.h request = (io.bidmachine.iab.vast.h) this.c_3;
                com.amazon.aps.shared.util.b holder = request.f_2;
                if (holder != null) {
                    VastAd vastAd = (VastAd) this.b_3;
                    io.bidmachine.iab.vast.activity.p presenter = (io.bidmachine.iab.vast.activity.p) holder.d;
                    presenter.d(request, vastAd, holder.b);
                    return;
                }
                return;
            }
            // Builds a code-5 error whose message joins the holder's c_3 value and the original
            // error, as in "Error loading video after showing with X - Y", and hands it to the
            // presenter's m with its v value.
            case 9: {
                io.bidmachine.iab.vast.h request = (io.bidmachine.iab.vast.h) this.c_3;
                com.amazon.aps.shared.util.b holder = request.f_2;
                if (holder != null) {
                    io.bidmachine.iab.b loadError = (io.bidmachine.iab.b) this.b_3;
                    io.bidmachine.iab.vast.activity.p presenter = (io.bidmachine.iab.vast.activity.p) holder.d;
                    io.bidmachine.iab.vast.l vastInfo = presenter.v;
                    String message = "Error loading video after showing with " + (io.bidmachine.iab.a) holder.c_3 + " - " + loadError;
                    presenter.m(vastInfo, request, new io.bidmachine.iab.b(5, message));
                    return;
                }
                return;
            }
            // Same session setup as kind 6, but the tracker is in c_3, the WebView in b_3, and the
            // check is on tracker.d.
            case 10: {
                io.bidmachine.internal.x0 tracker = (io.bidmachine.internal.s0) this.c_3;
                try {
                    Partner partner = io.bidmachine.internal.y0.c;
                    if (partner != null && (tracker.d == null ? 0 : 1) == 0) {
                        tracker.b(AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false), AdSessionContext.createHtmlAdSessionContext(partner, (WebView) this.b_3, "", ""));
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    io.bidmachine.core.a.i(th);
                    return;
                }
            }
            // Registers the view in b_3 with the tracker's session if one exists; otherwise only a
            // WeakReference is kept in g, so the tracker does not keep the view alive.
            case 11: {
                ViewGroup adView = (ViewGroup) this.b_3;
                try {
                    io.bidmachine.internal.x0 tracker = (io.bidmachine.internal.x0) this.c_3;
                    AdSession adSession = tracker.d;
                    if (adSession != null) {
                        adSession.registerAdView(adView);
                        io.bidmachine.internal.x0.d("registerAdView");
                        return;
                    }
                    tracker.g = new WeakReference(adView);
                    return;
                } catch (Throwable th) {
                    io.bidmachine.core.a.i(th);
                    return;
                }
            }
            case 12:
                if (((AtomicInteger) this.c_3).decrementAndGet() <= 0) {
                    ((io.bidmachine.g0) this.b_3).run();
                    return;
                }
                return;
            // Drops the task's entry from scheduler.b before running it; any Throwable from the
            // removal is ignored so the task still runs.
            case 13: {
                io.bidmachine.utils.task.a scheduler = (io.bidmachine.utils.task.a) this.c_3;
                Runnable task = (Runnable) this.b_3;
                try {
                    Future scheduled = (Future) scheduler.b.remove(task);
                } catch (Throwable ignored) {
                }
                task.run();
                return;
            }
            case 14:
                ((kotlinx.coroutines.l) this.c_3).E((kotlinx.coroutines.b1) this.b_3, Unit.a);
                return;
            // Runs b_3, then keeps taking tasks from the dispatcher's f0() until it returns null.
            // A task's Throwable goes to f0.w with the context k.a and does not stop the loop; a
            // Throwable from anywhere else decrements the dispatcher's h counter under its g lock
            // and is rethrown.
            case 15:
                try {
                    int count = 0;
                    while (true) {
                        try {
                            ((Runnable) this.b_3).run();
                        } catch (Throwable th) {
                            kotlinx.coroutines.f0.w(kotlin.coroutines.k.a, th);
                        }
                        Runnable next = ((kotlinx.coroutines.internal.g) this.c_3).f0();
                        if (next == null) {
                            return;
                        }
                        this.b_3 = next;
                        // count is never reset, so once it reaches 16 the yield check runs after
                        // every further task until it succeeds.
                        count++;
                        // After 16 tasks in a row, hand the worker back to the dispatcher if it asks for it
                        if (count >= 16) {
                            kotlinx.coroutines.internal.g dispatcher = (kotlinx.coroutines.internal.g) this.c_3;
                            if (kotlinx.coroutines.internal.b.i(dispatcher.d, dispatcher)) {
                                kotlinx.coroutines.internal.g redispatcher = (kotlinx.coroutines.internal.g) this.c_3;
                                // Passes this runnable, already holding the next task in b_3, to
                                // b.h with the dispatcher's d, then returns to free this thread.
                                kotlinx.coroutines.internal.b.h(redispatcher.d, redispatcher, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable failure) {
                    kotlinx.coroutines.internal.g dispatcher = (kotlinx.coroutines.internal.g) this.c_3;
                    synchronized (dispatcher.g) {
                        kotlinx.coroutines.internal.g.h.decrementAndGet(dispatcher);
                    }
                    throw failure;
                }
            case 16:
                a();
                return;
            // Fades the view in b of c_3 to alpha 0 over 100 ms, then runs a b(this, 24) end
            // action.
            default:
                ((io.bidmachine.nativead.view.f) ((com.android.billingclient.api.r) this.c_3).b).animate().alpha(0.0f).setDuration(100L).withEndAction(new com.digitalturbine.ignite.authenticator.b(this, 24)).start();
                return;
        }
    }

    /**
     * Kind 0 names the callback through the helper; kinds 2 and 3 show the running task, or else
     * the state code mapped 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING and anything else "null"; other
     * kinds use Object's default.
     */
    @Override
    public String toString() {
        String state;
        String executorState;
        switch (this.a_4) {
            case 0:
                io.ktor.client.plugins.api.c helper = new io.ktor.client.plugins.api.c(m0.class.getSimpleName(), 5);
                l0 callback = (l0) this.c_3;
                // The new holder is linked after the helper's current d_3 and becomes the new d_3,
                // carrying the callback as its value.
                com.amazon.device.ads.c0 valueHolder = new com.amazon.device.ads.c0(6);
                ((com.amazon.device.ads.c0) helper.d_3).c_3 = valueHolder;
                helper.d_3 = valueHolder;
                valueHolder.b_3 = callback;
                return helper.toString();
            case 2:
                Runnable running = (Runnable) this.b_3;
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                switch (((e1) this.c_3).c) {
                    case 1:
                        state = "IDLE";
                        break;
                    case 2:
                        state = "QUEUING";
                        break;
                    case 3:
                        state = "QUEUED";
                        break;
                    case 4:
                        state = "RUNNING";
                        break;
                    default:
                        state = "null";
                        break;
                }
                builder.append(state);
                builder.append("}");
                return builder.toString();
            case 3:
                Runnable runningTask = (Runnable) this.b_3;
                if (runningTask != null) {
                    return "SequentialExecutorWorker{running=" + runningTask + "}";
                }
                StringBuilder stateBuilder = new StringBuilder("SequentialExecutorWorker{state=");
                switch (((com.google.firebase.concurrent.h) this.c_3).c) {
                    case 1:
                        executorState = "IDLE";
                        break;
                    case 2:
                        executorState = "QUEUING";
                        break;
                    case 3:
                        executorState = "QUEUED";
                        break;
                    case 4:
                        executorState = "RUNNING";
                        break;
                    default:
                        executorState = "null";
                        break;
                }
                stateBuilder.append(executorState);
                stateBuilder.append("}");
                return stateBuilder.toString();
            default:
                return super.toString();
        }
    }
}

/*
 * Bundles many unrelated deferred callbacks into one Runnable. The constructor stores a numeric
 * selector and two untyped arguments. run() switches on the selector, casts the arguments to the
 * types that branch expects, and performs one action. Actions include forwarding a media event to
 * a listener, notifying database observers, finishing a work future, expanding an ad view and
 * reporting ad-load results. No state is shared between branches beyond the three final fields, so
 * each instance does one job; a selector paired with arguments of the wrong types fails with
 * ClassCastException only when run() executes.
 */
package androidx.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.motion.widget.c0;
import androidx.media3.common.Format;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.n0;
import androidx.media3.exoplayer.source.r0;
import androidx.media3.exoplayer.source.s0;
import androidx.media3.exoplayer.source.u0;
import androidx.media3.exoplayer.video.x;
import androidx.media3.extractor.p0;
import androidx.media3.extractor.q0;
import androidx.room.a0;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.amazon.aps.shared.metrics.model.g;
import com.amazon.device.ads.DTBAdActivity;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.b0;
import com.amazon.device.ads.c1;
import com.amazon.device.ads.d0;
import com.amazon.device.ads.e0;
import com.amazon.device.ads.e1;
import com.amazon.device.ads.f0;
import com.amazon.device.ads.h1;
import com.amazon.device.ads.j0;
import com.amazon.device.ads.k0;
import com.amazon.device.ads.k1;
import com.amazon.device.ads.x1;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.l0;
import com.iab.omid.library.amazon.adsession.AdSession;
import com.safedk.android.utils.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/* Runs one of several deferred tasks, selected by taskId, on its two arguments. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); values 0 through 28 have dedicated cases and every other value,
     * negatives included, goes to the default branch.
     */
    public final int taskId;
    /**
     * Cast in run() to the type the selected branch needs; usually the object whose state,
     * listener or helper method the branch uses.
     */
    public final Object firstArg;
    /**
     * Cast likewise in run(); usually the payload handed to or applied with the first argument.
     */
    public final Object secondArg;

    /**
     * Stores the arguments without any checks, so a type mismatch only surfaces when run() casts
     * them.
     */
    public TaskRunnable(int taskId, Object firstArg, Object secondArg) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Writes a fixed debug log line first, so the entry is logged even when the intent is null and
     * no activity starts.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public final void run() {
        // Each case returns directly, so exactly one branch runs per call.
        switch (taskId) {
            case 0:
                // Delegates to a static accessor on ComponentActivity with the activity and the q
                // argument; the work itself happens there.
                ComponentActivity._access$addObserverForBackInvoker((ComponentActivity) firstArg, (q) secondArg);
                return;
            case 1: {
                androidx.appcompat.app.v.a executor = (androidx.appcompat.app.v.a) firstArg;
                Runnable task = (Runnable) secondArg;
                try {
                    // The finally block makes executor.a() run after the task whether it returns
                    // or throws; a thrown exception still propagates afterwards.
                    task.run();
                } finally {
                    executor.a();
                }
                return;
            }
            case 2: {
                androidx.compose.ui.contentcapture.a contentCapture = (androidx.compose.ui.contentcapture.a) firstArg;
                LongSparseArray values = (LongSparseArray) secondArg;
                // getClass() on the companion instance only forces a null check before the call
                // with the content-capture object and the sparse array of values.
                androidx.compose.ui.contentcapture.a.b.a.getClass();
                androidx.compose.ui.contentcapture.a.b.a(contentCapture, values);
                return;
            }
            case 3: {
                c0 transition = (c0) firstArg;
                View[] views = (View[]) secondArg;
                // A key of -1 skips this step; otherwise every view gets the current
                // System.nanoTime() stored as a tag under key p.
                if (transition.p != -1) {
                    for (View view : views) {
                        view.setTag(transition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                // When q is not -1 the tag under q is cleared on every view; with an empty array
                // both loops do nothing.
                if (transition.q != -1) {
                    int length = views.length;
                    for (int i = 0; i < length; i++) {
                        views[i].setTag(transition.q, null);
                    }
                }
                return;
            }
            // Hands the Typeface to the callback object's c method.
            case 4:
                ((androidx.core.content.res.h.c) firstArg).c((Typeface) secondArg);
                return;
            case 5:
                // Cases 5 to 7 only forward both arguments to static helpers on the player, the
                // network observer and Util, which hold the actual logic.
                SimpleBasePlayer.p((SimpleBasePlayer) firstArg, (ListenableFuture) secondArg);
                return;
            case 6:
                NetworkTypeObserver.a((NetworkTypeObserver) firstArg, (NetworkTypeObserver.Listener) secondArg);
                return;
            case 7:
                Util.b((l0) firstArg, (ListenableFuture) secondArg);
                return;
            case 8: {
                androidx.media3.exoplayer.audio.p dispatcher = (androidx.media3.exoplayer.audio.p) firstArg;
                String decoderName = (String) secondArg;
                // castNonNull returns its argument unchanged, so a null listener b makes this call
                // throw NullPointerException.
                Util.castNonNull(dispatcher.b).onAudioDecoderReleased(decoderName);
                return;
            }
            case 9: {
                androidx.media3.exoplayer.audio.u sinkListener = (androidx.media3.exoplayer.audio.u) firstArg;
                androidx.media3.exoplayer.audio.r config = (androidx.media3.exoplayer.audio.r) secondArg;
                // Reaches the audio event dispatcher through the listener's outer instance and its
                // G0 field, then posts the work to that dispatcher's handler.
                androidx.media3.exoplayer.audio.p dispatcher = ((n0.b) sinkListener).this$0.G0;
                Handler handler = dispatcher.a;
                // With no handler the event is dropped; posting moves the work onto the handler's
                // thread instead of the thread running this task.
                if (handler != null) {
                    handler.post(new androidx.media3.exoplayer.audio.j(dispatcher, config, 1));
                }
                return;
            }
            case 10: {
                androidx.media3.exoplayer.drm.e.e_2 reference = (androidx.media3.exoplayer.drm.e.e_2) firstArg;
                Format format = (Format) secondArg;
                androidx.media3.exoplayer.drm.e manager = reference.this$0;
                // Work happens only while the manager's counter p_2 is non-zero and this reference
                // is not flagged c; otherwise b stays unchanged and the reference is not added to
                // n.
                if (manager.p_2 != 0 && !reference.c) {
                    // checkNotNull throws if t is unset, so this path requires t whenever p_2 is
                    // non-zero.
                    reference.b = manager.e(Assertions.checkNotNull(manager.t), reference.a, format, false);
                    // The reference joins n only after b has been assigned.
                    manager.n.add(reference);
                }
                return;
            }
            case 11: {
                r0 period = (r0) firstArg;
                q0 seekMap = (q0) secondArg;
                // When s is non-null the given seek map is replaced by a p0 built with the
                // sentinel duration; otherwise the given seek map is kept as A.
                period.A = period.s == null ? seekMap : new p0(-9223372036854775807L);
                period.B = seekMap.getDurationUs();
                // C is true only when H is false and the seek map reports the sentinel duration.
                // For example, H false with the sentinel duration gives C true and D 7, while any
                // other duration gives C false and D 1.
                boolean unknownLength = !period.H && seekMap.getDurationUs() == -9223372036854775807L;
                period.C = unknownLength;
                period.D = unknownLength ? 7 : 1;
                // If w_2 is set, the listener is told the duration, seekability and live flag at
                // once; otherwise m() is called and no listener is notified here.
                if (period.w_2) {
                    s0 listener = period.g;
                    long durationUs = period.B;
                    boolean seekable = seekMap.isSeekable();
                    boolean live = period.C;
                    ((u0) listener).u(durationUs, seekable, live);
                } else {
                    period.m();
                }
                return;
            }
            case 12: {
                androidx.media3.exoplayer.video.b.f videoSink = (androidx.media3.exoplayer.video.b.f) firstArg;
                androidx.media3.exoplayer.video.v sinkListener = (androidx.media3.exoplayer.video.v) secondArg;
                // The returned value is unused; the call matters for its throw on a null video
                // sink, which stops the listener call c().
                x checkedSink = Assertions.checkStateNotNull(videoSink);
                sinkListener.c();
                return;
            }
            case 13: {
                androidx.media3.exoplayer.video.s dispatcher = (androidx.media3.exoplayer.video.s) firstArg;
                VideoSize videoSize = (VideoSize) secondArg;
                // Cases 13 to 15 share one pattern: listener b is read when the task runs, so the
                // event reaches whatever listener is set then, and a null b throws.
                Util.castNonNull(dispatcher.b).onVideoSizeChanged(videoSize);
                return;
            }
            case 14: {
                androidx.media3.exoplayer.video.s dispatcher = (androidx.media3.exoplayer.video.s) firstArg;
                Exception error = (Exception) secondArg;
                Util.castNonNull(dispatcher.b).onVideoCodecError(error);
                return;
            }
            case 15: {
                androidx.media3.exoplayer.video.s dispatcher = (androidx.media3.exoplayer.video.s) firstArg;
                String decoderName = (String) secondArg;
                Util.castNonNull(dispatcher.b).onVideoDecoderReleased(decoderName);
                return;
            }
            case 16: {
                androidx.media3.exoplayer.video.spherical.k sphericalView = (androidx.media3.exoplayer.video.spherical.k) firstArg;
                SurfaceTexture surfaceTexture = (SurfaceTexture) secondArg;
                // The old texture and surface are saved before the fields change, so they can be
                // released after listeners have the new surface.
                SurfaceTexture oldSurfaceTexture = sphericalView.g;
                Surface oldSurface = sphericalView.h_3;
                Surface surface = new Surface(surfaceTexture);
                sphericalView.g = surfaceTexture;
                sphericalView.h_3 = surface;
                // The listener list is a CopyOnWriteArrayList, so listeners added or removed
                // during the loop do not disturb this iteration.
                for (androidx.media3.exoplayer.video.spherical.l surfaceListener
                        : (CopyOnWriteArrayList<androidx.media3.exoplayer.video.spherical.l>) sphericalView.a) {
                    surfaceListener.onVideoSurfaceCreated(surface);
                }
                // Releasing comes last; when an old value is null, its release is skipped.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 17: {
                androidx.room.c0 multiInstanceClient = (androidx.room.c0) firstArg;
                String[] tables = (String[]) secondArg;
                // The static field read and the getClass() calls force class initialization and
                // null checks; a null client or null table array throws here.
                int companionField = androidx.room.c0.b.b;
                multiInstanceClient.getClass();
                tables.getClass();
                a0 tracker = multiInstanceClient.b;
                // The table names are copied, so the observers do not share the caller's array.
                String[] tableNames = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                // Iteration runs under l's monitor, so code that also synchronizes on l waits
                // until every observer has been handled.
                synchronized (tracker.l) {
                    Iterator iterator = tracker.l.iterator();
                    while (true) {
                        // The iterator is cast to b.e on each pass, and its hasNext ends the loop.
                        androidx.arch.core.internal.b.e entries = (androidx.arch.core.internal.b.e) iterator;
                        if (!entries.hasNext()) {
                            break;
                        }
                        Map.Entry entry = (Map.Entry) entries.next();
                        entry.getClass();
                        a0.c observer = (a0.c) entry.getKey();
                        a0.d wrapper = (a0.d) entry.getValue();
                        observer.getClass();
                        // Observers registered by the multi-instance client itself are skipped.
                        if (!(observer instanceof androidx.room.c0.a)) {
                            // Every other observer's wrapper receives the copied names through b;
                            // with an empty table array each wrapper still gets an empty array.
                            wrapper.b(tableNames);
                        }
                    }
                    // Unit.INSTANCE is only the value of the synchronized block and has no effect.
                    Unit unit = Unit.INSTANCE;
                    return;
                }
            }
            case 18: {
                Runnable task = (Runnable) firstArg;
                androidx.room.r0 executor = (androidx.room.r0) secondArg;
                // Here the task comes first and the executor second; getClass() makes a null task
                // throw before the try, so executor.a() is then not called.
                task.getClass();
                try {
                    task.run();
                } finally {
                    // a() runs after the task whether it returns or throws.
                    executor.a();
                }
                return;
            }
            case 19:
                // Cases 19 to 22 forward to static helpers on the work-scheduling classes; case 20
                // takes the list first and the tracker second.
                WorkerWrapper.a((WorkerWrapper) firstArg, (ListenableFuture) secondArg);
                return;
            case 20:
                ConstraintTracker.a((List) firstArg, (ConstraintTracker) secondArg);
                return;
            case 21:
                WorkForegroundRunnable.a((WorkForegroundRunnable) firstArg, (SettableFuture) secondArg);
                return;
            case 22:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) firstArg, (ListenableFuture) secondArg);
                return;
            case 23:
                // Passes the helper instance and the string to the helper class's static h method.
                com.amazon.aps.ads.util.adview.f.h((com.amazon.aps.ads.util.adview.f) firstArg, (String) secondArg);
                return;
            case 24: {
                // Expands the ad in one of two ways. With a url in params it opens a separate
                // activity; without one it moves the ad view into an overlay on the root view and
                // animates it to the requested size.
                com.amazon.device.ads.p controller = (com.amazon.device.ads.p) firstArg;
                HashMap params = (HashMap) secondArg;
                AtomicInteger counter = com.amazon.device.ads.p.C;
                // A url key that maps to null takes the one-part branch, the same as a missing
                // key.
                if ((String) params.get("url") != null) {
                    String url = (String) params.get("url");
                    Activity activity = f0.b(controller.o);
                    Intent intent = new Intent(activity, DTBAdActivity.class);
                    if (url != null) {
                        intent.putExtra("url", url);
                    }
                    // These extras carry the expanded state, the controller's index z and the
                    // two-part flag to the launched activity; orientation is added only when
                    // present.
                    intent.putExtra("ad_state", "expanded");
                    intent.putExtra("cntrl_index", controller.z);
                    intent.putExtra("two_part_expand", true);
                    if (params.get("orientation") != null) {
                        intent.putExtra("orientation", (Serializable) params.get("orientation"));
                    }
                    // startActivityLogged would skip a null intent, but this intent is always
                    // non-null.
                    startActivityLogged(activity, intent);
                    controller.e("expand");
                    controller.K(x1.EXPANDED);
                    // Only a weak reference goes into the static list D, so the list does not keep
                    // the controller alive.
                    com.amazon.device.ads.p.D.add(new WeakReference(controller));
                } else {
                    controller.o.getX();
                    controller.o.getY();
                    ViewGroup rootView = f0.c(controller.o);
                    // Without a root view the expand is reported with an error message, and e is
                    // still called with expand.
                    if (rootView == null) {
                        controller.m("expand", "rootview doesn't exist in one part expand");
                        controller.e("expand");
                    } else {
                        int[] adLocation = new int[2];
                        // The ad's window position is read before it is removed from its parent,
                        // so the start offset reflects where the ad sat.
                        controller.o.getLocationInWindow(adLocation);
                        // The parent and layout params are kept in r and y before the view is
                        // detached from that parent.
                        controller.r = (ViewGroup) controller.o.getParent();
                        controller.y = controller.o.getLayoutParams();
                        controller.o.getClass();
                        controller.r.removeView(controller.o);
                        int[] rootLocation = new int[2];
                        rootView.getLocationInWindow(rootLocation);
                        int height = rootView.getHeight();
                        int width = rootView.getWidth();
                        // A holds the start bounds relative to the root view; for example, an ad
                        // at window position (100, 400) with the root at (0, 80) starts at offset
                        // (100, 320).
                        controller.A = controller.new a(adLocation[0] - rootLocation[0], adLocation[1] - rootLocation[1],
                                controller.o.getWidth(), controller.o.getHeight());
                        int expandedWidth;
                        boolean useCustomClose;
                        if (params.containsKey("position") && params.get("position") instanceof Map) {
                            Map position = (Map) params.get("position");
                            int requestedWidth;
                            // Requested sizes apply only when positive and pass through f0.g
                            // first; a missing or non-positive width falls back to the root width,
                            // and height keeps the root height likewise.
                            if (position.containsKey("width") && (requestedWidth = (Integer) position.get("width")) > 0) {
                                expandedWidth = f0.g(requestedWidth);
                            } else {
                                expandedWidth = width;
                            }
                            if (position.containsKey("height")) {
                                int requestedHeight = (Integer) position.get("height");
                                if (requestedHeight > 0) {
                                    height = f0.g(requestedHeight);
                                }
                            }
                            // useCustomClose defaults to false when the key is absent; a present
                            // value must be a Boolean or the cast throws.
                            useCustomClose = position.containsKey("useCustomClose")
                                    ? ((Boolean) position.get("useCustomClose")).booleanValue() : false;
                        } else {
                            expandedWidth = width;
                            useCustomClose = false;
                        }
                        // The container is transparent, fills the root view and is brought to the
                        // front, so the ad draws above the app's other content.
                        com.amazon.device.ads.p.b container = controller.new b(controller.o.getContext());
                        controller.s = container;
                        container.setBackgroundColor(0);
                        rootView.addView(container, -1, -1);
                        // The ad keeps its original size inside the container and is placed at the
                        // start offset, through both margins and setX/setY, so the animation
                        // begins where the ad was.
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(controller.o.getWidth(),
                                controller.o.getHeight());
                        com.amazon.device.ads.p.a startBounds = controller.A;
                        layoutParams.leftMargin = startBounds.a;
                        layoutParams.topMargin = startBounds.b;
                        rootView.bringChildToFront(container);
                        container.addView(controller.o, layoutParams);
                        controller.o.setX(controller.A.a);
                        controller.o.setY(controller.A.b);
                        // B is the target bounds at the container's origin with the expanded size;
                        // the update listener below receives the root width, not expandedWidth.
                        controller.B = controller.new a(0, 0, expandedWidth, height);
                        float widthDp = f0.f(expandedWidth);
                        float heightDp = f0.f(height);
                        // Only when a_4 is set is J told the expanded size in f0.f units, along
                        // with the ad's position on screen.
                        if (controller.a_4) {
                            int[] screenLocation = new int[2];
                            controller.o.getLocationOnScreen(screenLocation);
                            controller.J(widthDp, heightDp, screenLocation[0], screenLocation[1]);
                        }
                        // ObjectAnimator drives the animationProgress property of the controller
                        // from 0 to 1 over 500 ms. Listener n reacts to each step using the root
                        // width and useCustomClose.
                        controller.t = ObjectAnimator.ofFloat(controller, "animationProgress", new float[]{0.0F, 1.0F});
                        controller.t.addUpdateListener(new com.amazon.device.ads.n(controller, width, useCustomClose));
                        controller.t.setDuration(500L);
                        controller.t.start();
                    }
                }
                return;
            }
            case 25: {
                com.amazon.device.ads.p controller = (com.amazon.device.ads.p) firstArg;
                View view = (View) secondArg;
                // Reports the click on the given view to the controller's listener q.
                controller.q.onAdClicked(view);
                return;
            }
            case 26: {
                com.amazon.device.ads.t bridge = (com.amazon.device.ads.t) firstArg;
                String script = (String) secondArg;
                // With no web view the script is dropped; otherwise its result goes to callback r,
                // which also receives the script itself.
                WebView webView = bridge.o;
                if (webView != null) {
                    webView.evaluateJavascript(script, new com.amazon.device.ads.r(bridge, script));
                }
                return;
            }
            case 27: {
                b0 loader = (b0) firstArg;
                e1 adParams = (e1) secondArg;
                // Taken before any callback runs, and later stored as c in the metrics result.
                long currentTimeMillis = System.currentTimeMillis();
                String metricsId = null;
                // With no callback the outcome is only logged, but the metrics event below is
                // still built and sent.
                if (loader.e != null) {
                    if (loader.g != null && loader.g.a == com.amazon.device.ads.b.a.NO_ERROR) {
                        StringBuilder builder = new StringBuilder("Invoking onSuccess() callback for pricepoints: [");
                        d0 response = loader.c_3;
                        response.getClass();
                        String pricePoints;
                        try {
                            // Price points come from the first entry of b() only when e is
                            // non-empty; an IllegalArgumentException is reported and logged as
                            // null instead of stopping the success callback.
                            if (response.e.size() != 0) {
                                pricePoints = response.d((e0) response.b().get(0));
                            } else {
                                pricePoints = null;
                            }
                        } catch (IllegalArgumentException e) {
                            com.amazon.aps.shared.a.b(com.amazon.aps.shared.analytics.b.ERROR,
                                    com.amazon.aps.shared.analytics.c.EXCEPTION,
                                    "Fail to execute getDefaultPricePoints method", e);
                            pricePoints = null;
                        }
                        c1.a(builder.append(pricePoints).append("]").toString());
                        loader.e.onSuccess(loader.c_3);
                        c1.a("Performing SDK wrapping detection. Will submit a report if needed.");
                        k1.c().getClass();
                        // The last check time is read through k1 under sdk-wrapper-ping; a missing
                        // value always allows the check.
                        Long lastPing = (Long) k1.e(Long.class, "sdk-wrapper-ping");
                        long time = new Date().getTime();
                        // Wrapping detection runs at most once every seven days.
                        boolean shouldPing = true;
                        // For example, a last ping at 0 still skips the check at time 604800000,
                        // while one millisecond later it runs.
                        if (lastPing != null && time - lastPing <= 604800000L) {
                            shouldPing = false;
                        }
                        if (shouldPing) {
                            // The new time is stored before detection runs, so even a check that
                            // finds nothing postpones the next one.
                            k1.h(time, "sdk-wrapper-ping");
                        }
                        if (shouldPing) {
                            DTBAdCallback callback = loader.e;
                            Context applicationContext = com.amazon.device.ads.c.d.getApplicationContext();
                            b0.a wrapping;
                            // Ends with wrapping set to a record of both package names, or null
                            // when the leading segments match or the callback package cannot be
                            // read.
                            detection: {
                                packageCheck: {
                                    String callbackPackage;
                                    try {
                                        // For a class in the default package getPackage() returns
                                        // null, and the resulting exception leads to the null
                                        // result.
                                        callbackPackage = callback.getClass().getPackage().getName();
                                    } catch (Exception e) {
                                        break packageCheck;
                                    }
                                    String packageName = applicationContext.getApplicationInfo().packageName;
                                    StringTokenizer callbackTokens = new StringTokenizer(callbackPackage, ".");
                                    StringTokenizer appTokens = new StringTokenizer(packageName, ".");
                                    // A package with fewer than two segments counts as wrapped,
                                    // since there is nothing to compare.
                                    if (callbackTokens.countTokens() < 2 || appTokens.countTokens() < 2) {
                                        wrapping = loader.new a();
                                        wrapping.b = packageName;
                                        wrapping.a = callbackPackage;
                                        break detection;
                                    }
                                    // The first two package segments must match, otherwise the SDK is wrapped.
                                    for (int i = 0; i < 2; i++) {
                                        // For example, a callback package com.example.ads against
                                        // the app package com.example.app matches on com and
                                        // example, so no record is made.
                                        if (!callbackTokens.nextToken().equals(appTokens.nextToken())) {
                                            wrapping = loader.new a();
                                            wrapping.b = packageName;
                                            wrapping.a = callbackPackage;
                                            break detection;
                                        }
                                    }
                                }
                                // Reached when both leading segments match or the callback package
                                // name could not be read.
                                wrapping = null;
                            }
                            if (wrapping != null) {
                                // k0.a yields a percentage that becomes a probability; for
                                // example, 25 gives 0.25, so about a quarter of detections are
                                // reported. A negative value never passes, since Math.random() is
                                // never below zero.
                                double sampleRate = k0.a(-1, "wrapping_pixel", "sample_rates").intValue() / 100.0F;
                                if (Math.random() <= sampleRate) {
                                    HashMap map = new HashMap<>();
                                    map.put("expected_package", wrapping.b);
                                    map.put("wrapper_package", wrapping.a);
                                    String rawUrl = adParams.c_3;
                                    String url = !rawUrl.startsWith("https://") && !rawUrl.startsWith("http://")
                                            ? "https://".concat(rawUrl) : rawUrl;
                                    String host;
                                    try {
                                        host = new URI(url).getHost();
                                    } catch (Exception e) {
                                        c1.d(String.format("The url %s that is passed for parsing is invalid. Please check the URL", url));
                                        host = null;
                                    }
                                    com.amazon.device.ads.l0 pixelSender = com.amazon.device.ads.l0.d;
                                    j0.a pixel = new j0.a(null, host);
                                    pixelSender.getClass();
                                    // The payload built from both package names and the host is
                                    // handed to the shared sender, and then b() is called on it.
                                    pixelSender.a(j0.c(map, pixel));
                                    pixelSender.b();
                                }
                            }
                        }
                    } else {
                        c1.a("Invoking onFailure() callback with errorCode: " + loader.g.a + "[" + loader.g.b + "]");
                        loader.e.onFailure(loader.g);
                    }
                } else {
                    c1.d("No callback -DTBAdCallback- provided to loadAd() to handle success or failure.");
                }
                // Metrics go out for every outcome, including a missing callback; any
                // RuntimeException while building or sending is reported as fatal and swallowed,
                // so it never reaches the caller.
                try {
                    com.amazon.aps.shared.metrics.b metricsEvent = new com.amazon.aps.shared.metrics.b();
                    String slotId = loader.q;
                    slotId.getClass();
                    com.amazon.aps.shared.metrics.model.l eventData = metricsEvent.a_4;
                    eventData.f = slotId;
                    eventData.b = loader.t.a;
                    g result;
                    // Success reads the first slot of the response; an empty list makes get(0)
                    // throw into the catch, and then no metrics are sent.
                    if (loader.g != null && loader.g.a == com.amazon.device.ads.b.a.NO_ERROR) {
                        e0 slot = (e0) loader.c_3.b().get(0);
                        result = new g(com.amazon.aps.shared.metrics.model.n.Success, loader.s_2);
                        com.amazon.aps.ads.model.a adFormat = com.amazon.aps.ads.o.a(slot.c, slot.b, slot.a_4);
                        // The format name is set only when the slot's three fields map to a
                        // format.
                        if (adFormat != null) {
                            String formatName = adFormat.toString();
                            formatName.getClass();
                            metricsEvent.a_4.e = formatName;
                        }
                        d0 response = loader.c_3;
                        // metricsId stays null on failure and comes from the response's a_4 on
                        // success; it is passed to the sender along with the event.
                        metricsId = response.a_4;
                        boolean responseFlag = response.b_3;
                        metricsEvent.a_4.d = responseFlag;
                    } else {
                        result = new g(com.amazon.aps.shared.metrics.model.n.Failure, loader.s_2);
                    }
                    // Both outcomes share j, r_2 and the start time taken at the top of this case.
                    result.f = loader.j;
                    result.b = loader.r_2;
                    result.c = currentTimeMillis;
                    metricsEvent.a_4.g = result;
                    com.amazon.aps.shared.b.a_4.getClass();
                    com.amazon.aps.shared.b.a.a(metricsId, metricsEvent);
                } catch (RuntimeException e) {
                    com.amazon.aps.shared.a.b(com.amazon.aps.shared.analytics.b.FATAL,
                            com.amazon.aps.shared.analytics.c.EXCEPTION,
                            "Error in sending the bid event in ad request", e);
                }
                return;
            }
            case 28: {
                h1 measurement = (h1) firstArg;
                WebView webView = (WebView) secondArg;
                // Without a session the failure is reported as fatal and nothing is registered;
                // registration errors are caught and reported the same way, so neither reaches the
                // caller.
                AdSession session = measurement.b_3;
                if (session == null) {
                    com.amazon.aps.shared.a.b(com.amazon.aps.shared.analytics.b.FATAL,
                            com.amazon.aps.shared.analytics.c.LOG,
                            "OMIDSDK Failed to create ad session on register Ad View", null);
                } else {
                    try {
                        session.registerAdView(webView);
                        c1.h("h1", "OMSDK : Open measurement ad view registered");
                    } catch (RuntimeException e) {
                        com.amazon.aps.shared.a.b(com.amazon.aps.shared.analytics.b.FATAL,
                                com.amazon.aps.shared.analytics.c.EXCEPTION, "OMIDSDK Failed to register ad view",
                                e);
                    }
                }
                return;
            }
            default:
                // Every selector not matched above goes here and is forwarded to the activity's
                // static e with a Long; arguments of other types throw ClassCastException.
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) firstArg, (Long) secondArg);
                return;
        }
    }
}

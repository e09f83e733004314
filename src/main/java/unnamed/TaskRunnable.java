/*
 * Packages one of many deferred callbacks into a single Runnable. A type code picks the branch in
 * run, and three untyped slots carry that branch's arguments, which are cast back to concrete
 * types only when run executes. Instances are immutable. The general constructor accepts any code,
 * while two narrower ones fix code 13 (an HTTPS post of event data) and code 3. Most branches
 * unpack the slots and forward them to an existing static helper or listener. A few branches (the
 * failure callback, emoji loading, the HTTPS post and obstruction registration) catch failures
 * themselves so they do not escape to the thread running the task. A mismatch between code and
 * slot contents only shows up in run, as a failed cast.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.utils.futures.SettableFuture;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.iab.omid.library.amazon.adsession.AdSession;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

import io.meltavan.sdk.models.MeltaVanError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Unit;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch taken in run; any value outside 0 to 28 falls to the default branch.
     */
    public final int type;
    /**
     * The three slots hold the branch's arguments as Object and are cast in run; what each slot
     * means depends entirely on type.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes type 13, the HTTPS post, with the URL, request property and payload placed in slot
     * order.
     */
    public TaskRunnable(com.amazon.aps.shared.util.a sender, String endpointUrl, String requestProperty, String eventData) {
        this.type = 13;
        this.first = endpointUrl;
        this.second = requestProperty;
        this.third = eventData;
    }

    @Override
    public final void run() {
        Unit unit;
        // Every branch returns directly, so none falls through into the next.
        switch (this.type) {
            case 0:
                FullscreenAd fullscreenAd = (FullscreenAd) this.first;
                Object ad = this.second;
                MeltaVanError meltaVanError = (MeltaVanError) this.third;
                // The failure callback is guarded by a catch of Throwable, so an exception from
                // publisher code is logged as a warning instead of propagating to whatever thread
                // runs this task.
                try {
                    fullscreenAd.reportFailure(ad, meltaVanError);
                    unit = Unit.INSTANCE;
                    return;
                } catch (Throwable callbackError) {
                    VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToLoad' threw an exception", 56, callbackError, 1);
                    return;
                }
            case 1:
                final EmojiCompatInitializer.b loader = (EmojiCompatInitializer.b) this.first;
                final androidx.emoji2.text.f.g loaderCallback = (androidx.emoji2.text.f.g) this.second;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    // A null result means no config could be built; the throw below is caught by
                    // the same handler, so the callback still receives an error and the executor
                    // is shut down.
                    androidx.emoji2.text.f.c config = androidx.emoji2.text.c.a(loader.a);
                    if (config != null) {
                        androidx.emoji2.text.q.b metadataLoader = (androidx.emoji2.text.q.b) config.a;
                        // The executor is assigned under the lock object d_3, and before the load
                        // call that follows.
                        synchronized (metadataLoader.d_3) {
                            metadataLoader.f = executor;
                        }
                        config.a.a(new androidx.emoji2.text.k(loader, loaderCallback, executor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable initError) {
                    // Any failure, including the missing-config case, is reported to the callback,
                    // and the executor is shut down so it accepts no further tasks.
                    loaderCallback.a(initError);
                    executor.shutdown();
                    return;
                }
            case 2:
                Util.c((ListenableFuture) this.first, (com.google.common.util.concurrent.l0) this.second,
                        (com.google.common.util.concurrent.n) this.third);
                return;
            case 3:
                // Arguments go out as first, third, second, which matches the narrow constructor
                // below: it stores the runnable in third and the value in second.
                Util.a((com.google.common.util.concurrent.l0) this.first, (Runnable) this.third, this.second);
                return;
            case 4:
                final androidx.media3.exoplayer.y0 periodQueue = (androidx.media3.exoplayer.y0) this.first;
                final com.google.common.collect.z.a queueBuilder = (com.google.common.collect.z.a) this.second;
                final androidx.media3.exoplayer.source.d0 readingPeriodId = (androidx.media3.exoplayer.source.d0) this.third;
                androidx.media3.exoplayer.analytics.l collector = (androidx.media3.exoplayer.analytics.l) periodQueue.c;
                // If this snapshot is empty, the tracker's e and f fields keep whatever earlier
                // runs left in them.
                com.google.common.collect.z0 queue = queueBuilder.h();
                final androidx.media3.exoplayer.analytics.l.a queueTracker = collector.d;
                // Throws if the collector has no player set, before any tracker state is changed.
                Player player = Assertions.checkNotNull(collector.g);
                queueTracker.b = com.google.common.collect.z.B(queue);
                if (!queue.isEmpty()) {
                    queueTracker.e = (androidx.media3.exoplayer.source.d0) queue.get(0);
                    // A null reading period fails here whenever the queue is non-empty.
                    queueTracker.f = Assertions.checkNotNull(readingPeriodId);
                }
                // d is computed only when absent, from the player, the new list b, the current e
                // and field a; an existing value is kept.
                if (queueTracker.d == null) {
                    queueTracker.d = androidx.media3.exoplayer.analytics.l.a.b(player, queueTracker.b, queueTracker.e, queueTracker.a);
                }
                // Runs last so the timeline update sees the list, e and f assigned above.
                queueTracker.d(player.getCurrentTimeline());
                return;
            case 5:
                // pair.first is unboxed to an int and pair.second is cast to the period id; a null
                // Integer would fail at the unboxing.
                final androidx.media3.exoplayer.f1.a forwardingListener = (androidx.media3.exoplayer.f1.a) this.first;
                final Pair pair = (Pair) this.second;
                final Exception loadError = (Exception) this.third;
                ((androidx.media3.exoplayer.analytics.l) forwardingListener.this$0.h).i(((Integer) pair.first).intValue(),
                        (androidx.media3.exoplayer.source.d0) pair.second, loadError);
                return;
            case 6:
                // Same unpacking as the load-error branch, but it delivers load data instead of an
                // exception.
                final androidx.media3.exoplayer.f1.a forwardingListener2 = (androidx.media3.exoplayer.f1.a) this.first;
                final Pair pair2 = (Pair) this.second;
                final androidx.media3.exoplayer.source.z mediaLoadData = (androidx.media3.exoplayer.source.z) this.third;
                ((androidx.media3.exoplayer.analytics.l) forwardingListener2.this$0.h).d(((Integer) pair2.first).intValue(),
                        (androidx.media3.exoplayer.source.d0) pair2.second, mediaLoadData);
                return;
            case 7:
                final androidx.media3.exoplayer.audio.p audioDispatcher = (androidx.media3.exoplayer.audio.p) this.first;
                final Format format = (Format) this.second;
                final androidx.media3.exoplayer.i reuseEvaluation = (androidx.media3.exoplayer.i) this.third;
                Util.castNonNull(audioDispatcher.b).onAudioInputFormatChanged(format, reuseEvaluation);
                return;
            case 8:
                final androidx.media3.exoplayer.drm.j drmEventInfo = (androidx.media3.exoplayer.drm.j) this.first;
                final androidx.media3.exoplayer.drm.k drmListener = (androidx.media3.exoplayer.drm.k) this.second;
                final Exception drmError = (Exception) this.third;
                drmListener.i(drmEventInfo.a, drmEventInfo.b, drmError);
                return;
            case 9:
                final androidx.media3.exoplayer.source.h0 sourceEventInfo = (androidx.media3.exoplayer.source.h0) this.first;
                final androidx.media3.exoplayer.source.i0 sourceListener = (androidx.media3.exoplayer.source.i0) this.second;
                final androidx.media3.exoplayer.source.z sourceLoadData = (androidx.media3.exoplayer.source.z) this.third;
                sourceListener.d(sourceEventInfo.a, sourceEventInfo.b, sourceLoadData);
                return;
            case 10:
                final androidx.media3.exoplayer.video.b.f videoSink = (androidx.media3.exoplayer.video.b.f) this.first;
                final androidx.media3.exoplayer.video.v videoSinkListener = (androidx.media3.exoplayer.video.v) this.second;
                final VideoFrameProcessingException processingException = (VideoFrameProcessingException) this.third;
                // checkStateNotNull throws IllegalStateException while the sink's f is null, so
                // the listener never gets the wrapper without it.
                videoSinkListener.d(new androidx.media3.exoplayer.video.w(processingException, Assertions.checkStateNotNull(videoSink.f)));
                return;
            case 11:
                final androidx.media3.exoplayer.video.s videoDispatcher = (androidx.media3.exoplayer.video.s) this.first;
                final Format videoFormat = (Format) this.second;
                final androidx.media3.exoplayer.i videoReuseEvaluation = (androidx.media3.exoplayer.i) this.third;
                Util.castNonNull(videoDispatcher.b).onVideoInputFormatChanged(videoFormat, videoReuseEvaluation);
                return;
            case 12:
                WorkerUpdater.b((SettableFuture) this.first, (WorkManagerImpl) this.second, (WorkRequest) this.third);
                return;
            case 13:
                String endpointUrl = (String) this.first;
                String requestProperty = (String) this.second;
                String eventData = (String) this.third;
                // Declared outside the try so the finally block can pass all three to the cleanup
                // helper even when a failure leaves some of them null.
                HttpsURLConnection httpsURLConnection = null;
                BufferedOutputStream bufferedOutputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    // An http URL gives a connection that is not an HttpsURLConnection, so this
                    // cast throws ClassCastException; being a RuntimeException, it is caught and
                    // logged below, as is a MalformedURLException, which is an IOException.
                    httpsURLConnection = (HttpsURLConnection) new URL(endpointUrl).openConnection();
                    // The body is written only when this check on the connection and request
                    // property returns true; otherwise nothing is sent.
                    if (com.amazon.aps.shared.util.a.d(httpsURLConnection, requestProperty)) {
                        bufferedOutputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
                        bufferedOutputStream.write(eventData.getBytes());
                        bufferedOutputStream.flush();
                        Log.d("a", "Sending the event data: " + eventData);
                        StringBuilder sb = new StringBuilder("Response code received : ");
                        // The response code is logged for every response, not only for 200.
                        int responseCode = httpsURLConnection.getResponseCode();
                        sb.append(responseCode);
                        Log.d("a", sb.toString());
                        if (responseCode == 200) {
                            // Only a 200 response is read, and only what one read call returns
                            // into this 1024-byte buffer; for example, a 3000-byte body logs at
                            // most its first 1024 bytes.
                            byte[] responseBytes = new byte[1024];
                            bufferedInputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                            bufferedInputStream.read(responseBytes);
                            Log.d("a", "Response received: " + new String(responseBytes));
                        }
                    }
                    return;
                } catch (RuntimeException | IOException sendError) {
                    Log.e("a", "Error in sendData: ", sendError);
                    return;
                } finally {
                    // Runs on success, early return and caught failure alike, receiving null for
                    // any stream not yet opened.
                    com.amazon.aps.shared.util.a.a(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                }
            case 14:
                com.amazon.device.ads.h1 omidManager = (com.amazon.device.ads.h1) this.first;
                View friendlyView = (View) this.second;
                FriendlyObstructionPurpose purpose = (FriendlyObstructionPurpose) this.third;
                // A null session leaves nothing to register against, so a fatal LOG event is sent
                // and the branch returns.
                AdSession adSession = omidManager.b_3;
                if (adSession == null) {
                    com.amazon.aps.shared.a.b(com.amazon.aps.shared.analytics.b.FATAL,
                            com.amazon.aps.shared.analytics.c.LOG,
                            "OMIDSDK Failed to create ad session on add Friendly Obstruction", null);
                    return;
                }
                try {
                    // The third argument is the optional detailed reason, left null.
                    adSession.addFriendlyObstruction(friendlyView, purpose, null);
                    return;
                } catch (RuntimeException obstructionError) {
                    com.amazon.aps.shared.a.b(com.amazon.aps.shared.analytics.b.FATAL,
                            com.amazon.aps.shared.analytics.c.EXCEPTION,
                            "OMIDSDK Failed to add friendly obstruction", obstructionError);
                    return;
                }
            case 15:
                // From here on, each branch casts the slots to the helper's parameter types in
                // order and forwards them unchanged.
                com.applovin.impl.a1.b((com.applovin.impl.a1) this.first, (com.applovin.impl.w0) this.second, (Activity) this.third);
                return;
            case 16:
                com.applovin.impl.adview.a.n((com.applovin.impl.adview.a) this.first, (String) this.second, (String) this.third);
                return;
            case 17:
                com.applovin.impl.g1.b((com.applovin.impl.g1) this.first, (com.applovin.impl.h1) this.second,
                        (androidx.browser.customtabs.u) this.third);
                return;
            case 18:
                com.applovin.impl.g1.a((com.applovin.impl.g1) this.first, (List) this.second,
                        (androidx.browser.customtabs.u) this.third);
                return;
            case 19:
                com.applovin.impl.i2.b((com.applovin.impl.i2) this.first, (com.applovin.impl.h2) this.second, (List) this.third);
                return;
            case 20:
                com.applovin.impl.k4.f((com.applovin.impl.k4) this.first, (View) this.second, (List) this.third);
                return;
            case 21:
                com.applovin.impl.k4.a((com.applovin.impl.k4) this.first, (String) this.second, (Runnable) this.third);
                return;
            case 22:
                MaxAdViewImpl.l((MaxAdViewImpl) this.first, (com.applovin.impl.mediation.ads.a.a_2) this.second,
                        (com.applovin.impl.i) this.third);
                return;
            case 23:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.first, (com.applovin.impl.g3) this.second, (MaxAd) this.third);
                return;
            case 24:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) this.first, (String) this.second, (MaxError) this.third);
                return;
            case 25:
                com.applovin.impl.q7.b((com.applovin.impl.sdk.l) this.first, (String) this.second,
                        (com.applovin.impl.sdk.ad.b) this.third);
                return;
            case 26:
                com.applovin.impl.r8.e((com.applovin.impl.r8) this.first, (com.applovin.impl.sdk.network.e) this.second,
                        (AppLovinPostbackListener) this.third);
                return;
            case 27:
                // Unlike its neighbours, this branch takes the ad from third and the listener from
                // second, so callers must fill the slots that way.
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) this.first, (AppLovinAd) this.third, (AppLovinAdLoadListener) this.second);
                return;
            case 28:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.first, (AppLovinError) this.second, (AppLovinAdLoadListener) this.third);
                return;
            default:
                // Every unlisted type code lands here, so a wrong code shows up as a failed cast
                // unless the slots happen to fit or are null.
                com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) this.first, (com.applovin.impl.sdk.ad.b) this.second,
                        (com.applovin.impl.sdk.d.b) this.third);
                return;
        }
    }

    /**
     * General constructor; the caller must pair the type code with slot contents of the types that
     * branch casts to.
     */
    public TaskRunnable(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes type 3; the runnable goes into third and the value into second, the order in which
     * case 3 reads them back.
     */
    public TaskRunnable(com.google.common.util.concurrent.l0 future, Runnable runnable, Object value) {
        this.type = 3;
        this.first = future;
        this.third = runnable;
        this.second = value;
    }
}

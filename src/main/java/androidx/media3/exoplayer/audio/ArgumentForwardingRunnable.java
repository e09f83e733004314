/*
 * Packs a task code and three untyped arguments into one Runnable, so a single class can carry
 * many small deferred calls to an executor or handler. The constructors store the values once. run
 * switches on the code, casts each stored argument to the type that branch expects and passes them
 * to one listener method or static helper. The early branches deliver media events to audio, DRM
 * or media-source listeners, one branch performs a blocking HTTPS send, and the rest forward to
 * helper methods. A wrong argument type for a code fails only when run executes, as a
 * ClassCastException.
 */
package androidx.media3.exoplayer.audio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.amazon.device.ads.q0;
import com.applovin.impl.a1;
import com.applovin.impl.g1;
import com.applovin.impl.g3;
import com.applovin.impl.h1;
import com.applovin.impl.h2;
import com.applovin.impl.h5;
import com.applovin.impl.i2;
import com.applovin.impl.i5;
import com.applovin.impl.k4;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q7;
import com.applovin.impl.r8;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.o;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.t8;
import com.applovin.impl.u5;
import com.applovin.impl.w0;
import com.applovin.impl.x2;
import com.applovin.impl.x4;
import com.applovin.impl.y1;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.unity.MaxUnityAdManager;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.iab.omid.library.amazon.adsession.AdSession;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

/**
 * Instances are immutable, and the branch that runs depends only on taskType, so the argument
 * order given at construction must match the casts of that branch.
 */
public final class ArgumentForwardingRunnable implements Runnable {
    /**
     * Codes 0 to 28 each have a case, and every other value, including negative ones, reaches the
     * default branch.
     */
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Builds the HTTPS-send task with code 3: str is the URL, str2 goes with the connection to a
     * static boolean call that decides whether anything is written, and str3 is the request body.
     * The util argument is never stored and only selects this overload.
     */
    public ArgumentForwardingRunnable(com.amazon.aps.shared.util.b util, String str, String str2, String str3) {
        this.taskType = 3;
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = str3;
    }

    /**
     * General constructor: the caller picks the code in i and must order obj, obj2 and obj3 to
     * match the casts of that code's branch.
     */
    public ArgumentForwardingRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.taskType = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final void run() {
        // These hold the caught failure so that each handler below can log it and then make the
        // same closing call.
        Exception e;
        Exception exception;
        switch (this.taskType) {
            case 0:
                // Code 0 passes a format and a reuse evaluation to the audio listener's
                // input-format-changed callback.
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.firstArg;
                Format format = (Format) this.secondArg;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.thirdArg;
                // Util.castNonNull does no runtime check, so if the dispatcher's listener field is
                // null this throws NullPointerException on the thread running the task.
                Util.castNonNull(eventDispatcher.b).onAudioInputFormatChanged(format, decoderReuseEvaluation);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.firstArg;
                DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.secondArg;
                Exception exception2 = (Exception) this.thirdArg;
                // The dispatcher's two stored fields go ahead of the error, so the listener also
                // learns where the failure belongs.
                drmSessionEventListener.onDrmSessionManagerError(eventDispatcher2.a, eventDispatcher2.b, exception2);
                return;
            case 2:
                MediaSourceEventListener.EventDispatcher eventDispatcher3 = (MediaSourceEventListener.EventDispatcher) this.firstArg;
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) this.secondArg;
                MediaLoadData mediaLoadData = (MediaLoadData) this.thirdArg;
                // Same shape as the DRM branch: the dispatcher's two fields come first and the
                // load data last, passed to the listener's i method.
                mediaSourceEventListener.i(eventDispatcher3.a, eventDispatcher3.b, mediaLoadData);
                return;
            case 3:
                String str = (String) this.firstArg;
                String str2 = (String) this.secondArg;
                String str3 = (String) this.thirdArg;
                // Every exit path passes whatever handles exist so far to the same static b.b
                // call, so all three start as null and are filled in as they open.
                HttpsURLConnection httpsURLConnection = null;
                BufferedOutputStream bufferedOutputStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    // A URL that is not https makes this cast throw ClassCastException, which the
                    // outer RuntimeException handler logs; a malformed URL throws
                    // MalformedURLException and goes to the IOException handler.
                    httpsURLConnection = (HttpsURLConnection) new URL(str).openConnection();
                    // The body is written only when this call returns true; otherwise control goes
                    // straight to the final b.b call, and nothing is sent or read.
                    if (com.amazon.aps.shared.util.b.e(httpsURLConnection, str2)) {
                        BufferedOutputStream bufferedOutputStream2 = new BufferedOutputStream(httpsURLConnection.getOutputStream());
                        try {
                            // getBytes with no argument uses the platform default charset, which
                            // is UTF-8 on Android.
                            bufferedOutputStream2.write(str3.getBytes());
                            bufferedOutputStream2.flush();
                            Log.d("b", "Sending the event data: ".concat(str3));
                            // getResponseCode blocks until the server answers, so this branch must
                            // not run on the main thread.
                            int responseCode = httpsURLConnection.getResponseCode();
                            Log.d("b", "Response code received : " + responseCode);
                            // Only a 200 reads a body; any other status, such as 204 or 500, skips
                            // the read and reaches the final b.b call with a null input stream.
                            if (responseCode == 200) {
                                // A single read fills at most 1024 bytes, so a longer response is
                                // cut off, and a shorter one leaves zero bytes that appear as NUL
                                // characters in the logged string.
                                byte[] bArr = new byte[1024];
                                BufferedInputStream bufferedInputStream2 = new BufferedInputStream(httpsURLConnection.getInputStream());
                                try {
                                    bufferedInputStream2.read(bArr);
                                    Log.d("b", "Response received: ".concat(new String(bArr)));
                                    // Success path: all three handles go to b.b before returning.
                                    com.amazon.aps.shared.util.b.b(bufferedInputStream2, bufferedOutputStream2, httpsURLConnection);
                                    return;
                                } catch (RuntimeException e2) {
                                    bufferedInputStream = bufferedInputStream2;
                                    e = e2;
                                    bufferedOutputStream = bufferedOutputStream2;
                                    Log.e("b", "Error in sendData: ", e);
                                    com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                                    return;
                                } catch (IOException e3) {
                                    bufferedInputStream = bufferedInputStream2;
                                    exception = e3;
                                    bufferedOutputStream = bufferedOutputStream2;
                                    try {
                                        Log.e("b", "Error in sendData: ", exception);
                                        com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                                        return;
                                    } catch (Throwable th2) {
                                        com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                                        throw th2;
                                    }
                                } catch (Throwable th3) {
                                    bufferedInputStream = bufferedInputStream2;
                                    bufferedOutputStream = bufferedOutputStream2;
                                    com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                                    throw th3;
                                }
                            }
                            // Non-200 path: the output stream is kept in the outer variable so the
                            // call after the if still receives it.
                            bufferedOutputStream = bufferedOutputStream2;
                        } catch (RuntimeException e4) {
                            e = e4;
                            bufferedOutputStream = bufferedOutputStream2;
                            bufferedInputStream = null;
                            Log.e("b", "Error in sendData: ", e);
                            com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                            return;
                        } catch (IOException e5) {
                            exception = e5;
                            bufferedOutputStream = bufferedOutputStream2;
                            bufferedInputStream = null;
                            Log.e("b", "Error in sendData: ", exception);
                            com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                            return;
                        } catch (Throwable th4) {
                            bufferedOutputStream = bufferedOutputStream2;
                            bufferedInputStream = null;
                            com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                            throw th4;
                        }
                    }
                    // Reached when the gate call returned false, with the output stream still
                    // null, or when the status was not 200.
                    com.amazon.aps.shared.util.b.b(null, bufferedOutputStream, httpsURLConnection);
                    return;
                } catch (RuntimeException e6) {
                    e = e6;
                    bufferedInputStream = null;
                    Log.e("b", "Error in sendData: ", e);
                    com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                    return;
                } catch (IOException e7) {
                    exception = e7;
                    bufferedInputStream = null;
                    Log.e("b", "Error in sendData: ", exception);
                    com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                    return;
                } catch (Throwable th5) {
                    bufferedInputStream = null;
                    com.amazon.aps.shared.util.b.b(bufferedInputStream, bufferedOutputStream, httpsURLConnection);
                    throw th5;
                }
            case 4:
                q0 omSessionHolder = (q0) this.firstArg;
                View view = (View) this.secondArg;
                FriendlyObstructionPurpose friendlyObstructionPurpose = (FriendlyObstructionPurpose) this.thirdArg;
                // Adding an obstruction needs a session object held by the first argument.
                AdSession adSession = omSessionHolder.a_4;
                // With no session, the message goes to the static a.e call and the view is never
                // registered.
                if (adSession == null) {
                    com.amazon.aps.shared.a.e(1, 2, "OMIDSDK Failed to create ad session on add Friendly Obstruction", null);
                    return;
                }
                // A RuntimeException from addFriendlyObstruction is caught and its message passed
                // to a.e, so this branch never throws out of run.
                try {
                    adSession.addFriendlyObstruction(view, friendlyObstructionPurpose, null);
                    return;
                } catch (RuntimeException unused) {
                    com.amazon.aps.shared.a.e(1, 1, "OMIDSDK Failed to add friendly obstruction", null);
                    return;
                }
            case 5:
                // From code 5 onward each case is one static call that receives the three cast
                // arguments; its behaviour lives in the called method, not here.
                a1.b((a1) this.firstArg, (w0) this.secondArg, (Activity) this.thirdArg);
                return;
            case 6:
                com.applovin.impl.adview.a.n((com.applovin.impl.adview.a) this.firstArg, (String) this.secondArg, (String) this.thirdArg);
                return;
            case 7:
                g1.b((g1) this.firstArg, (h1) this.secondArg, (CustomTabsSession) this.thirdArg);
                return;
            case 8:
                g1.a((g1) this.firstArg, (List) this.secondArg, (CustomTabsSession) this.thirdArg);
                return;
            case 9:
                i2.b((i2) this.firstArg, (h2) this.secondArg, (List) this.thirdArg);
                return;
            case 10:
                k4.f((k4) this.firstArg, (View) this.secondArg, (List) this.thirdArg);
                return;
            case 11:
                k4.a((k4) this.firstArg, (String) this.secondArg, (Runnable) this.thirdArg);
                return;
            case 12:
                MaxAdViewImpl.l((MaxAdViewImpl) this.firstArg, (com.applovin.impl.mediation.ads.a.a_2) this.secondArg, (com.applovin.impl.i) this.thirdArg);
                return;
            case 13:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.firstArg, (g3) this.secondArg, (MaxAd) this.thirdArg);
                return;
            case 14:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) this.firstArg, (String) this.secondArg, (MaxError) this.thirdArg);
                return;
            case 15:
                q7.b((com.applovin.impl.sdk.l) this.firstArg, (String) this.secondArg, (com.applovin.impl.sdk.ad.b) this.thirdArg);
                return;
            case 16:
                r8.e((r8) this.firstArg, (com.applovin.impl.sdk.network.e) this.secondArg, (AppLovinPostbackListener) this.thirdArg);
                return;
            case 17:
                // The argument order is swapped here: thirdArg is cast to the ad and secondArg to
                // the listener, so the task must be built with the listener second.
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) this.firstArg, (AppLovinAd) this.thirdArg, (AppLovinAdLoadListener) this.secondArg);
                return;
            case 18:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.firstArg, (AppLovinError) this.secondArg, (AppLovinAdLoadListener) this.thirdArg);
                return;
            case 19:
                com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) this.firstArg, (com.applovin.impl.sdk.ad.b) this.secondArg, (com.applovin.impl.sdk.d.b) this.thirdArg);
                return;
            case 20:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) this.firstArg, (com.applovin.impl.sdk.network.d) this.secondArg, (AppLovinPostbackListener) this.thirdArg);
                return;
            case 21:
                // thirdArg passes through uncast, so any type is accepted; secondArg must be a
                // Long or null, since nothing in this class unboxes it.
                o.a((o) this.firstArg, (Long) this.secondArg, this.thirdArg);
                return;
            case 22:
                ImageViewUtils.e((com.applovin.impl.sdk.l) this.firstArg, (Bitmap) this.secondArg, (ImageView) this.thirdArg);
                return;
            case 23:
                t8.d((WebView) this.firstArg, (String) this.secondArg, (x4) this.thirdArg);
                return;
            case 24:
                u5.e((u5) this.firstArg, (i5) this.secondArg, (h5.a) this.thirdArg);
                return;
            case 25:
                x2.I((MaxAdReviewListener) this.firstArg, (String) this.secondArg, (MaxAd) this.thirdArg);
                return;
            case 26:
                x4.e((x4) this.firstArg, (Executor) this.secondArg, (x4.b) this.thirdArg);
                return;
            case 27:
                y1.a((y1) this.firstArg, (com.applovin.impl.b) this.secondArg, (x4) this.thirdArg);
                return;
            case 28:
                MaxUnityAdManager.G((MaxUnityAdManager) this.firstArg, (MaxAd) this.secondArg, (MaxError) this.thirdArg);
                return;
            default:
                // The default also catches every unlisted code, so a mistyped code lands here and
                // throws ClassCastException unless the arguments happen to fit these three types.
                MaxUnityAdManager.g((MaxUnityAdManager) this.firstArg, (MaxUnityAdManager.Listener) this.secondArg, (AppLovinSdkConfiguration) this.thirdArg);
                return;
        }
    }
}

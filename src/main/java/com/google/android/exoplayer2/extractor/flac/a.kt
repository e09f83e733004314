/*
 * Adapts one object to many callback interfaces at once. The field b holds the target, and a_4 is
 * a selector code fixed at construction. Each override casts b to the type it needs and forwards
 * the call to a static helper or a method on that target. Where several targets share one
 * interface, a when on a_4 picks the branch, and any unlisted code falls into the else branch.
 * Overrides without a when ignore a_4 entirely, so an instance built for one callback fails with
 * ClassCastException if another callback is invoked on it.
 */
package com.google.android.exoplayer2.extractor.flac

import android.content.Intent
import android.util.Log
import android.view.Display
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import coil.compose.d
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.mediacodec.r
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.text.cea.g
import com.google.android.exoplayer2.text.cea.h
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.components.f
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.ndk.CrashlyticsNdkRegistrar
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.b0
import com.google.firebase.messaging.d0
import com.inmobi.media.B1
import com.ironsource.B
import com.ironsource.C
import com.ironsource.E
import com.ironsource.I
import com.ironsource.L2
import com.ironsource.N2
import com.ironsource.Zb
import com.ironsource.o6
import com.ironsource.ua
import com.mbridge.msdk.config.component.vc.VCCpt
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.platform.AndroidPlatform
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * b is the forwarding target and a_4 the selector code; neither can change after construction.
 */
class a(@JvmField val b: Any?, @JvmField val a_4: Int) :
    BinarySearchSeeker.SeekTimestampConverter,
    r<Any?>,
    RequirementsWatcher.Listener,
    CacheWriter.ProgressListener,
    ProgressiveMediaExtractor.Factory,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Listener,
    f<Any?>,
    com.google.firebase.inject.a<Any?>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    OnSuccessListener<Any?>,
    E,
    N2,
    com.mbridge.msdk.config.component.info.provider.listener.a,
    com.mbridge.msdk.config.activity.backdispatcher.b,
    ActivityResultCallback<Any?>,
    OnApplyWindowInsetsListener {

    /**
     * Code 18 forwards to L2.l and code 19 to Zb.l; every other code treats b as o6, so a
     * mismatched code throws at the cast.
     */
    override fun a(c: C, i: I): B {
        return when (a_4) {
            18 -> L2.l(b as L2, c, i)
            19 -> Zb.l(b as Zb, c, i)
            else -> o6.b(b as o6, c, i)
        }
    }

    /**
     * The debug line is written only when the FirebaseCrashlytics tag is loggable at level 3
     * (DEBUG); the component is stored either way.
     */
    override fun b(provider: Provider<Any?>) {
        val nativeComponentHolder = b as com.google.firebase.crashlytics.internal.a
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // provider.get() is called once, at the moment this callback fires, and its result is
        // stored in the holder's b.
        nativeComponentHolder.b.set(provider.get() as CrashlyticsNativeComponent)
    }

    /**
     * Code 26 treats b as AndroidWebViewContainer; any other code treats it as WebView, and the
     * helper's return value becomes the insets result.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (a_4) {
            26 -> AndroidWebViewContainer.b(b as AndroidWebViewContainer, view, insets)
            else -> WebView.a(b as WebView, view, insets)
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(b as RandomTrackSelection.Factory, definition)
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(b as ExtractorsFactory, playerId)
    }

    /**
     * Code 8 builds the Crashlytics instance from the container; any other code delegates the
     * whole creation to the NDK registrar.
     */
    override fun k(container: com.facebook.share.model.c): Any? {
        when (a_4) {
            8 -> {
                val registrar = b as CrashlyticsRegistrar
                CrashlyticsRegistrar.d_3
                val startMillis = System.currentTimeMillis()
                // The first two dependencies are fetched directly and the next three through
                // container.r; the three executors are looked up with the registrar's a_4, b and
                // c_3 keys.
                val crashlytics = FirebaseCrashlytics.init(
                    container.a(FirebaseApp::class.java) as FirebaseApp,
                    container.a(FirebaseInstallationsApi::class.java) as FirebaseInstallationsApi,
                    container.r(CrashlyticsNativeComponent::class.java),
                    container.r(com.google.firebase.analytics.connector.a::class.java),
                    container.r(com.google.firebase.remoteconfig.interop.a::class.java),
                    container.h(registrar.a_4) as ExecutorService,
                    container.h(registrar.b) as ExecutorService,
                    container.h(registrar.c_3) as ExecutorService
                )
                val elapsedMillis = System.currentTimeMillis() - startMillis
                // The check is strictly greater than 16 ms: an init taking 16 ms logs nothing, one
                // taking 17 ms logs.
                if (elapsedMillis > 16L) {
                    val message = androidx.compose.foundation.text.a.h(
                        elapsedMillis,
                        "Initializing Crashlytics blocked main for ",
                        " ms"
                    )
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                }
                return crashlytics
            }
            else -> return CrashlyticsNdkRegistrar.a(b as CrashlyticsNdkRegistrar, container)
        }
    }

    /**
     * Code 24 passes only the result code to the MraidActivity; any other code treats b as
     * VastActivity, logs both the code and the data, and then forwards the code.
     */
    override fun onActivityResult(result: Any?) {
        when (a_4) {
            24 -> {
                val activity = b as MraidActivity
                val activityResult = result as ActivityResult
                activity.g_2.a(activityResult.resultCode)
            }
            else -> {
                val activity = b as VastActivity
                val activityResult = result as ActivityResult
                VastActivity.e
                MolocoLogger.info(
                    "VastActivity",
                    "Activity result received: resultCode=" + activityResult.resultCode
                )
                MolocoLogger.info(
                    "VastActivity",
                    "Activity result received: resultData=" + activityResult.data
                )
                activity.d_3.a(activityResult.resultCode)
            }
        }
    }

    /**
     * The task's outcome is never read. Code 14 passes the stored Intent to b0.b, code 15 calls
     * trySetResult(null) on d0's b, and any other code cancels the ScheduledFuture with
     * cancel(false), which does not interrupt work already running.
     */
    override fun onComplete(task: Task<Any?>) {
        when (a_4) {
            14 -> b0.b(b as Intent)
            15 -> (b as d0).b.trySetResult(null)
            else -> (b as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(b as VideoFrameReleaseHelper, display)
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(b as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    override fun onRequirementsStateChanged(watcher: RequirementsWatcher, requirements: Int) {
        DownloadManager.b(b as DownloadManager, watcher, requirements)
    }

    /**
     * Code 17 forwards to B1.a with b as d, code 27 hands the result to the stored function, and
     * any other code casts result to AppSetIdInfo for AndroidPlatform.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        when (a_4) {
            17 -> B1.a(b as d, result)
            27 -> AndroidAppSetIdDataSource.a(result, b as (Any?) -> Unit)
            else -> AndroidPlatform.b(b as AndroidPlatform, result as AppSetIdInfo)
        }
    }

    override fun releaseOutputBuffer(outputBuffer: DecoderOutputBuffer) {
        (b as h).releaseOutputBuffer(outputBuffer as g)
    }

    /**
     * The incoming task's result is ignored in every branch. Code 10 releases one latch count and
     * continues with null, code 11 runs the Runnable and continues with a completed null Task, and
     * any other code calls the Callable, whose returned Task becomes the continuation's value.
     */
    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        return when (a_4) {
            10 -> {
                (b as CountDownLatch).countDown()
                null
            }
            11 -> {
                (b as Runnable).run()
                Tasks.forResult(null)
            }
            else -> (b as Callable<*>).call() as Task<*>
        }
    }

    /**
     * Turns a seek time in microseconds into a FLAC sample number, which the binary search then
     * uses as its target.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (b as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun a(flag: Boolean): L2 {
        return ua.b(b as ua, flag)
    }

    override fun a() {
        VCCpt.g(b as VCCpt)
    }

    override fun a(map: MutableMap<Any?, Any?>?) {
        com.mbridge.msdk.config.component.info.provider.a.a(
            b as com.mbridge.msdk.config.component.info.provider.a,
            map
        )
    }

    /**
     * The untyped codecInfo must be a MediaCodecInfo, and b must be the Format the score is
     * computed for.
     */
    override fun a(codecInfo: Any?): Int {
        return MediaCodecUtil.d(b as Format, codecInfo as MediaCodecInfo)
    }
}

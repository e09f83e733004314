/*
 * One open class answers many unrelated interfaces at once, and its companion holds a shared
 * instance a_4 plus static helpers. Most overrides return a fixed value or pass straight through
 * to a platform call. createDecoder and supportsFormat work over the same twelve subtitle MIME
 * types and must be changed together. The share checks call each other: u loops over media into t,
 * t sends photos to v and videos to x, y runs x and then v, and w runs t and v. q and r each
 * create a shared static instance once and then return it.
 */
package com.google.firebase.heartbeatinfo

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.explorestack.protobuf.c5
import com.facebook.e0
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.facebook.share.model.ShareMedia
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.p
import com.google.android.exoplayer2.text.ExoplayerCuesDecoder
import com.google.android.exoplayer2.text.SubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleDecoderFactory
import com.google.android.exoplayer2.text.cea.Cea608Decoder
import com.google.android.exoplayer2.text.cea.Cea708Decoder
import com.google.android.exoplayer2.text.dvb.DvbDecoder
import com.google.android.exoplayer2.text.pgs.PgsDecoder
import com.google.android.exoplayer2.text.ssa.SsaDecoder
import com.google.android.exoplayer2.text.subrip.SubripDecoder
import com.google.android.exoplayer2.text.ttml.TtmlDecoder
import com.google.android.exoplayer2.text.tx3g.Tx3gDecoder
import com.google.android.exoplayer2.text.webvtt.Mp4WebvttDecoder
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import org.json.JSONObject

open class e : coil.network.g, c5, com.facebook.j,
    com.google.android.datatransport.runtime.dagger.internal.b<Any>, com.google.android.datatransport.runtime.time.a, p,
    SubtitleDecoderFactory, com.google.firebase.components.f<Any>, SuccessContinuation<Void?, Boolean>,
    com.google.firebase.crashlytics.internal.metadata.d, com.google.firebase.crashlytics.internal.settings.e {

    override fun c(): String {
        return "fb_extend_sso_token"
    }

    override fun d(): ByteArray? {
        return null
    }

    /**
     * Returns false whatever codec name or capabilities are passed.
     */
    override fun a(name: String?, capabilities: MediaCodecInfo.CodecCapabilities?) = false

    override fun b(
        feature: String?,
        mime: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?,
    ): Boolean {
        // True only when the secure-playback feature is asked for together with the video/avc MIME
        // type; any other pair gives false, and capabilities are never read.
        return MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback == feature
                && "video/avc" == mime
    }

    override fun e() {
    }

    override fun f(): Boolean {
        return true
    }

    override fun g(): String {
        return "oauth/access_token"
    }

    override fun h(duration: Long, message: String?) {
    }

    override fun i() {
    }

    override fun j(): String? {
        return null
    }

    override fun k(container: com.facebook.share.model.c?): Any {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    /**
     * Each call builds a new com.facebook.bolts.c over its own new single-thread executor, so two
     * results never share a thread.
     */
    override fun get(): Any {
        return com.facebook.bolts.c(Executors.newSingleThreadExecutor(), 1)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * Passes the index straight to MediaCodecList, so callers must keep it in the range 0 until
     * getCodecCount().
     */
    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    /**
     * Reads the clock that counts milliseconds since boot, including deep sleep, so wall-clock
     * changes do not shift it.
     */
    override fun getTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun shutdown() {
    }

    /**
     * settingsJson is never read; the result always comes from p's defaults, and timeProvider is
     * passed on unused.
     */
    override fun m(
        timeProvider: com.facebook.gamingservices.cloudgaming.b?,
        settingsJson: JSONObject?,
    ): com.google.firebase.crashlytics.internal.settings.d {
        return p(timeProvider)
    }

    /**
     * Chooses a decoder by format.sampleMimeType; a null MIME type matches no branch and falls
     * through to the unsupported path.
     */
    override fun createDecoder(format: Format): SubtitleDecoder? {
        val sampleMimeType = format.sampleMimeType
        when (sampleMimeType) {
            "text/vtt" -> {
                return WebvttDecoder()
            }

            "text/x-ssa" -> {
                // Decoders that need stream setup bytes get format.initializationData, while the
                // others are built without arguments.
                return SsaDecoder(format.initializationData)
            }

            "application/x-mp4-vtt" -> {
                return Mp4WebvttDecoder()
            }

            "application/x-subrip" -> {
                return SubripDecoder()
            }

            "application/x-quicktime-tx3g" -> {
                return Tx3gDecoder(format.initializationData)
            }

            "application/x-mp4-cea-608", "application/cea-608" -> {
                // Both CEA-608 MIME types share this branch, and the actual MIME string is passed
                // on so the decoder receives the variant it was given, along with the
                // accessibility channel.
                return Cea608Decoder(
                    sampleMimeType,
                    format.accessibilityChannel,
                    16000L
                )
            }

            "application/cea-708" -> {
                return Cea708Decoder(
                    format.accessibilityChannel, format.initializationData
                )
            }

            "application/ttml+xml" -> {
                return TtmlDecoder()
            }

            "application/dvbsubs" -> {
                return DvbDecoder(format.initializationData)
            }

            "application/pgs" -> {
                return PgsDecoder()
            }

            "text/x-exoplayer-cues" -> {
                return ExoplayerCuesDecoder()
            }
        }
        // Reached for any MIME type without a branch, for example "application/x-unknown": the
        // message is built with the MIME type and passed to okio.a.h, then null is returned, so
        // callers must handle null or call supportsFormat first.
        okio.a.h(
            androidx.compose.foundation.text.a.C(
                "Attempted to create decoder for unsupported MIME type: ",
                sampleMimeType
            )
        )
        return null
    }

    /**
     * The twelve MIME strings here match createDecoder's branches one for one; adding a decoder
     * there without adding it here, or the reverse, makes the two answers disagree.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return ("text/vtt" == mimeType
                || "text/x-ssa" == mimeType
                || "application/ttml+xml" == mimeType
                || "application/x-mp4-vtt" == mimeType
                || "application/x-subrip" == mimeType
                || "application/x-quicktime-tx3g" == mimeType
                || "application/cea-608" == mimeType
                || "application/x-mp4-cea-608" == mimeType
                || "application/cea-708" == mimeType
                || "application/dvbsubs" == mimeType
                || "application/pgs" == mimeType
                || "text/x-exoplayer-cues" == mimeType)
    }

    /**
     * The void result is ignored; a Task already completed with true is returned.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Creates the shared com.facebook.n lazily with a double check. The field is read without a
     * lock first, then read again inside the lock, so two threads racing past the first check
     * still create only one instance.
     */
    fun q(): com.facebook.n {
        val current = com.facebook.n.e
        if (current != null) {
            return current
        }
        synchronized(this) {
            var manager = com.facebook.n.e
            if (manager == null) {
                // The instance is built from the LocalBroadcastManager for the context given by
                // e0.a() and a com.facebook.c built with 1, then stored in the static field before
                // it is returned.
                val instance = LocalBroadcastManager.getInstance(e0.a())
                val store = com.facebook.c(1)
                manager = com.facebook.n(instance, store)
                com.facebook.n.e = manager
            }
            return manager
        }
    }

    /**
     * Checks the video first, through x, and then the optional preview photo, through v; a null
     * photo is skipped.
     */
    fun y(videoContent: ShareVideoContent) {
        x(videoContent.j)
        val sharePhoto = videoContent.i
        sharePhoto?.let { v(it) }
    }

    /**
     * Content passes when at least one asset is present. The background goes through t, so it may
     * be a photo or a video and throws for any other type, while the sticker is always checked as
     * a photo. Null content or two null assets take the error call below.
     */
    fun w(storyContent: ShareStoryContent?) {
        if (storyContent != null) {
            val stickerAsset = storyContent.h
            val backgroundAsset = storyContent.g
            if (backgroundAsset != null || stickerAsset != null) {
                if (backgroundAsset != null) {
                    t(backgroundAsset)
                }
                if (stickerAsset != null) {
                    v(stickerAsset)
                }
                return
            }
        }
        com.facebook.unity.a.g(
            "Must pass the Facebook app a background asset, a sticker asset, or both"
        )
    }

    /**
     * Returns the static com.facebook.appevents.codeless.g.g and creates it on first use. Every
     * read and write is skipped when the class is listed in crashshield a_4, and a Throwable from
     * an access is handed to crashshield a.a. When the class is listed, instance stays null and
     * the final !! throws NullPointerException.
     */
    @Synchronized
    fun r(): com.facebook.appevents.codeless.g {
        var sInstance: com.facebook.appevents.codeless.g? = null
        if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.codeless.g::class.java)) {
            try {
                sInstance = com.facebook.appevents.codeless.g.g
            } catch (e: Throwable) {
                com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.codeless.g::class.java, e)
            }
        }
        if (sInstance == null) {
            val created = com.facebook.appevents.codeless.g()
            if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.codeless.g::class.java)) {
                try {
                    com.facebook.appevents.codeless.g.g = created
                } catch (e: Throwable) {
                    com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.codeless.g::class.java, e)
                }
            }
        }
        // Reads the static field again after the store, so the value returned is whatever the
        // field holds, not the local created.
        var instance: com.facebook.appevents.codeless.g? = null
        if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.codeless.g::class.java)) {
            try {
                instance = com.facebook.appevents.codeless.g.g
            } catch (e: Throwable) {
                com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.codeless.g::class.java, e)
            }
        }
        return instance!!
    }

    /**
     * ShareMedia is handled only as SharePhoto or ShareVideo; any other subclass throws
     * com.facebook.w naming its simple class name.
     */
    fun t(medium: ShareMedia<*, *>) {
        if (medium is SharePhoto) {
            v(medium)
        } else if (medium is ShareVideo) {
            x(medium)
        } else {
            throw com.facebook.w(
                java.lang.String.format(
                    Locale.ROOT,
                    "Invalid media type: %s",
                    medium.javaClass.simpleName
                )
            )
        }
    }

    /**
     * A null or empty list takes the error call and returns. Up to 6 media pass the size check; 7
     * throw "Cannot add more than 6 media.". Each medium is then checked in list order, and the
     * first one that throws in t stops the loop.
     */
    fun u(mediaContent: ShareMediaContent) {
        val media = mediaContent.g
        if (media == null || media.isEmpty()) {
            com.facebook.unity.a.g(
                "Must specify at least one medium in ShareMediaContent."
            )
            return
        }
        if (media.size > 6) {
            throw com.facebook.w(
                java.lang.String.format(
                    Locale.ROOT,
                    "Cannot add more than %d media.",
                    6
                )
            )
        }
        for (medium in media) {
            t(medium)
        }
    }

    fun v(photo: SharePhoto) {
        if (photo == null) {
            com.facebook.unity.a.g(
                "Cannot share a null SharePhoto"
            )
            return
        }
        val bitmap: Bitmap? = photo.b
        val imageUrl: Uri? = photo.c
        if (bitmap == null && imageUrl == null) {
            com.facebook.unity.a.g(
                "SharePhoto does not have a Bitmap or ImageUrl specified"
            )
            return
        }
        if (bitmap == null && Utility.isWebUri(imageUrl)) {
            com.facebook.unity.a.g(
                "Cannot set the ImageUrl of a SharePhoto to the Uri of an image on the web when sharing SharePhotoContent"
            )
            return
        }
        if (bitmap == null
            && Utility.isWebUri(imageUrl)
        ) {
            return
        }
        // Reached when a Bitmap is present, whatever the URL, or when only a non-web URL is set;
        // the content provider is then checked against the context from e0.a().
        Validate.hasContentProvider(e0.a())
    }

    companion object {
        @JvmField
        val a_4 = com.google.firebase.heartbeatinfo.e()

        /**
         * timeProvider is not read. Expiry uses System.currentTimeMillis, so it is wall-clock time
         * and moves if the device clock is changed; the other settings values are fixed literals.
         */
        @JvmStatic
        fun p(timeProvider: com.facebook.gamingservices.cloudgaming.b?): com.google.firebase.crashlytics.internal.settings.d {
            val appSettings = com.google.firebase.crashlytics.internal.settings.c(8)
            val sessionSettings = com.google.firebase.crashlytics.internal.settings.b(
                true,
                false,
                false,
            )
            // default settings, valid for one hour
            val expiresAtMillis = System.currentTimeMillis() + 3600000L
            return com.google.firebase.crashlytics.internal.settings.d(
                expiresAtMillis,
                appSettings,
                sessionSettings,
                10.0,
                1.2,
                60,
            )
        }

        /**
         * Wraps source, task and continuation in a com.applovin.mediation.unity.d runnable with
         * kind 9 and runs it on the given executor. If execute itself throws, for example because
         * the executor rejects the task, the exception is wrapped in coil.network.f with a message
         * and handed to source.u instead of reaching the caller.
         */
        @JvmStatic
        fun n(
            source: coil.disk.j,
            task: com.facebook.bolts.e?,
            continuation: com.facebook.bolts.g?,
            executor: Executor,
        ) {
            // Read but not used further in this method.
            val executorService = com.facebook.bolts.g.h
            try {
                executor.execute(com.applovin.mediation.unity.d(source, task, continuation, 9))
                return
            } catch (e: Exception) {
                source.u(coil.network.f("An exception was thrown by an Executor", e))
                return
            }
        }

        /**
         * Returns a com.digitalturbine.ignite.authenticator.c made of the id string and a refresh
         * time. A null or empty input, a missing "data" object, or a propertyName other than
         * "onedtid" (case is ignored) all give ("", -1). For example,
         * {"data":{"propertyName":"OneDTID","propertyValue":"x","refreshTime":500}} gives ("x",
         * 500), and without refreshTime it gives ("x", -1).
         */
        @JvmStatic
        fun l(response: String?): com.digitalturbine.ignite.authenticator.c {
            if (TextUtils.isEmpty(response)) {
                com.digitalturbine.ignite.authenticator.logger.a.b("%s : empty one dt", "OneDTParser")
                return com.digitalturbine.ignite.authenticator.c("", -1L)
            }
            try {
                val responseJson = JSONObject(response)
                val data = responseJson.optJSONObject("data")
                if (data != null
                    && "onedtid".equals(
                        data.optString("propertyName", ""),
                        ignoreCase = true
                    )
                ) {
                    val oneDt = data.optString("propertyValue", "")
                    val refreshTime = data.optLong("refreshTime", -1L)
                    return com.digitalturbine.ignite.authenticator.c(oneDt, refreshTime)
                }
            } catch (e: Exception) {
                com.digitalturbine.ignite.authenticator.events.a.a(
                    com.digitalturbine.ignite.authenticator.events.c.ONE_DT_PARSE_ERROR,
                    e,
                )
                com.digitalturbine.ignite.authenticator.logger.a.b("%s : failed parse one dt", "OneDTParser")
            }
            return com.digitalturbine.ignite.authenticator.c("", -1L)
        }

        /**
         * Looks up the Play Billing SkuDetailsParams class and its Builder, then the Builder's
         * newBuilder, setType, setSkusList and build methods, through
         * com.facebook.appevents.iap.s. If any of these is null the result is null. Otherwise a
         * new q is built and stored in q.h on every call, replacing the earlier one, and is read
         * back under the same crashshield guard as r.
         */
        @JvmStatic
        fun o(): com.facebook.appevents.iap.q? {
            val billingSkuDetailsClass: Class<*>? = com.facebook.appevents.iap.s.j(
                "com.android.billingclient.api.SkuDetailsParams"
            )
            val bBuilderClass: Class<*>? = com.facebook.appevents.iap.s.j(
                "com.android.billingclient.api.SkuDetailsParams\$Builder"
            )
            var result: com.facebook.appevents.iap.q? = null
            if (billingSkuDetailsClass != null && bBuilderClass != null) {
                val newBuilder: Method? = com.facebook.appevents.iap.s.l(
                    billingSkuDetailsClass,
                    "newBuilder"
                )
                val setType: Method? = com.facebook.appevents.iap.s.l(
                    bBuilderClass,
                    "setType",
                    String::class.java
                )
                val setSkusList: Method? = com.facebook.appevents.iap.s.l(
                    bBuilderClass,
                    "setSkusList",
                    java.util.List::class.java
                )
                val build: Method? = com.facebook.appevents.iap.s.l(bBuilderClass, "build")
                if (newBuilder != null && setType != null && setSkusList != null && build != null) {
                    val billingSkuDetails = com.facebook.appevents.iap.q(
                        billingSkuDetailsClass,
                        bBuilderClass,
                        newBuilder,
                        setType,
                        setSkusList,
                        build
                    )
                    if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.iap.q::class.java)) {
                        try {
                            com.facebook.appevents.iap.q.h = billingSkuDetails
                        } catch (e: Throwable) {
                            com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.iap.q::class.java, e)
                        }
                    }
                    if (!com.facebook.internal.instrument.crashshield.a.a_4.contains(com.facebook.appevents.iap.q::class.java)) {
                        try {
                            result = com.facebook.appevents.iap.q.h
                        } catch (e: Throwable) {
                            com.facebook.internal.instrument.crashshield.a.a(com.facebook.appevents.iap.q::class.java, e)
                        }
                    }
                }
            }
            return result
        }

        /**
         * Builds the event parameters as a Bundle; a null params gives an empty Bundle. For each
         * parameter, a non-empty literal value in field b wins. Otherwise the view path in field c
         * is walked from the clicked view when field d is "relative", and from the root view in
         * every other case.
         */
        @JvmStatic
        fun s(
            params: com.facebook.appevents.codeless.internal.a?,
            clickedView: View?,
            rootView: View?,
        ): Bundle {
            val parameters = Bundle()
            if (params == null) {
                return parameters
            }
            val paramList = Collections.unmodifiableList(params.c)
            for (param in paramList) {
                val value = param.b
                val path = param.c
                val name = param.a
                if (value != null && value.length > 0) {
                    parameters.putString(name, param.b)
                    continue
                }
                if (path.size > 0) {
                    val viewList: ArrayList<com.facebook.appevents.codeless.e>
                    viewList = if (param.d == "relative") {
                        com.facebook.appevents.l.P(
                            clickedView,
                            path,
                            0,
                            -1,
                            clickedView!!.javaClass.simpleName
                        )
                    } else {
                        com.facebook.appevents.l.P(
                            rootView,
                            path,
                            0,
                            -1,
                            rootView!!.javaClass.simpleName
                        )
                    }
                    // The first matched view with non-empty text sets the value under the
                    // parameter name and ends the search. If no view has text, the name is left
                    // out of the Bundle.
                    for (relativeView in viewList) {
                        val currentView = relativeView.a() ?: continue
                        val text = com.facebook.appevents.codeless.internal.e.j(currentView)
                        if (text.length > 0) {
                            parameters.putString(name, text)
                            break
                        }
                    }
                }
            }
            return parameters
        }

        /**
         * A video passes only when it has a local URL with a content or file scheme. For example,
         * an http URI reaches the last error call; null video and missing URL each take their own
         * message.
         */
        @JvmStatic
        fun x(video: ShareVideo?) {
            if (video == null) {
                com.facebook.unity.a.g(
                    "Cannot share a null ShareVideo"
                )
                return
            }
            val localUrl: Uri? = video.b
            if (localUrl == null) {
                com.facebook.unity.a.g(
                    "ShareVideo does not have a LocalUrl specified"
                )
                return
            }
            if (!Utility.isContentUri(localUrl)
                && !Utility.isFileUri(localUrl)
            ) {
                com.facebook.unity.a.g(
                    "ShareVideo must reference a video that is on the device",
                )
            }
        }
    }
}

/*
 * Puts many unrelated roles into one class that holds five untyped slots. The constructor that
 * runs fixes kind, and kind decides what each slot holds. Methods read the slots by casting them
 * to the types their role expects, so each method works only on an instance built for that role:
 * get() for provider-backed kinds, the cue-timing methods for kind 14, the audio-focus pair for
 * kind 15, and the device-info methods for the companion singleton. Companion helpers build
 * instances and then drive them. They restore a string queue from shared preferences, send
 * requests whose response is either awaited with a timeout or handed to a callback, and assemble
 * device information and default parameters once.
 */
package coil

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.view.WindowManager
import android.webkit.WebSettings
import com.amazon.device.ads.k0
import com.amazon.device.ads.r0
import com.applovin.impl.h9
import com.facebook.FacebookRequestError
import com.facebook.s0
import com.google.android.datatransport.runtime.s
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.sessions.g1
import com.google.protobuf.Internal
import com.inmobi.media.ip
import com.inmobi.media.sp
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ilrd.q
import com.moloco.sdk.internal.services.bidtoken.providers.o
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.m1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n1
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.x
import io.bidmachine.media3.common.util.p
import io.bidmachine.media3.common.util.t
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.f0
import kotlinx.coroutines.q1
import kotlinx.coroutines.y1
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds five untyped slots whose meaning depends on [kind].
 */
class b : com.google.android.datatransport.runtime.dagger.internal.b, com.google.firebase.sessions.dagger.internal.b, io.bidmachine.media3.extractor.text.d {

    /**
     * Set once at construction and never changed. get() branches on it, but the other methods
     * assume a kind without checking it, so calling one on an instance of another kind fails with
     * a ClassCastException or a null cast.
     */
    @JvmField val kind: Int
    @JvmField var config: Any? = null
    @JvmField var key: Any? = null
    @JvmField var separator: Any? = null
    @JvmField var store: Any? = null
    @JvmField var extra: Any? = null

    // kind = 10 clears every slot, kind = 11 prepares the key encryption state
    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 10 and 11 leaves every slot null here. getInstance relies on this
        // when it builds kind 1 and then fills the slots itself.
        when (kind) {
            10 -> {
                this.config = null
                this.key = null
                this.separator = null
                this.store = null
                this.extra = null
            }
            11 -> {
                this.config = lazy(com.moloco.sdk.internal.ortb.e(13))
                this.key = lazy(com.moloco.sdk.internal.ortb.e(14))
                val algorithm = lazy(com.moloco.sdk.internal.ortb.e(15))
                this.separator = lazy(com.moloco.sdk.internal.ortb.e(16))
                // The key is generated once per instance and kept in store. encryptSecretKey wraps
                // these same bytes, so every call on one instance carries the same secret.
                val keyGenerator = KeyGenerator.getInstance(algorithm.value as String)
                // Asks for a 256-bit key; KeyGenerator throws if the algorithm named by the lazy
                // value does not accept that size.
                keyGenerator.init(256)
                val keyBytes = keyGenerator.generateKey().encoded
                this.store = SecretKeySpec(keyBytes, algorithm.value as String)
                this.extra = lazy(com.moloco.sdk.internal.ortb.e(17))
            }
        }
    }

    /**
     * Stores the five slots exactly as given and does no check that their types match kind. Kinds
     * without a dedicated constructor get their slots this way.
     */
    constructor(config: Any?, key: Any?, separator: Any?, store: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.config = config
        this.key = key
        this.separator = separator
        this.store = store
        this.extra = extra
    }

    // kind = 0
    constructor(registry: c) {
        this.kind = 0
        // toMutableList copies each registry list, so addFetcher and addMapper grow these copies
        // and leave registry's own lists unchanged.
        this.config = (registry.a as Collection<*>).toMutableList()
        this.key = (registry.b as Collection<*>).toMutableList()
        this.separator = (registry.c as Collection<*>).toMutableList()
        this.store = (registry.d as Collection<*>).toMutableList()
        this.extra = (registry.e as Collection<*>).toMutableList()
    }

    // kind = 2
    constructor(
        context: Context,
        request: JSONObject?,
        callback: com.facebook.gamingservices.cloudgaming.e?
    ) {
        this.kind = 2
        this.config = context
        this.key = request
        this.separator = callback
        // The static field a of cloudgaming.b is created on first use while holding that class's
        // lock, so concurrent constructors end up sharing one instance.
        val daemonReceiver = synchronized(com.facebook.gamingservices.cloudgaming.b::class.java) {
            if (com.facebook.gamingservices.cloudgaming.b.a == null) {
                com.facebook.gamingservices.cloudgaming.b.a = com.facebook.gamingservices.cloudgaming.b(context)
            }
            com.facebook.gamingservices.cloudgaming.b.a
        }
        // Field b is read while holding that shared instance's lock, and the value read is kept in
        // store.
        val pendingRequests = synchronized(daemonReceiver) {
            com.facebook.gamingservices.cloudgaming.b.b
        }
        this.store = pendingRequests
        this.extra = com.facebook.gamingservices.cloudgaming.internal.a.o(context)
    }

    // kind = 5
    constructor(sharedPreferences: SharedPreferences, scheduledThreadPoolExecutor: ScheduledThreadPoolExecutor) {
        this.kind = 5
        this.config = sharedPreferences
        // store is the in-memory queue guarded by its own monitor; findOrCreateNetworkEntry fills
        // it from the preference named by key, split on separator.
        this.store = ArrayDeque<String>()
        this.key = "topic_operation_queue"
        this.separator = ","
        this.extra = scheduledThreadPoolExecutor
    }

    // kind = 8
    constructor(scope: io.ktor.http.cio.a, service: com.moloco.sdk.internal.services.j, taskName: String) {
        this.kind = 8
        this.config = scope
        this.key = service
        this.separator = taskName
        this.extra = SimpleDateFormat("HH:mm:ss")
    }

    // kind = 9
    constructor(
        scope: io.ktor.http.cio.a,
        context: Context,
        service: com.moloco.sdk.internal.ilrd.l,
        adapter: Internal.ListAdapter<*, *>
    ) {
        this.kind = 9
        this.config = scope
        this.key = service
        // The lazy defers building sp until separator.value is first read, and it captures this
        // before store is assigned.
        this.separator = lazy(sp(adapter, context, this, 3))
        // Keeps insertion order and drops duplicates, and each single call on the set is
        // synchronized.
        this.store = Collections.synchronizedSet(LinkedHashSet<Any?>())
    }

    // kind = 12
    constructor(
        events: com.moloco.sdk.internal.services.events.c,
        config: List<*>,
        imageCacheProvider: ArrayList<*>
    ) {
        this.kind = 12
        val mediaActivity = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j.a()
        val vastComponent = n1.a()
        this.key = events
        this.config = config
        this.separator = imageCacheProvider
        this.store = mediaActivity
        this.extra = vastComponent
    }

    // kind = 13
    constructor(
        target: Any?,
        mediaActivity: Looper,
        vastPresenter: Looper,
        cacheManager: p,
        clock: io.bidmachine.media3.exoplayer.o
    ) {
        this.kind = 13
        // The same cacheManager.a call is applied to each looper, so config and key hold separate
        // results, one per looper.
        this.config = cacheManager.a(mediaActivity, null)
        this.key = cacheManager.a(vastPresenter, null)
        this.extra = target
        this.separator = clock
        // target is kept in both extra and store.
        this.store = target
    }

    // kind = 14
    constructor(
        extraData: io.bidmachine.media3.extractor.text.ttml.c,
        vastState: HashMap<*, *>,
        currentVolume: HashMap<*, *>,
        closeState: HashMap<*, *>
    ) {
        this.kind = 14
        this.config = extraData
        this.store = currentVolume
        this.extra = closeState
        // unmodifiableMap wraps vastState without copying it, so later changes to vastState are
        // still seen by getCues through separator.
        this.separator = Collections.unmodifiableMap(vastState)
        // The TreeSet sorts and deduplicates whatever times extraData.d adds, so cueTimesUs ends
        // up strictly ascending; for example, adds of 5, 1, 5 give [1, 5].
        val eventTimesUs = TreeSet<Long>()
        extraData.d(eventTimesUs, false)
        val cueTimesUs = LongArray(eventTimesUs.size)
        var i = 0
        for (eventTimeUs in eventTimesUs) {
            cueTimesUs[i++] = eventTimeUs
        }
        this.key = cueTimesUs
    }

    // kind = 15
    constructor(context: Context) {
        this.kind = 15
        // Any failure, or a service that is not an AudioManager, leaves config null;
        // requestAudioFocus then returns false and abandonAudioFocus does nothing.
        this.config = try {
            val manager = context.applicationContext.getSystemService("audio")
            manager as? AudioManager
        } catch (e: Throwable) {
            null
        }
        // key records whether focus is currently held; the request and abandon methods flip it
        // with compareAndSet so that only one caller changes it at a time.
        this.key = AtomicBoolean(false)
        this.separator = AtomicBoolean(false)
        this.store = io.bidmachine.util.a()
        // The AudioFocusRequest is built only when the API 26+ branches first read extra.value;
        // older devices use store as the listener instead.
        this.extra = lazy(com.amazon.aps.ads.activity.a(this, 21))
    }

    // kind = 16
    constructor(
        gdprConsents: Map<*, *>,
        privacyPolicies: Map<*, *>,
        interventions: Map<*, *>,
        playTimeLimits: Map<*, *>,
        playListeners: Map<*, *>
    ) {
        this.kind = 16
        this.config = gdprConsents
        this.key = privacyPolicies
        this.separator = interventions
        this.store = playTimeLimits
        this.extra = playListeners
    }

    companion object {
        @JvmField var instance: b? = null

        @JvmStatic
        fun scheduleAlarmLegacy(target: b, alarmTransport: KClass<*>) {
            target.onKeyDispatch(alarmTransport, emptyList<Any?>())
        }

        @JvmStatic
        fun findOrCreateNetworkEntry(
            preferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): b {
            // Builds a kind 5 instance and restores its queue before returning it, so the caller
            // gets a deque that already mirrors the stored preference.
            val state = b(preferences, executor)
            // Holds the deque's monitor while clearing and refilling it, so no other user of the
            // same deque sees it half-restored.
            synchronized(state.store as ArrayDeque<String>) {
                val items = state.store as ArrayDeque<String>
                items.clear()
                val sp = state.config as SharedPreferences
                val input = sp.getString(state.key as String, "")
                // Only a stored string that contains the separator is split. "a,,b" becomes [a, b]
                // because empty pieces are skipped, "a," becomes [a], and a string with no comma
                // at all leaves the deque empty.
                if (!TextUtils.isEmpty(input) && input!!.contains(state.separator as String)) {
                    val values = input.split((state.separator as String).toRegex())
                    if (values.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (value in values) {
                        if (!TextUtils.isEmpty(value)) {
                            items.add(value)
                        }
                    }
                }
                return state
            }
        }

        @JvmStatic
        fun sendDaemonRequestSync(
            type: Int,
            context: Context,
            timeoutSeconds: Int
        ): s0 {
            // Blocks the calling thread for up to timeoutSeconds while the request built here is
            // sent through awaitResponse.
            return try {
                val request = JSONObject()
                    .put(
                        "type", com.bykv.vk.openvk.preload.geckox.c.j.f(type)
                    )
                val cloudGamingConnector = b(context, request, null)
                cloudGamingConnector.awaitResponse(timeoutSeconds)
            } catch (e: Exception) {
                // Only JSON, execution, interrupt and timeout failures become an error response
                // with code -1; any other exception propagates to the caller.
                if (e !is JSONException && e !is ExecutionException &&
                    e !is InterruptedException && e !is TimeoutException
                ) {
                    throw e
                }
                com.facebook.gamingservices.cloudgaming.b.b(
                    FacebookRequestError(
                        -1,
                        "DAEMON_REQUEST_EXECUTE_ASYNC_FAILED",
                        "Unable to correctly create the request or obtain response"
                    ), null
                )
            }
        }

        @JvmStatic
        fun sendDaemonRequestAsync(
            context: Context,
            request: JSONObject?,
            callback: com.facebook.gamingservices.cloudgaming.e?,
            type: Int
        ) {
            try {
                // JSONObject.put returns the same object, so a caller-supplied request is changed
                // in place to carry the type field.
                val typedRequest = if (request == null) {
                    JSONObject().put(
                        "type", com.bykv.vk.openvk.preload.geckox.c.j.f(type)
                    )
                } else {
                    request.put(
                        "type", com.bykv.vk.openvk.preload.geckox.c.j.f(type)
                    )
                }
                val cloudGamingConnector = b(context, typedRequest, callback)
                // The response is produced on a pool thread and passed to cloudgaming.c, which
                // receives this connector; this method returns without waiting.
                CompletableFuture.supplyAsync(com.facebook.gamingservices.cloudgaming.d(cloudGamingConnector))
                    .thenAccept(com.facebook.gamingservices.cloudgaming.c(cloudGamingConnector))
            } catch (e: Exception) {
                // The catch covers only building the request and starting the future; failures
                // inside the future surface through the future. There is no timeout to catch, and
                // a null callback means the error response is simply dropped.
                if (e !is JSONException && e !is ExecutionException && e !is InterruptedException) {
                    throw e
                }
                callback?.onCompleted(
                    com.facebook.gamingservices.cloudgaming.b.b(
                        FacebookRequestError(
                            -1,
                            "DAEMON_REQUEST_EXECUTE_ASYNC_FAILED",
                            "Unable to correctly create the request or obtain response"
                        ), null
                    )
                )
            }
        }

        @JvmStatic
        fun getConnectionType(): String {
            // Requires the app context in c.d to be set; the !! throws otherwise.
            val cm = com.amazon.device.ads.c.d!!.getSystemService("connectivity") as ConnectivityManager
            val netInfo: NetworkInfo? = cm.activeNetworkInfo
            return if (netInfo != null && netInfo.isConnected) {
                // ConnectivityManager types: 0 is mobile, reported as its numeric subtype (for
                // example, a subtype of 13 gives "13"); 1 is Wi-Fi; 6 maps to "13"; any other
                // type, or no connected network, gives "0".
                when (netInfo.type) {
                    0 -> netInfo.subtype.toString()
                    1 -> "Wifi"
                    6 -> "13"
                    else -> "0"
                }
            } else "0"
        }

        @JvmStatic
        fun getInstance(): b? {
            // Without the app context, the problem is logged through two loggers and null is
            // returned; no singleton is created, so a later call can still succeed.
            if (com.amazon.device.ads.c.d == null) {
                k0.c("unable to initialize advertising info without setting app context")
                okio.a.h("unable to initialize advertising info without setting app context")
                return null
            }
            // The singleton is built only on the first call that has a context; later calls return
            // the same object with its device fields as they were captured then.
            if (instance == null) {
                // Kind 1 has no branch in the kind constructor, so every slot starts null and is
                // assigned below.
                val state = b(1)
                state.config = null
                state.key = null
                state.separator = null
                state.store = HashMap<String, Any>()
                state.extra = JSONObject()
                // Orientation must be known before screen size, because f.a takes the orientation
                // string held in separator.
                state.updateOrientation()
                state.key = com.amazon.device.ads.f.a(
                    DisplayMetrics(),
                    state.separator as String
                )
                val model = Build.MODEL
                val make = Build.MANUFACTURER
                val release = Build.VERSION.RELEASE
                val hardwareVersion = Build.DEVICE
                val country = Locale.getDefault().country
                val language = Locale.getDefault().language
                val connType = getConnectionType()
                val metrics: DisplayMetrics =
                    com.amazon.device.ads.c.d!!.resources.displayMetrics
                // Physical diagonal in inches from each side's pixels divided by its dpi; 1080 by
                // 1920 pixels at 480 dpi on both axes gives sides of 2.25 and 4 inches and a
                // diagonal of about 4.589.
                val diagonalInches = Math.sqrt(
                    Math.pow(
                        (metrics.heightPixels / metrics.ydpi).toDouble(),
                        2.0
                    ) + Math.pow((metrics.widthPixels / metrics.xdpi).toDouble(), 2.0)
                )
                // Pixel diagonal divided by inch diagonal, truncated to Int; in the example, about
                // 2202.9 divided by 4.589 gives 480.
                val ppi = (Math.sqrt(
                    Math.pow(
                        metrics.heightPixels.toDouble(),
                        2.0
                    ) + Math.pow(metrics.widthPixels.toDouble(), 2.0)
                ) / diagonalInches).toInt()
                val telephonyManager =
                    com.amazon.device.ads.c.d!!.getSystemService("phone") as TelephonyManager?
                val carrierName = telephonyManager?.networkOperatorName
                // This one manufacturer and model pair is forced to a scaling factor of 1.0; every
                // other device reports scaledDensity.
                val scalingFactor =
                    if (make == "motorola" && model == "MB502") 1.0f
                    else com.amazon.device.ads.c.d!!.resources.displayMetrics.scaledDensity
                try {
                    // Each field goes through putIfNotEmpty, so a null or empty value such as a
                    // missing carrier name is left out of the JSON instead of being stored empty.
                    state.putIfNotEmpty("Android", "os")
                    state.putIfNotEmpty(model, "model")
                    state.putIfNotEmpty(make, "make")
                    state.putIfNotEmpty(hardwareVersion, "hwv")
                    state.putIfNotEmpty(release, "osVersion")
                    state.putIfNotEmpty(country, "country")
                    state.putIfNotEmpty(carrierName, "carrier")
                    state.putIfNotEmpty(language, "language")
                    state.putIfNotEmpty(state.key as String, "screenSize")
                    state.putIfNotEmpty(scalingFactor.toString(), "scalingFactor")
                    state.putIfNotEmpty(ppi.toString(), "ppi")
                    state.putIfNotEmpty(state.separator as String, "orientation")
                    state.putIfNotEmpty(connType, "connectionType")
                } catch (e: JSONException) {
                    k0.e("b", "JSONException while producing deviceInfoJson")
                } catch (e: UnsupportedEncodingException) {
                    k0.e("b", "Unsupported encoding")
                }
                try {
                    // If the user agent cannot be read for any reason, config falls back to
                    // "Android" so putDefaultParams still adds a ua entry.
                    state.config = WebSettings.getDefaultUserAgent(com.amazon.device.ads.c.d)
                } catch (e: Exception) {
                    k0.g("Unable to Get User Agent, Setting it to default")
                    state.config = "Android"
                }
                // Runs last so the params map sees the final user agent and the filled device
                // JSON.
                state.putDefaultParams()
                instance = state
            }
            return instance
        }
    }

    override fun get(): Any? {
        // Creates a new object on every call from the five providers. Kind 4 and kind 6 have their
        // own branches; every other kind takes the last branch, so get() works only when the slots
        // hold the providers that branch casts to.
        when (this.kind) {
            // config, key, store and extra are javax.inject providers; separator is read through a
            // different provider type.
            4 -> {
                val executor = (this.config as javax.inject.a).get() as Executor
                val backends = (this.key as javax.inject.a).get() as com.google.android.datatransport.runtime.backends.d
                val workScheduler = (this.separator as io.ktor.client.plugins.api.c).get() as r0
                val eventStore = (this.store as javax.inject.a).get() as com.google.android.datatransport.runtime.scheduling.persistence.d
                val guard = (this.extra as javax.inject.a).get() as com.google.android.datatransport.runtime.synchronization.c
                return com.google.android.datatransport.runtime.scheduling.a(
                    executor,
                    backends,
                    workScheduler,
                    eventStore,
                    guard
                )
            }
            // The first argument is read straight from field b of config, not through a get()
            // call.
            6 -> {
                return com.google.firebase.sessions.r0(
                    ((this.config as com.google.android.datatransport.runtime.dagger.internal.c).b) as FirebaseApp,
                    (this.key as com.google.firebase.sessions.dagger.internal.c).get() as FirebaseInstallationsApi,
                    (this.separator as com.google.firebase.sessions.dagger.internal.c).get() as com.google.firebase.sessions.settings.l,
                    (this.store as com.google.firebase.sessions.dagger.internal.c).get() as com.google.firebase.sessions.l,
                    (this.extra as com.google.firebase.sessions.dagger.internal.c).get() as CoroutineContext
                )
            }
            else -> {
                return com.google.firebase.sessions.settings.d(
                    (this.config as com.google.firebase.sessions.dagger.internal.c).get() as g1,
                    (this.key as com.google.firebase.sessions.dagger.internal.c).get() as FirebaseInstallationsApi,
                    (this.separator as com.google.firebase.sessions.dagger.internal.c).get() as com.google.firebase.sessions.b,
                    (this.store as com.google.firebase.sessions.dagger.internal.c).get() as com.google.firebase.sessions.settings.f,
                    (this.extra as com.google.firebase.sessions.dagger.internal.c).get() as com.google.firebase.sessions.settings.o
                )
            }
        }
    }

    // Cancels the running task, if any, and launches a new one in the scope held by config.
    fun scheduleTask(delay: Long, task: Function1<*, *>) {
        // Locking this makes the cancel and the replacement one atomic step, so two concurrent
        // calls cannot both leave a job running in store.
        synchronized(this) {
            // store holds the job from the previous call; separator is the task name used in the
            // log line.
            val job: q1? = this.store as y1?
            if (job != null && job.isActive) {
                job.d(null)
                MolocoLogger.info(
                    "IlrdScheduler",
                    "Task " + this.separator + " cancelled"
                )
            }

            // The new job replaces the old one in store, so only the latest scheduled task can be
            // cancelled by the next call.
            this.store = f0.B(
                this.config as io.ktor.http.cio.a,
                null, null, q(
                    this,
                    delay,
                    task,
                    null,
                    0
                ),
                3
            )
        }
    }

    // kind = 12; the pending list is reported once and then dropped
    fun fireTrackers(event: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g) {
        // After the first report config is null, so later events reach this check and do nothing.
        val list = this.config as List<*>?
        if (list != null) {
            val vastComponent = this.extra as m1
            val events = this.key as com.moloco.sdk.internal.services.events.c
            x.h(
                vastComponent,
                list,
                (this.store as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h).p(),
                events,
                event
            )
            this.config = null
        }
    }

    // kind = 11
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptSecretKey(str: String): ByteArray {
        // Wraps the secret generated in the kind 11 constructor with the caller's public key; the
        // key factory algorithm comes from config and the cipher transformation from key.
        val secretKey = this.store as SecretKeySpec
        val cipher = Cipher.getInstance((this.key as Lazy<*>).value as String)
        val decode = Base64.decode(str, 0)
        // str must be Base64 (flag 0, the default alphabet) of an X.509-encoded public key; bad
        // input throws InvalidKeySpecException or an IllegalArgumentException from the decoder.
        val publicKey = KeyFactory.getInstance((this.config as Lazy<*>).value as String).generatePublic(
            X509EncodedKeySpec(decode)
        )
        // Mode 1 is Cipher.ENCRYPT_MODE, so the returned bytes are the encrypted raw secret-key
        // bytes.
        cipher.init(1, publicKey)
        val doFinal = cipher.doFinal(secretKey.encoded)
        return doFinal
    }

    fun onKeyDispatch(type: KClass<*>, params: List<*>) {
        // Returns early when config has no entry for type or maps it to null; only a non-null
        // entry leads to the call below.
        if ((this.config as Map<*, *>)[type] == null) {
            return
        }
        androidx.media3.extractor.wav.a.b()
    }

    /**
     * Fetchers go into store as pairs of the fetcher and its type, in the order they are added.
     */
    fun addFetcher(fetcher: coil.fetch.f, type: Class<*>) {
        (this.store as MutableList<Any?>).add(fetcher to type)
    }

    /**
     * Mappers go into key as pairs of the mapper and its type, in the order they are added.
     */
    fun addMapper(mapper: coil.map.a, type: Class<*>) {
        val list = this.key as MutableList<Any?>
        list.add(mapper to type)
    }

    fun provideBidTokenData(): o? {
        val service = this.key as com.moloco.sdk.internal.ilrd.l
        // service.c() and the m.a launch run together while holding the service's lock, so they
        // are not interleaved with other code that locks the same service.
        synchronized(service) {
            service.c()
            service.m.a(service.d, com.moloco.sdk.internal.ilrd.i(service, null, 0))
        }
        // service.q is read after the lock is released; a null session produces a warning and a
        // null result instead of token data.
        val session = service.q
        if (session != null) {
            val data = session.c()
            return o(session.d(), session.d, data.a, data.b, data.c, data.d, data.e, data.f)
        }
        MolocoLogger.warn(
            "IlrdService",
            "provideDataForBidToken() Session is null"
        )
        return null
    }

    fun putDefaultParams() {
        // store is the default parameter map that getInstance creates; each call overwrites the
        // same keys, so repeated calls leave one entry per key.
        val params = this.store as HashMap<String, Any>
        params["dt"] = "android"
        params["app"] = "app"
        params["aud"] = "3p"
        val ua = this.config as String?
        ua?.let {
            params["ua"] = it
        }
        params["sdkVer"] = "aps-android-10.0.0"
        // dinfo
        (this.extra as JSONObject?)?.let {
            // The map keeps a reference to the same JSONObject, so later getDeviceInfoJson updates
            // also show up under this key.
            params["dinfo"] = it
        }
    }

    override fun getEventTimeCount(): Int {
        // key holds the sorted, duplicate-free times built in the kind 14 constructor, so an index
        // here orders events by time.
        return (this.key as LongArray).size
    }

    override fun getEventTime(index: Int): Long {
        return (this.key as LongArray)[index]
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val cueTimesUs = this.key as LongArray
        val index = t.a(cueTimesUs, timeUs, false)
        // An index equal to the array length is turned into -1, which the caller reads as no
        // further event.
        return if (index < cueTimesUs.size) index else -1
    }

    /**
     * Builds the cues active at timeUs in two passes: first image regions whose Base64 data is
     * found in images, then text regions whose builders are cleaned of extra whitespace and styled
     * from layouts.
     */
    override fun getCues(timeUs: Long): List<*> {
        val node = this.config as io.bidmachine.media3.extractor.text.ttml.c
        val map = this.separator as Map<*, *>
        val layouts = this.store as HashMap<*, *>
        val images = this.extra as HashMap<*, *>
        val imagePairs = ArrayList<Any?>()
        // node.g fills imagePairs, and node.i and node.h fill textOutputs; all three are passed
        // node.h as the last node argument.
        node.g(timeUs, node.h, imagePairs)
        val textOutputs = TreeMap<Any?, Any?>()
        node.i(timeUs, false, node.h, textOutputs)
        node.h(timeUs, map, layouts, node.h, textOutputs)
        val list = ArrayList<Any?>()
        for (pair in imagePairs) {
            val id = (pair as Pair<*, *>).second
            // An image id with no entry in images is skipped instead of producing an empty cue.
            val encodedData = images[id] as String? ?: continue
            val bytes = Base64.decode(encodedData, 0)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // Each cue's region style is looked up by the pair's first element, and the cast fails
            // if that region is missing from layouts.
            val style = layouts[pair.first] as io.bidmachine.media3.extractor.text.ttml.f
            list.add(
                io.bidmachine.media3.common.text.b(
                    null,
                    null,
                    null,
                    bitmap,
                    style.c,
                    0,
                    style.e,
                    style.b,
                    0,
                    Int.MIN_VALUE,
                    -3.4028235E38f,
                    style.f,
                    style.g,
                    false,
                    -16777216,
                    style.j,
                    0.0f
                )
            )
        }
        // TreeMap iteration means text cues are added in the sorted order of their region keys,
        // after all image cues.
        for (entry in textOutputs.entries) {
            val style = layouts[entry.key] as io.bidmachine.media3.extractor.text.ttml.f
            val cueBuilder = entry.value as io.bidmachine.media3.common.text.a
            val spannableStringBuilder = cueBuilder.a as SpannableStringBuilder
            val spans = spannableStringBuilder.getSpans(
                0,
                spannableStringBuilder.length,
                io.bidmachine.media3.extractor.text.ttml.a::class.java
            )
            // Each span of type ttml.a has its text replaced by the empty string, which removes
            // the text the span covered.
            for (span in spans) {
                val start = spannableStringBuilder.getSpanStart(span)
                val end = spannableStringBuilder.getSpanEnd(span)
                spannableStringBuilder.replace(start, end, "")
            }
            var i = 0
            // Collapses each run of spaces to one: for "a   b", i = 1 finds j = 4, deletes two
            // characters from index 1, and leaves "a b".
            while (i < spannableStringBuilder.length) {
                if (spannableStringBuilder[i] == ' ') {
                    var j = i + 1
                    while (j < spannableStringBuilder.length && spannableStringBuilder[j] == ' ') j++
                    val spacesToDelete = j - (i + 1)
                    if (spacesToDelete > 0) {
                        spannableStringBuilder.delete(i, i + spacesToDelete)
                    }
                }
                i++
            }
            // After collapsing there is at most one leading space, so a single delete removes it.
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[0] == ' ') {
                spannableStringBuilder.delete(0, 1)
            }
            i = 0
            // Drops a space that follows a line break, so lines do not start with a space.
            while (i < spannableStringBuilder.length - 1) {
                if ((spannableStringBuilder[i] == '\n' && spannableStringBuilder[i + 1] == ' ')) {
                    spannableStringBuilder.delete(i + 1, i + 2)
                }
                i++
            }
            // After collapsing, at most one trailing space remains, so one delete removes it.
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[spannableStringBuilder.length - 1] == ' ') {
                spannableStringBuilder.delete(
                    spannableStringBuilder.length - 1,
                    spannableStringBuilder.length
                )
            }
            i = 0
            // Drops a space just before a line break, so lines do not end with a space.
            while (i < spannableStringBuilder.length - 1) {
                if ((spannableStringBuilder[i] == ' ' && spannableStringBuilder[i + 1] == '\n')) {
                    spannableStringBuilder.delete(i, i + 1)
                }
                i++
            }
            // Removes only one final line break; the steps above leave no others at the end to
            // strip.
            if (spannableStringBuilder.length > 0 && spannableStringBuilder[spannableStringBuilder.length - 1] == '\n') {
                spannableStringBuilder.delete(
                    spannableStringBuilder.length - 1,
                    spannableStringBuilder.length
                )
            }
            // The builder's fields are copied from the region style before cueBuilder.a() builds
            // the cue added to the list.
            cueBuilder.e = style.c
            cueBuilder.f = style.d
            cueBuilder.g = style.e
            cueBuilder.h = style.b
            cueBuilder.l = style.f
            cueBuilder.k = style.i
            cueBuilder.j = style.h
            cueBuilder.p = style.j
            list.add(cueBuilder.a())
        }
        return list
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun awaitResponse(timeoutSeconds: Int): s0 {
        // supplyAsync without an executor runs on the common fork-join pool; get throws
        // TimeoutException once timeoutSeconds pass, and the task itself is not cancelled.
        return CompletableFuture.supplyAsync(com.facebook.gamingservices.cloudgaming.d(this))
            .get(timeoutSeconds.toLong(), TimeUnit.SECONDS) as s0
    }

    fun updateOrientation() {
        // Rotations 0 and 2 (0 and 180 degrees) count as portrait, and 1 and 3 as landscape.
        val rotation = ((com.amazon.device.ads.c.d!!.getSystemService("window") as WindowManager).getDefaultDisplay()
            .getRotation())
        this.separator =
            if (rotation != 0 && rotation != 2) "landscape" else "portrait"
    }

    fun getDeviceInfoJson(): JSONObject {
        // Refreshes orientation and screen size on every call so rotation is reflected. Any
        // failure is logged and the JSON is returned with its previous values.
        try {
            updateOrientation()
            putIfNotEmpty(this.separator as String, "orientation")
            val screenSize = com.amazon.device.ads.f.a(DisplayMetrics(), this.separator as String)
            this.key = screenSize
            putIfNotEmpty(screenSize, "screenSize")
        } catch (e: Exception) {
            k0.d("Error:" + e)
        }
        return this.extra as JSONObject
    }

    @Throws(JSONException::class)
    fun putIfNotEmpty(str: String?, key: String) {
        // Null or empty values are skipped; a non-empty value overwrites any earlier value under
        // the same key.
        if (str != null && !str.isEmpty()) {
            (this.extra as JSONObject).put(key, str)
        }
    }

    fun abandonAudioFocus() {
        // Focus is released only when compareAndSet flips the held flag from true to false, so a
        // repeat call, or one with no earlier grant, does nothing. The flag is cleared before the
        // platform call and stays false even if that call throws.
        val am = this.config as AudioManager?
        if (am != null && (this.key as AtomicBoolean).compareAndSet(true, false)) {
            try {
                // API 26 and later release the built AudioFocusRequest; older devices release by
                // the listener kept in store.
                if (Build.VERSION.SDK_INT >= 26) {
                    val req = (this.extra as Lazy<*>).value as AudioFocusRequest
                    am.abandonAudioFocusRequest(req)
                } else {
                    @Suppress("DEPRECATION")
                    am.abandonAudioFocus(this.store as io.bidmachine.util.a)
                }
            } catch (e: Throwable) {
            }
        }
    }

    fun requestAudioFocus(): Boolean {
        // Without an AudioManager, focus is reported as not granted.
        val am = this.config as AudioManager? ?: return false

        val claimed = (this.key as AtomicBoolean).compareAndSet(
            false,
            true
        )
        // If the flag was already true, focus counts as held and the platform is not asked again.
        if (!claimed) return true

        // Any exception from the platform is treated the same as a denied request.
        val granted = try {
            if (Build.VERSION.SDK_INT >= 26) {
                val req = (this.extra as Lazy<*>).value as AudioFocusRequest
                am.requestAudioFocus(req) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                @Suppress("DEPRECATION")
                am.requestAudioFocus(
                    this.store as io.bidmachine.util.a,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        } catch (e: Throwable) {
            false
        }

        // A denied request resets the flag so a later call asks again instead of returning true at
        // once.
        if (!granted) {
            (this.key as AtomicBoolean).set(false)
        }
        return granted
    }

    fun enqueueEvent(event: com.google.android.datatransport.a, callback: com.google.android.datatransport.f) {
        val runtime = this.extra as s
        val transportContext = this.config as com.google.android.datatransport.runtime.j
        val name = this.key as String
        // A non-null transformer is required; without it nothing is scheduled and ip.n is called
        // with the message instead.
        val transformer = this.store as com.google.android.datatransport.e?
        if (transformer != null) {
            val encoding = this.separator as com.google.android.datatransport.c
            val scheduler = runtime.c
            val context = transportContext.a(event.b)
            val builder = com.google.android.datatransport.runtime.h()
            builder.h = HashMap()
            // The event carries two clock readings, taken from runtime.a and runtime.b, when it is
            // built.
            builder.f = runtime.a.getTime()
            builder.g = runtime.b.getTime()
            builder.a = name
            // The payload is transformer's output for event.a, paired with the encoding from
            // separator.
            val transform = transformer.apply(event.a) as ByteArray
            builder.e = com.google.android.datatransport.runtime.m(
                encoding,
                transform
            )
            builder.c = null
            event.c?.let { builder.d = it.a }
            val built = builder.b()
            // The built event is handed to the executor in scheduler.b together with the callback,
            // so this method returns before the event is processed.
            scheduler.b.execute(h9(scheduler, context, callback, built, 16))
            return
        }
        ip.n("Null transformer")
    }

}

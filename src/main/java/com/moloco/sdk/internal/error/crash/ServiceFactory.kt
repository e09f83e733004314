/*
 * Builds the SDK's services and values on request, acting as a zero-argument function whose
 * integer id picks the branch that runs on each call. Instances are handed to other constructors
 * as suppliers; for example, ids 15 and 16 are passed into signal providers so they can fetch
 * fresh values later. Most branches read shared singletons from ServiceLocator modules or lazy
 * holders, so the first call that touches a holder also initializes it. The two largest branches
 * assemble the bid token stack. The server branch joins an HTTP client, a retry policy, device
 * fields, an IO coroutine scope and a cache, and the client branch combines a composite of signal
 * providers with the server service.
 */
package com.moloco.sdk.internal.error.crash

import android.os.Build
import android.util.Base64
import com.ironsource.ei
import com.moloco.sdk.acm.recorder.AcmRecorderFactory
import com.moloco.sdk.internal.JsonHolder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.PersistentTransportWrapper
import com.moloco.sdk.internal.bidtoken.BidTokenStore
import com.moloco.sdk.internal.http.HttpClientConfigurer
import com.moloco.sdk.internal.ortb.OrtbResponseParser
import com.moloco.sdk.internal.ortb.model.HorizontalAlignment
import com.moloco.sdk.internal.ortb.model.VerticalAlignment
import com.moloco.sdk.internal.scheduling.DefaultScheduler
import com.moloco.sdk.internal.services.AndroidAppInfoService
import com.moloco.sdk.internal.services.AndroidDeviceInfoService
import com.moloco.sdk.internal.services.AppForegroundTracker
import com.moloco.sdk.internal.services.SystemTimeProvider
import com.moloco.sdk.internal.services.analytics.AnalyticsTracker
import com.moloco.sdk.internal.services.bidtoken.BidTokenClient
import com.moloco.sdk.internal.services.bidtoken.BidTokenServiceImpl
import com.moloco.sdk.internal.services.bidtoken.ClientBidTokenBuilder
import com.moloco.sdk.internal.services.bidtoken.DeviceInfoCollector
import com.moloco.sdk.internal.services.bidtoken.DeviceRequestInfo
import com.moloco.sdk.internal.services.bidtoken.PrivacySettingsRepository
import com.moloco.sdk.internal.services.bidtoken.RetryPolicy
import com.moloco.sdk.internal.services.bidtoken.ServerBidTokenCache
import com.moloco.sdk.internal.services.bidtoken.ServerBidTokenService
import com.moloco.sdk.internal.services.bidtoken.ServerBidTokenServiceProvider
import com.moloco.sdk.internal.services.bidtoken.providers.AppStateSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.ApplicationSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.BatterySignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.BidSessionSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.CompositeSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.ContextSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.DeviceSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.IlrdSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.LocaleSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.MemorySignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.NetworkSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.PrivacySignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.SdkSignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.SignalProvider
import com.moloco.sdk.internal.services.bidtoken.providers.StorageSignalProvider
import com.moloco.sdk.internal.services.encryption.BidTokenEncryptor
import com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.InternalMolocoPrivacySettingsImpl
import com.moloco.sdk.service_locator.ServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposeRenderer
import io.ktor.client.HttpClient
import java.util.Locale
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.n
import kotlinx.coroutines.n0
import kotlinx.serialization.internal.u1
import kotlinx.serialization.json.o

/**
 * Creates lazily initialized SDK values; [id] selects which one.
 */
class ServiceFactory(@JvmField val id: Int) : Function0<Any?> {

    /**
     * Each call runs the selected branch again, and nothing in this method stores the result, so a
     * caller that needs one shared instance must keep the returned value itself.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                // The value read here is discarded; the access only makes whatever reading this
                // property triggers happen before the config instance is returned.
                CrashReportBuilder.flags
                CrashReportConfig.instance
            }
            // The persistent transport is fetched from the locator at call time, so the wrapper
            // gets whichever transport the module currently provides.
            1 -> PersistentTransportWrapper(ServiceLocator.TransportModule.persistentTransport())
            // Reading jsonLazy.value initializes the shared Json holder on its first use, so the
            // parser and other users share one instance.
            2 -> OrtbResponseParser(JsonHolder.jsonLazy.value)
            // The names array and the annotations array run in parallel, index for index, with
            // three entries each; a change to one needs the matching change to the other.
            3 -> u1.d(
                "com.moloco.sdk.internal.ortb.model.VerticalAlignment",
                VerticalAlignment.values(),
                arrayOf("top", "center", "bottom"),
                arrayOf<Array<Annotation>?>(null, null, null)
            )
            // As in the vertical case, the five names and five null annotation slots must stay
            // aligned with each other.
            4 -> u1.d(
                "com.moloco.sdk.internal.ortb.model.HorizontalAlignment",
                HorizontalAlignment.values(),
                arrayOf("start", "center", "end", "left", "right"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null)
            )
            // The renderer receives a supplier rather than a value; invoking ServiceFactory(7)
            // falls into the Unit branch below.
            5 -> VastComposeRenderer(ServiceFactory(7))
            6 -> VastComposeRenderer(ServiceFactory(8), ServiceFactory(9), ServiceFactory(10))
            // Ids 7 to 10 exist only as suppliers for the renderers above and return Unit when
            // invoked.
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> o.a(ei(12))
            12 -> {
                MolocoLogger.info("ServerBidTokenService", "Creating BidTokenService instance")
                // The casts require the locator to return the Android implementations; any other
                // implementation makes this branch throw ClassCastException before the service is
                // built.
                val appInfo = (ServiceLocator.DeviceModule.appInfoService() as AndroidAppInfoService).appInfo()
                val deviceInfo = (ServiceLocator.DeviceModule.deviceInfoService() as AndroidDeviceInfoService).deviceInfo()
                // The same app and device info used here also configures the HTTP client, so the
                // client carries that information into its requests.
                val httpClient = HttpClient(HttpClientConfigurer(appInfo, deviceInfo, 0))
                val retryPolicy = RetryPolicy(2800L, 3, 200L)
                val language = Locale.getDefault().language
                val osVersion = Build.VERSION.RELEASE
                // Build fields are platform-typed and may be null, so the elvis operator keeps
                // DeviceRequestInfo from receiving null for manufacturer, model and hardware.
                val manufacturer = Build.MANUFACTURER ?: ""
                val model = Build.MODEL ?: ""
                val hardware = Build.HARDWARE ?: ""
                val deviceRequestInfo = DeviceRequestInfo(language, osVersion, manufacturer, model, hardware)
                val client = BidTokenClient("4.13.0", httpClient, retryPolicy, deviceRequestInfo)
                val job = n.a()
                DefaultScheduler()
                // Launched work runs on the IO dispatcher together with the job created just
                // above.
                val scope = CoroutineScope(Dispatchers.IO + job)
                // The cache gets its own store and a system time provider, so its time checks
                // follow the device clock.
                val cache = ServerBidTokenCache(BidTokenStore(), SystemTimeProvider())
                ServerBidTokenService(client, scope, cache)
            }
            13 -> {
                val session = ServiceLocator.SdkModule.bidSession()
                // Reading startTimeMs while holding the session's monitor orders this read with
                // any other code that synchronizes on the same session object.
                synchronized(session) {
                    session.startTimeMs
                }
            }
            14 -> {
                MolocoLogger.info("BidTokenService", "Creating BidTokenService instance")
                // Reading lazyInstance.value builds the server token service through its provider
                // on first access, so this branch depends on that provider's initialization.
                val serverService = ServerBidTokenServiceProvider.lazyInstance.value
                val clientInfoService = ServiceLocator.AndroidModule.clientInfoService()
                val deviceInfoService = ServiceLocator.DeviceModule.deviceInfoService()
                val screenInfoService = ServiceLocator.DeviceModule.lazyScreenInfoService.value
                // The collector and the device signal provider further down each get the device
                // and screen info services from separate locator calls.
                val deviceInfoCollector = DeviceInfoCollector(deviceInfoService, screenInfoService)
                val encryptor = BidTokenEncryptor()
                val sdkSignalProvider = SdkSignalProvider()
                val context = n0.f(null)
                val privacySettings = InternalMolocoPrivacySettingsImpl(context)
                val privacyRepository = PrivacySettingsRepository(privacySettings)
                val privacySignalProvider = PrivacySignalProvider(privacyRepository)
                val activityManager = ServiceLocator.AndroidModule.lazyActivityManager.value
                val memorySignalProvider = MemorySignalProvider(activityManager)
                val providerContext = n0.f(null)
                val contextSignalProvider = ContextSignalProvider(providerContext)
                val appStateService = ServiceLocator.TransportModule.lazyAppStateService.value
                val appStateSignalProvider = AppStateSignalProvider(appStateService)
                val networkInfoService = ServiceLocator.DeviceModule.lazyNetworkInfoService.value
                val networkSignalProvider = NetworkSignalProvider(networkInfoService)
                val batteryInfoService = ServiceLocator.AndroidModule.lazyBatteryInfoService.value
                val batterySignalProvider = BatterySignalProvider(batteryInfoService)
                val signalDeviceInfoService = ServiceLocator.DeviceModule.deviceInfoService()
                val signalScreenInfoService = ServiceLocator.DeviceModule.lazyScreenInfoService.value
                val deviceSignalProvider = DeviceSignalProvider(signalDeviceInfoService, signalScreenInfoService)
                val localeService = ServiceLocator.DeviceModule.lazyLocaleService.value
                val localeSignalProvider = LocaleSignalProvider(localeService)
                val storageInfoService = ServiceLocator.DeviceModule.lazyStorageInfoService.value
                val storageSignalProvider = StorageSignalProvider(storageInfoService)
                // Passing ServiceFactory(15) instead of a value lets the provider read the latest
                // ILRD data each time it invokes the supplier, not just when this service is
                // built.
                val ilrdSignalProvider = IlrdSignalProvider(ServiceFactory(15))
                // Likewise, the bid session is looked up through the supplier each time the
                // provider uses it.
                val bidSessionFactory = ServiceFactory(16)
                // The composite receives the providers in this list order; adding a signal means
                // adding its provider here.
                val providers = listOf<SignalProvider>(
                    sdkSignalProvider,
                    privacySignalProvider,
                    memorySignalProvider,
                    contextSignalProvider,
                    appStateSignalProvider,
                    networkSignalProvider,
                    batterySignalProvider,
                    deviceSignalProvider,
                    localeSignalProvider,
                    storageSignalProvider,
                    ilrdSignalProvider,
                    BidSessionSignalProvider(bidSessionFactory),
                    ApplicationSignalProvider(n0.f(null))
                )
                // The composite gathers every provider above into one SignalProvider, which the
                // token builder takes as a single dependency.
                val compositeSignalProvider = CompositeSignalProvider(providers)
                val clientBidTokenBuilder = ClientBidTokenBuilder(
                    clientInfoService,
                    deviceInfoCollector,
                    encryptor,
                    compositeSignalProvider
                )
                // The implementation combines the server-side service with the locally built
                // client token builder.
                BidTokenServiceImpl(serverService, clientBidTokenBuilder)
            }
            // ILRD data is read through the lazy holder, which is initialized on first access.
            15 -> ServiceLocator.SdkModule.lazyIlrdHolder.value.latestData
            16 -> ServiceLocator.SdkModule.bidSession()
            17 -> Base64.decode(byteArrayOf(), 0).decodeToString()
            18 -> byteArrayOf().decodeToString()
            19 -> byteArrayOf().decodeToString()
            20 -> Base64.decode(byteArrayOf(), 0).decodeToString()
            21 -> IvParameterSpec(Base64.decode("", 0))
            // Ids 22 to 27 forward to factory methods on the plugin and publisher classes, so
            // their construction logic lives there.
            22 -> MolocoUnityPlugin.createPluginScope()
            23 -> MolocoUnityPlugin.createAdCreator()
            24 -> Moloco.createInitService()
            25 -> Moloco.createAdFactory()
            26 -> Moloco.createCoroutineScope()
            27 -> Moloco.createBidTokenHandler()
            28 -> {
                // The foreground tracker receives an application-level context and the recorder
                // returned by the ACM recorder factory.
                val context = n0.f(null)
                val recorder = AcmRecorderFactory.recorder()
                AppForegroundTracker(context, recorder)
            }
            else -> {
                // Any id not matched above, including negative ids and ids above 28, ends here and
                // yields a new AnalyticsTracker.
                val persistentTransport = ServiceLocator.TransportModule.persistentTransport()
                val eventRecorder = ServiceLocator.EventsModule.eventRecorder()
                val coreServices = ServiceLocator.EventsModule.lazyCoreServices.value
                // The tracker is built from the persistent transport, the event recorder and the
                // core services, all taken from the locator at call time.
                AnalyticsTracker(persistentTransport, eventRecorder, coreServices)
            }
        }
    }
}

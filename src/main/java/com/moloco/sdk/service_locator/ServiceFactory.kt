/*
 * Builds SDK service objects by integer index, with each ServiceFactory bound to one index and
 * invoke picking the matching branch. Most branches construct a new object on every call and fetch
 * their dependencies from module accessors such as DeviceModule, NetworkModule and
 * UserTrackerModule at that moment. This forms chains: index 12 needs InitModule.initApi, and
 * index 11 needs UserTrackerModule.userIdTracker. Any unlisted index falls through to the last
 * branch, which runs a side effect and returns Unit instead of a service.
 */
package com.moloco.sdk.service_locator

import android.app.ActivityManager
import android.content.Context
import com.moloco.sdk.acm.recorder.MetricsRecorderImpl
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.SdkStateService
import com.moloco.sdk.internal.error.crash.CrashHandlerService
import com.moloco.sdk.internal.error.crash.filters.SdkCrashFilter
import com.moloco.sdk.internal.http.HttpClientConfigurer
import com.moloco.sdk.internal.ilrd.IlrdService
import com.moloco.sdk.internal.services.AdDataService
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.BatteryInfoService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.LocaleService
import com.moloco.sdk.internal.services.MemoryInfoService
import com.moloco.sdk.internal.services.NetworkInfoService
import com.moloco.sdk.internal.services.PersistentDataStore
import com.moloco.sdk.internal.services.ScreenInfoService
import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.events.EventService
import com.moloco.sdk.internal.services.events.EventSinks
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitCacheStorage
import com.moloco.sdk.internal.services.init.InitEventTracker
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.proto.ProtoService
import com.moloco.sdk.internal.services.usertracker.UserIdStore
import com.moloco.sdk.internal.services.usertracker.UserIdTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivityCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentRequestDatabase
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentRequestRepository
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.collections.listOf

/**
 * The only state is serviceIndex, so each invoke of a constructor branch yields a separate object,
 * and sharing one instance is left to the caller.
 */
class ServiceFactory(val serviceIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // The result is typed Any?, so callers cast it to the type their index yields, and a
        // mismatched index fails at that cast.
        return when (serviceIndex) {
            0 -> IlrdService(com.amazon.aps.ads.g.a(null))
            1 -> ConfigService()
            // The crash handler gets a one-element filter list holding SdkCrashFilter, plus the
            // time provider and persistent transport, so both must be obtainable whenever this
            // index is invoked.
            2 -> CrashHandlerService(
                com.amazon.device.ads.c0(
                    listOf(
                        SdkCrashFilter()
                    ),
                    com.google.firebase.iid.g(
                        TimeModule.timeProviderService(),
                        PersistentTransportProvider.transport.value
                    ),
                    MetricsRecorderImpl(null)
                )
            )
            3 -> AppInfoService(com.amazon.aps.ads.g.a(null))
            4 -> DeviceInfoService(com.amazon.aps.ads.g.a(null))
            5 -> ScreenInfoService(com.amazon.aps.ads.g.a(null))
            6 -> AudioService(com.amazon.aps.ads.g.a(null))
            7 -> NetworkInfoService(com.amazon.aps.ads.g.a(null))
            8 -> LocaleService(com.amazon.aps.ads.g.a(null))
            9 -> BatteryInfoService(com.amazon.aps.ads.g.a(null))
            10 -> InitEventTracker(PersistentTransportProvider.transport.value)
            11 -> InitApi(
                DeviceModule.deviceInfoService(),
                DeviceModule.appInfoService(),
                UserTrackerModule.userIdTracker.value,
                NetworkModule.httpClient()
            )
            // The init cache uses its own private preferences file, separate from the one at index
            // 24. Its scope pairs Dispatchers.IO with a SupervisorJob, so one failed child
            // coroutine does not cancel the others.
            12 -> InitServiceImpl(
                InitModule.initApi.value,
                InitCacheStorage(
                    com.amazon.aps.ads.g.a(null).getSharedPreferences("moloco_sdk_init_cache", Context.MODE_PRIVATE),
                    Dispatchers.IO
                ),
                CoroutineScope(Dispatchers.IO + SupervisorJob())
            )
            // This branch constructs nothing itself; it returns whatever configService.getConfig
            // gives for MediaConfig, with MediaConfigDefaults.defaultConfig passed alongside.
            13 -> ConfigModule.configService.value.getConfig(
                MediaConfig::class.java,
                MediaConfigDefaults.defaultConfig
            )
            14 -> {
                // The downloader is built first, as the shared services are resolved in this order.
                val mediaDownloader = com.google.firebase.messaging.u(
                    MediaModule.mediaConfig(),
                    DeviceModule.networkInfoService.value,
                    ErrorModule.errorReportingService(),
                    NetworkModule.httpClient()
                )
                // These accessors are called a second time after the downloader, so the loader and
                // repository receive their own lookups.
                val mediaConfig = MediaModule.mediaConfig()
                val networkInfoService = DeviceModule.networkInfoService.value
                val errorReportingService = ErrorModule.errorReportingService()
                val httpClient = NetworkModule.httpClient()
                // The loader is filled by field assignment instead of constructor arguments, and
                // all three fields are set before it reaches MediaCacheRepository.
                val mediaLoader = com.amazon.device.ads.r0()
                mediaLoader.a_4 = networkInfoService
                mediaLoader.b_3 = errorReportingService
                mediaLoader.c_3 = httpClient
                MediaCacheRepository(
                    mediaConfig,
                    mediaLoader,
                    mediaDownloader,
                    com.google.android.datatransport.runtime.k(
                        com.amazon.aps.ads.g.a(null),
                        1
                    )
                )
            }
            15 -> TimeProviderService()
            16 -> ProtoService()
            17 -> MemoryInfoService(com.amazon.aps.ads.g.a(null))
            18 -> SdkStateService()
            // The cast throws if getSystemService returns null or another type, so this branch
            // never yields null.
            19 -> com.amazon.aps.ads.g.a(null).getSystemService("activity") as ActivityManager
            // App and device info are read once, when the client is built, and passed into its
            // configurer.
            20 -> HttpClient(
                HttpClientConfigurer(
                    DeviceModule.appInfoService().appInfo(),
                    DeviceModule.deviceInfoService().deviceInfo(),
                    0
                )
            )
            21 -> AdDataService(
                com.amazon.aps.ads.g.a(null),
                DeviceModule.deviceInfoService()
            )
            22 -> PersistentRequestDatabase(com.amazon.aps.ads.g.a(null))
            // The repository takes NetworkModule.requestStorage at build time, so that storage
            // must be obtainable when this index is invoked.
            23 -> PersistentRequestRepository(
                NetworkModule.requestStorage.value
            )
            // Main SDK preferences are stored in a private file named moloco_sdk_preferences.
            24 -> PersistentDataStore(com.amazon.aps.ads.g.a(null).getSharedPreferences("moloco_sdk_preferences", Context.MODE_PRIVATE))
            25 -> UserIdStore(
                PreferencesModule.dataStore.value
            )
            // The tracker receives its store from UserTrackerModule.userIdStore rather than
            // building one, so every tracker made here uses whatever store that accessor holds.
            26 -> UserIdTracker(
                com.google.firebase.crashlytics.internal.settings.g(16),
                UserTrackerModule.userIdStore.value
            )
            // The sink is assigned before the service is returned, so a service from this branch
            // always reaches its caller with EventSinks.defaultSink set.
            27 -> EventService().apply { eventSink = EventSinks.defaultSink }
            28 -> {
                // Makes sure MraidActivity's shared state is initialized first.
                MraidActivity.sharedState
                // The sharedState read above is discarded, and the branch's result is whatever
                // createMraidState returns.
                UserTrackerModule.createMraidState()
            }
            else -> {
                // Every unlisted index lands here: each call logs the skip-button message, fires
                // onSkipButtonShown once and returns Unit.
                MolocoLogger.info("MraidActivity", "Skip button shown in MraidActivity")
                MraidActivityCallbacks.onSkipButtonShown.invoke()
                Unit
            }
        }
    }
}

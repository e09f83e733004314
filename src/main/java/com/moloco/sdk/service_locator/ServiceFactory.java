/*
 * Builds one SDK dependency per call: the constructor fixes an index, and invoke() switches on it
 * to construct a service, read a config value or return a value held by a ServiceLocator module.
 * Most cases pull their own inputs from ServiceLocator modules through getters or getValue(), so
 * invoking one case can cause other locator values to be obtained first. Several cases hand a new
 * ServiceFactory with another index to the object they build, which defers a lookup until that
 * object invokes it: 7 and 8 for bid response capture, 11 and 20 for crash reporting. An instance
 * holds nothing but its index, so every invocation re-reads whatever locator state exists at that
 * moment.
 */
package com.moloco.sdk.service_locator;

import android.content.Context;

import androidx.lifecycle.e0;
import androidx.lifecycle.v;

import com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureUploader;
import com.moloco.sdk.internal.error.crash.anr.PreferencesWatermarkStore;
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb;
import com.moloco.sdk.internal.error.crash.data.local.LocalCrashReportDataSource;
import com.moloco.sdk.internal.error.crash.data.network.SentryDsn;
import com.moloco.sdk.internal.error.crash.delivery.PersistentCrashReportUploadScheduler;
import com.moloco.sdk.internal.error.crash.CrashReporter;
import com.moloco.sdk.internal.error.crash.CrashMetrics;
import com.moloco.sdk.internal.error.crash.CrashReportingConfig;
import com.moloco.sdk.internal.ilrd.IlrdService;
import com.moloco.sdk.internal.services.AppInfoService;
import com.moloco.sdk.internal.services.AndroidAppInfoService;
import com.moloco.sdk.internal.services.AndroidDeviceInfoService;
import com.moloco.sdk.internal.services.AndroidMemoryInfoService;
import com.moloco.sdk.internal.services.init.InitService;
import com.moloco.sdk.internal.services.init.InitStateHolder;
import com.moloco.sdk.internal.services.init.DefaultInitStateHolder;
import com.moloco.sdk.internal.services.init.InitTrackingApi;
import com.moloco.sdk.internal.services.NetworkInfoService;
import com.moloco.sdk.internal.services.EventTracker;
import com.moloco.sdk.internal.services.AndroidNetworkInfoService;
import com.moloco.sdk.internal.services.LifecycleEventReporter;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.AndroidBatteryInfoService;
import com.moloco.sdk.internal.services.AndroidScreenInfoService;
import com.moloco.sdk.InitResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Result;
import kotlin.text.StringsKt;

import kotlinx.coroutines.n0;

/**
 * Factory for the service locator's dependencies; the case index selects which one is created.
 */
public final class ServiceFactory implements Function0 {
    /**
     * Fixed at construction; invoke() maps 0 through 28 to specific dependencies, and every other
     * value, negative ones included, falls to the default branch that builds an InitService.
     */
    public final int caseIndex;

    public ServiceFactory(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * Nothing is cached here, so each call to a case that constructs an object returns a fresh
     * object; only cases that read a module value, such as 20, hand back something created
     * elsewhere.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        // These three locals start null and are assigned only inside cases 7 and 16; case 8
        // returns resolved without touching it, so it yields null whenever no init response is
        // held.
        String dsnUrl = null;
        InitResponse capturedResponse = null;
        Object resolved = null;
        switch (caseIndex) {
            case 0:
                {
                    // The getClass() calls on module singletons and fetched objects discard their
                    // result and act only as null checks, throwing if the reference is null.
                    ServiceLocator.Analytics.INSTANCE.getClass();
                    // The analytics service and event tracker are read from the locator at call
                    // time, so the reporter is wired to whatever the Analytics and Tracking
                    // modules provide when this case runs.
                    com.moloco.sdk.internal.services.analytics.AnalyticsService value = (com.moloco.sdk.internal.services.analytics.AnalyticsService) ServiceLocator.Analytics.analyticsService.getValue();
                    ServiceLocator.Tracking.INSTANCE.getClass();
                    EventTracker eventTracker = ServiceLocator.Tracking.getEventTracker();
                    return new LifecycleEventReporter(value, eventTracker);
                }
            case 1:
                {
                    ServiceLocator.Analytics module = ServiceLocator.Analytics.INSTANCE;
                    e0.i.getClass();
                    v lifecycle = e0.j.f;
                    ServiceLocator.Analytics.INSTANCE.getClass();
                    // Reading lifecycleEventReporter here means the reporter is obtained before
                    // the registrar that receives it is constructed.
                    LifecycleEventReporter value = (LifecycleEventReporter) ServiceLocator.Analytics.lifecycleEventReporter.getValue();
                    return new com.moloco.sdk.internal.services.LifecycleObserverRegistrar(lifecycle, value);
                }
            case 2:
                {
                    ServiceLocator.Analytics module = ServiceLocator.Analytics.INSTANCE;
                    ServiceLocator.Config.INSTANCE.getClass();
                    com.moloco.sdk.internal.services.config.ConfigService configService = ServiceLocator.Config.getConfigService();
                    ServiceLocator.Tracking.INSTANCE.getClass();
                    EventTracker eventTracker = ServiceLocator.Tracking.getEventTracker();
                    // A fresh ErrorReportingApi is built from the tracker and the persistent HTTP
                    // request; the trailing null and mask leave its third constructor parameter at
                    // its default, whereas case 12 supplies an exception-handler factory in that
                    // position.
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest httpRequest = com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestProvider.get();
                    com.moloco.sdk.internal.error.api.ErrorReportingApi errorReportingApi = new com.moloco.sdk.internal.error.api.ErrorReportingApi(eventTracker, httpRequest, null, 4,
                            null);
                    return new com.moloco.sdk.internal.error.ErrorReportingService(configService, errorReportingApi);
                }
            case 3:
                {
                    ServiceLocator.Analytics module = ServiceLocator.Analytics.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    // Every case that needs a Context takes it from n0.f(null), reached after
                    // touching ServiceLocator.INSTANCE.
                    Context context = n0.f(null);
                    return new IlrdService(context);
                }
            case 4:
                {
                    ServiceLocator.Analytics module = ServiceLocator.Analytics.INSTANCE;
                    ServiceLocator.Time.INSTANCE.getClass();
                    com.moloco.sdk.internal.services.TimeProviderService value = (com.moloco.sdk.internal.services.TimeProviderService) ServiceLocator.Time.timeProviderService.getValue();
                    ServiceLocator.Tracking.INSTANCE.getClass();
                    EventTracker eventTracker = ServiceLocator.Tracking.getEventTracker();
                    // Only the time provider and event tracker are passed explicitly; the
                    // remaining parameters are left at their defaults.
                    return new com.moloco.sdk.internal.bidsession.BidSessionTracker(value, eventTracker, null, null, 12, null);
                }
            case 5:
                {
                    ServiceLocator.BidResponseCapture module = ServiceLocator.BidResponseCapture.INSTANCE;
                    // The gate receives a factory for case 7 rather than a finished config, so
                    // each time the gate invokes it the capture config is worked out again from
                    // the init response held at that moment.
                    ServiceFactory configFactory = new ServiceFactory(7);
                    return new com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureGate(configFactory, null, 2, null);
                }
            case 6:
                {
                    ServiceLocator.BidResponseCapture module = ServiceLocator.BidResponseCapture.INSTANCE;
                    ServiceLocator.Network.INSTANCE.getClass();
                    // The uploader takes the locator's HTTP client and the BidResponseCapture
                    // module's gate value, so the gate is obtained before the uploader is
                    // constructed.
                    io.ktor.client.a httpClient = ServiceLocator.Network.getHttpClient();
                    ServiceLocator.BidResponseCapture.INSTANCE.getClass();
                    com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureGate value = (com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureGate) ServiceLocator.BidResponseCapture.gate.getValue();
                    // The destination is deferred the same way as the gate's config: factory 8
                    // reads the init response's capture destination on each invocation and returns
                    // null while no init response is held.
                    ServiceFactory destinationFactory = new ServiceFactory(8);
                    return new BidResponseCaptureUploader(httpClient, value, destinationFactory, null, 8, null);
                }
            case 7:
                {
                    ServiceLocator.BidResponseCapture module = ServiceLocator.BidResponseCapture.INSTANCE;
                    com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig.Companion companion = com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig.Companion;
                    ServiceLocator.Init.INSTANCE.getClass();
                    // Read at call time from the init state holder, which is cast to
                    // DefaultInitStateHolder; the value may be null, and the branches below fall
                    // back to DEFAULT in that case.
                    InitResponse initResponse = ((DefaultInitStateHolder) (InitStateHolder) ServiceLocator.Init.initStateHolder.getValue()).initResponse;
                    companion.getClass();
                    com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig config;
                    if (StringsKt.isBlank("")) {
                        config = com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig.DEFAULT;
                    } else {
                        int maxCount = com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig.DEFAULT.maxCount;
                        config = new com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig(true, "", 1.0, maxCount);
                    }
                    config.getClass();
                    // Without a local override, the settings from the init response are used.
                    if (!config.enabled) {
                        if (initResponse != null) {
                            // The init response is used only when it reports bid response capture;
                            // otherwise resolved stays null, the settings block is skipped and the
                            // code drops to DEFAULT below.
                            if (initResponse.hasBidResponseCapture()) {
                                capturedResponse = initResponse;
                                resolved = capturedResponse;
                            }
                            if (resolved != null) {
                                InitResponse.BidResponseCaptureSettings settings = capturedResponse.getBidResponseCapture();
                                if (settings != null) {
                                    boolean enabled = settings.getEnabled();
                                    String endpoint = settings.getEndpoint();
                                    // endpoint.getClass() makes a null endpoint throw here instead
                                    // of being stored in the returned config.
                                    endpoint.getClass();
                                    double samplingRate = settings.getSamplingRate();
                                    // A max count of 0 is taken as unset and replaced by 10; for
                                    // example settings with enabled true, sampling rate 0.5 and
                                    // max count 0 yield a config with max count 10, while max
                                    // count 25 is kept as 25.
                                    int maxCount = settings.getMaxCount() == 0 ? 10 : settings.getMaxCount();
                                    return new com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig(enabled, endpoint, samplingRate, maxCount);
                                }
                            }
                        }
                        // Reached when the local config is disabled and the init response is
                        // missing, lacks capture, or returns null settings; the local config is
                        // then replaced by DEFAULT before returning.
                        config = com.moloco.sdk.internal.bidresponsecapture.BidResponseCaptureConfig.DEFAULT;
                    }
                    return config;
                }
            case 8:
                {
                    ServiceLocator.BidResponseCapture module = ServiceLocator.BidResponseCapture.INSTANCE;
                    ServiceLocator.Init.INSTANCE.getClass();
                    InitResponse initResponse = ((DefaultInitStateHolder) (InitStateHolder) ServiceLocator.Init.initStateHolder.getValue()).initResponse;
                    // With no init response this returns resolved, which is always null in this
                    // case, so callers of factory 8 receive null rather than a destination.
                    return initResponse != null ? initResponse.getBidResponseCaptureDestination() : resolved;
                }
            case 9:
                {
                    ServiceLocator.Config module = ServiceLocator.Config.INSTANCE;
                    // Each invocation creates a new DefaultConfigService; cases 2, 13 and 19
                    // instead fetch the one held by ServiceLocator.Config, and case 13 casts that
                    // one to DefaultConfigService.
                    return new com.moloco.sdk.internal.services.config.DefaultConfigService();
                }
            case 10:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    SentryDsn.Companion.getClass();
                    return SentryDsn.Companion.parse();
                }
            case 11:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    ServiceLocator.DeviceInfo.INSTANCE.getClass();
                    // Returns the version field of the app info, casting the locator's
                    // AppInfoService to AndroidAppInfoService; case 16 passes this case as a
                    // factory so the version is read only when the sender invokes it.
                    return ((AndroidAppInfoService) ServiceLocator.DeviceInfo.getAppInfoService()).getAppInfo().version;
                }
            case 12:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    // The filter list holds a single SdkExceptionFilter and is passed to the
                    // CrashReporter together with the error API and the metrics recorder from
                    // MetricsRecorderHolder.
                    List list = CollectionsKt.listOf(new com.moloco.sdk.internal.error.crash.filters.SdkExceptionFilter());
                    ServiceLocator.Tracking.INSTANCE.getClass();
                    EventTracker eventTracker = ServiceLocator.Tracking.getEventTracker();
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest httpRequest = com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestProvider.get();
                    // The error API gets factory 20, which reads CrashReporting.exceptionHandler
                    // only when invoked, so that lookup waits until the API calls the factory,
                    // after this case has returned.
                    ServiceFactory exceptionHandlerFactory = new ServiceFactory(20);
                    com.moloco.sdk.internal.error.api.ErrorReportingApi errorReportingApi = new com.moloco.sdk.internal.error.api.ErrorReportingApi(eventTracker, httpRequest, exceptionHandlerFactory);
                    com.moloco.sdk.acm.recorder.MetricsRecorderProvider.Companion.getClass();
                    com.moloco.sdk.acm.recorder.MetricsRecorder metricsRecorder = com.moloco.sdk.acm.recorder.MetricsRecorderHolder.get();
                    CrashReporter crashReporter = new CrashReporter(list, errorReportingApi, metricsRecorder);
                    // The handler wraps the crash reporter built above; its second parameter is
                    // left at its default.
                    return new com.moloco.sdk.internal.error.crash.DefaultExceptionHandler(crashReporter, null, 2, null);
                }
            case 13:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    Object config;
                    try {
                        // The config lookup runs inside try so that any Throwable, including a
                        // failed cast of the config service to DefaultConfigService, becomes a
                        // Result.Failure instead of propagating out of invoke().
                        Result.Companion resultCompanion = Result.Companion;
                        ServiceLocator.Config.INSTANCE.getClass();
                        com.moloco.sdk.internal.services.config.ConfigService configService = ServiceLocator.Config.getConfigService();
                        configService.getClass();
                        com.moloco.sdk.internal.configs.CrashReportingRemoteConfig defaults = com.moloco.sdk.internal.configs.CrashReportingRemoteConfigDefaults.DEFAULT;
                        config = ((com.moloco.sdk.internal.configs.CrashReportingRemoteConfig) ((com.moloco.sdk.internal.services.config.DefaultConfigService) configService)
                                .getConfig(com.moloco.sdk.internal.configs.CrashReportingRemoteConfig.class, defaults)).crashReportingConfig;
                    } catch (Throwable throwable) {
                        Result.Companion resultCompanion = Result.Companion;
                        config = new Result.Failure(throwable);
                    }
                    CrashReportingConfig.Companion.getClass();
                    CrashReportingConfig defaultConfig = CrashReportingConfig.DEFAULT;
                    // A failure falls back to CrashReportingConfig.DEFAULT; otherwise the
                    // crashReportingConfig field read inside the try is returned.
                    return (CrashReportingConfig) (config instanceof Result.Failure ? defaultConfig : config);
                }
            case 14:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    CrashReportDb.Companion dbCompanion = CrashReportDb.Companion;
                    ServiceLocator.INSTANCE.getClass();
                    // The DAO comes from CrashReportDb's companion getInstance with the locator's
                    // Context and is wrapped in a local data source; the repository also takes the
                    // module's static timeProvider factory.
                    com.moloco.sdk.internal.error.crash.data.local.CrashReportDao dao = dbCompanion.getInstance(n0.f(null)).crashReportDao();
                    LocalCrashReportDataSource localDataSource = new LocalCrashReportDataSource(dao);
                    ServiceFactory timeProvider = ServiceLocator.CrashReporting.timeProvider;
                    return new com.moloco.sdk.internal.error.crash.data.DefaultCrashReportRepository(localDataSource, timeProvider);
                }
            case 15:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    // A new PersistentTransportScheduler is created on every invocation, while the
                    // repository is read from the module's crashReportRepository value, as cases
                    // 16, 18 and 19 also do.
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportScheduler scheduler = new com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportScheduler(context);
                    ServiceLocator.CrashReporting.INSTANCE.getClass();
                    com.moloco.sdk.internal.error.crash.data.CrashReportRepository value = (com.moloco.sdk.internal.error.crash.data.CrashReportRepository) ServiceLocator.CrashReporting.crashReportRepository.getValue();
                    return new PersistentCrashReportUploadScheduler(scheduler, value, null, 4, null);
                }
            case 16:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    ServiceLocator.CrashReporting.INSTANCE.getClass();
                    com.moloco.sdk.internal.error.crash.data.CrashReportRepository value = (com.moloco.sdk.internal.error.crash.data.CrashReportRepository) ServiceLocator.CrashReporting.crashReportRepository.getValue();
                    ServiceLocator.Network.INSTANCE.getClass();
                    io.ktor.client.a httpClient = ServiceLocator.Network.getHttpClient();
                    // sentryDsn may yield null; then dsnUrl keeps its initial null and
                    // CrashReportApi is constructed with a null URL.
                    SentryDsn dsn = (SentryDsn) ServiceLocator.CrashReporting.sentryDsn.getValue();
                    if (dsn != null) {
                        dsnUrl = dsn.url;
                        resolved = dsnUrl;
                    }
                    com.moloco.sdk.internal.error.crash.data.network.CrashReportApi crashReportApi = new com.moloco.sdk.internal.error.crash.data.network.CrashReportApi(httpClient,
                            dsnUrl, null, null, 12, null);
                    // The app version is passed as factory 11 rather than as a value, so it is
                    // resolved through AndroidAppInfoService each time the sender invokes it.
                    ServiceFactory appVersionFactory = new ServiceFactory(11);
                    ServiceLocator.DeviceInfo.INSTANCE.getClass();
                    NetworkInfoService networkInfoService = (NetworkInfoService) ServiceLocator.DeviceInfo.networkInfoService.getValue();
                    // Network info and crash metrics are wrapped in the module's
                    // NetworkInfoReference and CrashMetricsReference before being handed to the
                    // sender, alongside the shared timeProvider factory.
                    ServiceLocator.CrashReporting.NetworkInfoReference networkInfoReference = new ServiceLocator.CrashReporting.NetworkInfoReference(networkInfoService);
                    ServiceFactory timeProvider = ServiceLocator.CrashReporting.timeProvider;
                    CrashMetrics crashMetrics = (CrashMetrics) ServiceLocator.CrashReporting.crashMetrics.getValue();
                    ServiceLocator.CrashReporting.CrashMetricsReference crashMetricsReference = new ServiceLocator.CrashReporting.CrashMetricsReference(crashMetrics);
                    return new com.moloco.sdk.internal.error.crash.delivery.DefaultCrashReportSender(value, crashReportApi, appVersionFactory, null, networkInfoReference, timeProvider, crashMetricsReference, 8, null);
                }
            case 17:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    com.moloco.sdk.acm.recorder.MetricsRecorderProvider.Companion.getClass();
                    // Each invocation creates new CrashMetrics around the recorder from
                    // MetricsRecorderHolder; cases 16, 18 and 19 read the module's crashMetrics
                    // value instead of calling this directly.
                    com.moloco.sdk.acm.recorder.MetricsRecorder metricsRecorder = com.moloco.sdk.acm.recorder.MetricsRecorderHolder.get();
                    return new CrashMetrics(metricsRecorder);
                }
            case 18:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    // The exit info reader, watermark store and stack-trace parser are new per
                    // invocation and take the locator's Context; the repository, metrics and time
                    // provider come from the CrashReporting module.
                    com.moloco.sdk.internal.error.crash.anr.ApplicationExitInfoReader exitInfoReader = new com.moloco.sdk.internal.error.crash.anr.ApplicationExitInfoReader(context,
                            null, 2, null);
                    Context watermarkContext = n0.f(null);
                    PreferencesWatermarkStore watermarkStore = new PreferencesWatermarkStore(watermarkContext);
                    com.moloco.sdk.internal.error.crash.anr.AnrStackTraceParser stackTraceParser = new com.moloco.sdk.internal.error.crash.anr.AnrStackTraceParser();
                    ServiceLocator.CrashReporting.INSTANCE.getClass();
                    com.moloco.sdk.internal.error.crash.data.CrashReportRepository value = (com.moloco.sdk.internal.error.crash.data.CrashReportRepository) ServiceLocator.CrashReporting.crashReportRepository.getValue();
                    CrashMetrics crashMetrics = (CrashMetrics) ServiceLocator.CrashReporting.crashMetrics.getValue();
                    ServiceFactory timeProvider = ServiceLocator.CrashReporting.timeProvider;
                    return new com.moloco.sdk.internal.error.crash.anr.AnrReporter(exitInfoReader, watermarkStore, stackTraceParser, value, crashMetrics, null, timeProvider, 32, null);
                }
            case 19:
                {
                    ServiceLocator.CrashReporting module = ServiceLocator.CrashReporting.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    ServiceFactory timeProvider = ServiceLocator.CrashReporting.timeProvider;
                    // The manager has the most inputs: fetching the repository, upload scheduler,
                    // sender, metrics and ANR reporter here makes each of those module values be
                    // obtained before the manager is constructed.
                    com.moloco.sdk.internal.error.crash.CrashReportFactory crashReportFactory = new com.moloco.sdk.internal.error.crash.CrashReportFactory(timeProvider);
                    ServiceLocator.CrashReporting.INSTANCE.getClass();
                    com.moloco.sdk.internal.error.crash.data.CrashReportRepository value = (com.moloco.sdk.internal.error.crash.data.CrashReportRepository) ServiceLocator.CrashReporting.crashReportRepository.getValue();
                    com.moloco.sdk.internal.error.crash.delivery.CrashReportUploadScheduler uploadScheduler = (com.moloco.sdk.internal.error.crash.delivery.CrashReportUploadScheduler) ServiceLocator.CrashReporting.uploadScheduler.getValue();
                    com.moloco.sdk.internal.error.crash.delivery.CrashReportSender crashReportSender = (com.moloco.sdk.internal.error.crash.delivery.CrashReportSender) ServiceLocator.CrashReporting.crashReportSender.getValue();
                    ServiceLocator.Config.INSTANCE.getClass();
                    com.moloco.sdk.internal.services.config.ConfigService configService = ServiceLocator.Config.getConfigService();
                    ServiceLocator.DeviceInfo.INSTANCE.getClass();
                    AppInfoService appInfoService = ServiceLocator.DeviceInfo.getAppInfoService();
                    DeviceInfoService deviceInfoService = ServiceLocator.DeviceInfo.getDeviceInfoService();
                    com.moloco.sdk.internal.services.AudioService audioService = (com.moloco.sdk.internal.services.AudioService) ServiceLocator.DeviceInfo.audioService.getValue();
                    ServiceLocator.Tracking.INSTANCE.getClass();
                    com.moloco.sdk.internal.services.TrackingService trackingService = (com.moloco.sdk.internal.services.TrackingService) ServiceLocator.Tracking.trackingService.getValue();
                    CrashMetrics crashMetrics = (CrashMetrics) ServiceLocator.CrashReporting.crashMetrics.getValue();
                    com.moloco.sdk.internal.error.crash.anr.AnrReporter anrReporter = (com.moloco.sdk.internal.error.crash.anr.AnrReporter) ServiceLocator.CrashReporting.anrReporter.getValue();
                    // Besides the fetched services, several trailing parameters are passed as null
                    // with a mask so the constructor uses its defaults for them; the ANR reporter
                    // is passed explicitly after them.
                    return new com.moloco.sdk.internal.error.crash.CrashReportingManager(context, crashReportFactory, value, uploadScheduler, crashReportSender, configService, appInfoService, deviceInfoService,
                            audioService, trackingService, crashMetrics, null, null, null, anrReporter, 14336, null);
                }
            case 20:
                {
                    ServiceLocator.CrashReporting.INSTANCE.getClass();
                    // Returns the module's exceptionHandler value rather than building one; this
                    // is the lookup that case 12 defers by handing factory 20 to its
                    // ErrorReportingApi.
                    return (com.moloco.sdk.internal.error.crash.ExceptionHandler) ServiceLocator.CrashReporting.exceptionHandler.getValue();
                }
            case 21:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    // Cases 21 to 27 each build a new Android info service from the locator's
                    // Context with no other dependencies, so repeated invocation yields separate
                    // instances.
                    return new AndroidAppInfoService(context);
                }
            case 22:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    return new AndroidScreenInfoService(context);
                }
            case 23:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    return new AndroidDeviceInfoService(context);
                }
            case 24:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    return new com.moloco.sdk.internal.services.AndroidAudioService(context);
                }
            case 25:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    return new AndroidNetworkInfoService(context);
                }
            case 26:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    return new AndroidMemoryInfoService(context);
                }
            case 27:
                {
                    ServiceLocator.DeviceInfo module = ServiceLocator.DeviceInfo.INSTANCE;
                    ServiceLocator.INSTANCE.getClass();
                    Context context = n0.f(null);
                    return new AndroidBatteryInfoService(context);
                }
            case 28:
                {
                    ServiceLocator.Init module = ServiceLocator.Init.INSTANCE;
                    com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest httpRequest = com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestProvider.get();
                    // The init tracking API is bound to a fixed URL literal and the persistent
                    // HTTP request taken from its provider at call time.
                    return new InitTrackingApi("https://opmetrics.sdk.example/v1/tracking/init", httpRequest);
                }
            default:
                {
                    ServiceLocator.Init module = ServiceLocator.Init.INSTANCE;
                    ServiceLocator.DeviceInfo.INSTANCE.getClass();
                    // Any index without its own case lands here, so an index outside 0 to 28
                    // builds an InitService instead of failing.
                    DeviceInfoService deviceInfoService = ServiceLocator.DeviceInfo.getDeviceInfoService();
                    AppInfoService appInfoService = ServiceLocator.DeviceInfo.getAppInfoService();
                    ServiceLocator.UserTracking.INSTANCE.getClass();
                    com.moloco.sdk.internal.services.usertracker.UserTrackerService value = (com.moloco.sdk.internal.services.usertracker.UserTrackerService) ServiceLocator.UserTracking.userTrackerService.getValue();
                    ServiceLocator.Network.INSTANCE.getClass();
                    io.ktor.client.a httpClient = ServiceLocator.Network.getHttpClient();
                    ServiceLocator.Tracking.INSTANCE.getClass();
                    com.moloco.sdk.internal.services.TrackingService trackingService = (com.moloco.sdk.internal.services.TrackingService) ServiceLocator.Tracking.trackingService.getValue();
                    // The service combines device info, app info, user tracker, HTTP client and
                    // tracking service from the locator with fixed string and numeric literals
                    // passed straight to its constructor.
                    return new InitService(deviceInfoService, appInfoService, value, "4.13.0", "https://api.sdk.example/v2/init", 3000L, httpClient,
                            trackingService);
                }
        }
    }
}

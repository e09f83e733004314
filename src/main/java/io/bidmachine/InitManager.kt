/*
 * Holds the SDK-wide initialization state as one shared instance, created lazily by getInstance,
 * and only InitManager.initialize is limited to running once per process through initStarted.
 * buildConfig reads publisher privacy data and the IAB consent preferences, maps each privacy rule
 * to a regulation and then to a RestrictionSet under the current restriction mode, and merges
 * these sets into a single PrivacyConfig. applyInitResponse copies a server InitResponse into the
 * global stores, such as the URLs, token configurations, cache controls and MRAID script. It then
 * hands off to SdkInitializer on the main thread. The boot-up time and boot history are cached in
 * fields and persisted in preferences, so later calls in the same process return without reading
 * storage.
 */
package io.bidmachine

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingSupport
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.core.Logger
import io.bidmachine.core.MainThread
import io.bidmachine.iab.mraid.MraidSettings
import io.bidmachine.iab.vast.VastSettings
import io.bidmachine.internal.BmifvSessionState
import io.bidmachine.internal.IabConsentData
import io.bidmachine.internal.PrivacyConfig
import io.bidmachine.internal.PrivacyData
import io.bidmachine.internal.PrivacyManager
import io.bidmachine.internal.PrivacyRegulation
import io.bidmachine.internal.RestrictionLevel
import io.bidmachine.internal.RestrictionModeMapping
import io.bidmachine.internal.RestrictionSet
import io.bidmachine.internal.RestrictionSwitchMap
import io.bidmachine.internal.SessionKey
import io.bidmachine.protobuf.AdCachePlacementControl
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.protobuf.TokenConfiguration
import io.bidmachine.protobuf.sdk.RestrictionMode
import io.bidmachine.rendering.internal.EventConfigHolder
import io.bidmachine.util.JsonUtils
import io.bidmachine.util.PrefUtils
import org.json.JSONArray
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

class InitManager {

    @JvmField
    var config: ConfigHolder? = null

    @JvmField
    var context: Context? = null

    @JvmField
    var appKey: String? = null

    @JvmField
    var publisher: Publisher? = null

    @JvmField
    var pendingInit = false

    /**
     * A copy-on-write set, so notifyInitFinished can iterate while other threads register
     * callbacks; null entries are allowed and are skipped when notifying.
     */
    @JvmField
    val initCallbacks = CopyOnWriteArraySet<InitializationCallback?>()

    /**
     * initializing and initialized are flipped by notifyInitFinished: initialized is set first, so
     * a reader never sees both flags false during that change.
     */
    @JvmField
    val initializing = AtomicBoolean(false)

    @JvmField
    val initialized = AtomicBoolean(false)

    /**
     * Starts with no event configuration; applyInitResponse replaces it, and the object built
     * below receives this same holder, so both see each update.
     */
    @JvmField
    val eventConfigHolder = EventConfigHolder(null)

    @JvmField
    val amazonAds = com.amazon.device.ads.r0().apply {
        a_4 = eventConfigHolder
        b_3 = ConcurrentHashMap()
        c_3 = EventSender()
    }

    /**
     * Every publisher privacy value starts as null, so buildConfig falls back to the IAB
     * preference values until the publisher sets its own.
     */
    @JvmField
    val privacyManager =
        PrivacyManager().apply { privacyData = PrivacyData(null, null, null, null, null, null, null, null) }

    /**
     * A floor of 0.01 is registered under a fresh random UUID key each time an InitManager is
     * constructed.
     */
    @JvmField
    val priceFloorParams = PriceFloorParams().addPriceFloor(UUID.randomUUID().toString(), 0.01)

    @JvmField
    val appParams = AppParams(AppInfoSource())

    @JvmField
    val deviceParams = DeviceParams(DeviceConnectionParams())

    @JvmField
    val sessionParams = SessionParams()

    @JvmField
    val executor = TaskExecutor(1)

    /**
     * Cleared and refilled from the init response's event list on every applyInitResponse.
     */
    @JvmField
    val eventTypeMap = EnumMap<TrackEventType, Any>(TrackEventType::class.java)

    @JvmField
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    @JvmField
    val eventCollector = EventCollector()

    @JvmField
    val bmifvCache = BmifvSessionState()

    @JvmField
    val settings = com.google.firebase.crashlytics.internal.settings.g(25)

    @JvmField
    val assetCacheInitializer = BidMachineAssetCacheInitializer()

    @JvmField
    val installInfoProvider = InstallInfoProvider()

    @JvmField
    var targetingParams = TargetingParams()

    init {
        CustomParams()
    }

    /**
     * Both timeouts stay 0 until applyInitResponse copies them from the server response.
     */
    @JvmField
    var adRequestTmax = 0

    @JvmField
    var adNetworksLoadingTimeout = 0

    @JvmField
    var cachedBootupTime: Long = 0

    /**
     * 0 means not yet computed; getBootupTime fills it on its first call.
     */
    @JvmField
    var cachedBootupTimeMillis: Long = 0

    /**
     * null until getBootupHistory runs, after which that list is returned for the rest of the
     * process.
     */
    @JvmField
    var bootupHistory: ArrayList<Long>? = null

    @JvmField
    val bidTokenService = com.moloco.sdk.internal.services.bidtoken.f(this, 26)

    /**
     * Callbacks registered before this call are notified once each, and the set is emptied
     * afterwards, so a later call does not notify them again.
     */
    fun notifyInitFinished() {
        Logger.d("Notify initialization finished")
        initialized.set(true)
        initializing.set(false)
        for (initCallback in initCallbacks) {
            if (initCallback == null) {
                continue
            }
            // Posted instead of called directly, so onInitialized runs on the main thread whatever
            // thread finished initialization.
            MainThread.post { initCallback.onInitialized() }
        }
        initCallbacks.clear()
    }

    /**
     * Returns null when any regulation and mode pair falls outside the handled cases; otherwise
     * the PrivacyConfig carries the mode, the regulations, the merged restrictions and a
     * SessionKey built from the session id read at the start.
     */
    fun buildConfig(
        levelValue: Int
    ): PrivacyConfig? {
        val privacyManager = this.privacyManager
        val sessionId: String = SessionManager.get().sessionId
        val bidMachinePrivacyData = privacyManager.privacyData
        val iabConsentSharedPreference = privacyManager.consentPreferences
        val iabConsentData: IabConsentData
        // Without consent preferences every IAB field is null, so each fallback below resolves to
        // null or NONE.
        if (iabConsentSharedPreference == null) {
            Logger.lazyLog.log("PrivacyManager", AdaptiveRenderingSupport(22))
            iabConsentData = IabConsentData(null, null, null, null, null, null, null)
        } else {
            val consentString = PrefUtils.getStringOrNull(iabConsentSharedPreference.a, "IABConsent_ConsentString")
            // True only for the stored string "1"; any other string gives false, and a missing key
            // gives null.
            val subjectToGdpr = PrefUtils.getStringOrNull(iabConsentSharedPreference.a, "IABConsent_SubjectToGDPR")
                ?.let { it == "1" }
            val tcfString = PrefUtils.getStringOrNull(iabConsentSharedPreference.a, "IABTCF_TCString")
            val preferences: SharedPreferences = iabConsentSharedPreference.a
            // The stored value may have been written as an Int or a Long
            val gdprAppliesValue: Int? = try {
                if (preferences.contains("IABTCF_gdprApplies")) {
                    when (val stored = preferences.all["IABTCF_gdprApplies"]) {
                        is Int -> stored
                        is Long -> stored.toInt()
                        else -> null
                    }
                } else {
                    null
                }
            } catch (t: Throwable) {
                null
            }
            // Only 0 or 1 count; for example, a stored 2 becomes null and is treated like an
            // absent value.
            val gdprApplies = gdprAppliesValue
                ?.takeIf { it == 0 || it == 1 }
                ?.let { it == 1 }
            val usPrivacyString = PrefUtils.getStringOrNull(iabConsentSharedPreference.a, "IABUSPrivacy_String")
            val gppString = PrefUtils.getStringOrNull(iabConsentSharedPreference.a, "IABGPP_HDR_GppString")
            // The SID string is split on underscores and non-numeric parts are dropped; for
            // example, "2_7" gives [2, 7] and "2_x" gives [2].
            val gppSidParts = PrefUtils.getStringOrNull(iabConsentSharedPreference.a, "IABGPP_GppSID")
                ?.split("_")
            val gppSid: ArrayList<Int>? = if (gppSidParts != null && gppSidParts.isNotEmpty()) {
                gppSidParts.mapNotNullTo(ArrayList()) { it.toIntOrNull() }
            } else {
                null
            }
            iabConsentData = IabConsentData(
                consentString,
                subjectToGdpr,
                tcfString,
                gdprApplies,
                usPrivacyString,
                gppString,
                gppSid
            )
        }

        // One regulation per rule, chosen by rule.type, with duplicates removed by distinct();
        // types other than 0 to 2 fall into the non-personalized check.
        var regulations: List<PrivacyRegulation> = PrivacyManager.rules.map { rule ->
            when (rule.type) {
                0 -> {
                    var ccpaPrivacy = PrivacyRegulation.NONE
                    (bidMachinePrivacyData.usPrivacyString ?: iabConsentData.usPrivacyString)?.run {
                        if (length == 4 && this[2].equals('Y', true)) {
                            ccpaPrivacy = PrivacyRegulation.CCPA_OPT_OUT
                        }
                    }
                    ccpaPrivacy
                }

                1 -> {
                    if (bidMachinePrivacyData.coppa == true) {
                        PrivacyRegulation.COPPA
                    } else {
                        PrivacyRegulation.NONE
                    }
                }

                2 -> {
                    // The publisher's subjectToGdpr overrides the IAB gdprApplies; when GDPR
                    // applies, the publisher's hasConsent overrides the IAB consent state, and a
                    // missing consent value counts as no consent.
                    val gdprApplies = bidMachinePrivacyData.subjectToGdpr ?: iabConsentData.gdprApplies
                    if (gdprApplies == true) {
                        val hasConsent = bidMachinePrivacyData.hasConsent
                        val isConsent = if (hasConsent != null) {
                            hasConsent
                        } else {
                            val consentValue = iabConsentData.consentState.value
                            consentValue != null && consentValue.granted
                        }
                        if (isConsent) {
                            PrivacyRegulation.NONE
                        } else {
                            PrivacyRegulation.GDPR_NO_CONSENT
                        }
                    } else {
                        PrivacyRegulation.NONE
                    }
                }

                else -> {
                    if (bidMachinePrivacyData.nonPersonalized == true) {
                        PrivacyRegulation.NON_PERSONALIZED
                    } else {
                        PrivacyRegulation.NONE
                    }
                }
            }
        }.distinct()
        val none = PrivacyRegulation.NONE
        // NONE is dropped whenever a real regulation is present, so [NONE, COPPA] becomes [COPPA],
        // while [NONE] alone stays as it is.
        val withoutNone = regulations.minus(none).takeIf { it.isNotEmpty() }
        if (withoutNone != null) {
            regulations = withoutNone
        }

        // A level of 0 is treated as 1, so loadConfig's default of 0 still yields a mode that the
        // switches below accept.
        val restrictionMode = if (levelValue == 0) {
            1
        } else {
            levelValue
        }
        val allow = RestrictionLevel.PASS
        val modeIndex = com.amazon.aps.ads.model.c.b(restrictionMode)

        // With no rules at all, a single NONE entry is used so the merge below always has at least
        // one set.
        val restrictionSets = if (regulations.isEmpty()) {
            listOf(none)
        } else {
            regulations
        }.map { regulation ->
            val mask = RestrictionLevel.MASK
            // Each set depends on the regulation's position in its enum and on the mode's slot in
            // RestrictionSwitchMap.byMode; any pair not listed makes the whole method return null
            // instead of a partial config.
            when (regulation.ordinal) {
                0 -> {
                    when (RestrictionSwitchMap.byMode[modeIndex]) {
                        1 -> RestrictionSet(31)
                        2 -> RestrictionSet(mask, mask, mask, mask, mask)
                        3 -> RestrictionSet(allow, allow, allow, allow, allow)
                        else -> {
                            AdaptiveRenderingSupport.onUnexpectedBranch()
                            return null
                        }
                    }
                }

                1, 2 -> {
                    when (RestrictionSwitchMap.byMode[modeIndex]) {
                        1 -> RestrictionSet(17)
                        2 -> RestrictionSet(mask, allow, allow, allow, mask)
                        3 -> RestrictionSet(allow, allow, allow, allow, allow)
                        else -> {
                            AdaptiveRenderingSupport.onUnexpectedBranch()
                            return null
                        }
                    }
                }

                3 -> {
                    when (RestrictionSwitchMap.byMode[modeIndex]) {
                        1, 2, 3 -> RestrictionSet(allow, allow, allow, allow, allow)
                        else -> {
                            AdaptiveRenderingSupport.onUnexpectedBranch()
                            return null
                        }
                    }
                }

                // This regulation passes all five fields whatever the mode.
                4 -> RestrictionSet(allow, allow, allow, allow, allow)

                else -> {
                    AdaptiveRenderingSupport.onUnexpectedBranch()
                    return null
                }
            }
        }

        // The merge starts from all-PASS and combines each of the five fields with the matching
        // field of every set in turn, so one merged set reflects all regulations.
        var finallyRestriction = RestrictionSet(allow, allow, allow, allow, allow)
        for (levels in restrictionSets) {
            finallyRestriction = RestrictionSet(
                kotlin.comparisons.d.e(finallyRestriction.rdd, levels.rdd) as RestrictionLevel,
                kotlin.comparisons.d.e(finallyRestriction.rddm, levels.rddm) as RestrictionLevel,
                kotlin.comparisons.d.e(finallyRestriction.rdp, levels.rdp) as RestrictionLevel,
                kotlin.comparisons.d.e(finallyRestriction.rdm, levels.rdm) as RestrictionLevel,
                kotlin.comparisons.d.e(finallyRestriction.ia, levels.ia) as RestrictionLevel
            )
        }

        // Keeps the merged set together with both raw privacy sources, so later checks can consult
        // the original values.
        val restrictions =
            DataRestrictionsImpl(
                finallyRestriction,
                bidMachinePrivacyData,
                iabConsentData
            )

        return PrivacyConfig(
            sessionId,
            restrictionMode,
            bidMachinePrivacyData,
            iabConsentData,
            regulations,
            finallyRestriction,
            restrictions,
            SessionKey(sessionId)
        )
    }

    /**
     * Each store below is overwritten, not merged, so values from an earlier response do not
     * survive; the computed restriction mode is passed on to SdkInitializer at the end.
     */
    fun applyInitResponse(
        appKey: String?,
        initResponse: InitResponse,
        responseNetworks: String?
    ) {
        UrlProvider.setAuctionUrlFromInit(initResponse.endpoint)
        eventTypeMap.apply {
            clear()
            com.facebook.appevents.ml.f.z(this, initResponse.eventList)
        }

        val eventConfiguration = initResponse.eventConfiguration
        // An identity match with the default instance means the response carried no event
        // configuration, so the holder is cleared instead of holding an empty one.
        eventConfigHolder.eventConfiguration =
            if (eventConfiguration === AdExtension.EventConfiguration.getDefaultInstance()) {
                null
            } else {
                eventConfiguration
            }

        SessionManager.get().setSessionResetAfter(initResponse.sessionResetAfter)
        adRequestTmax = initResponse.adRequestTmax
        adNetworksLoadingTimeout = initResponse.adNetworksLoadingTimeout
        com.moloco.sdk.internal.publisher.g0.a_4 = initResponse.showWithoutInternet

        val tokenConfigurationsList: List<TokenConfiguration>? = initResponse.tokenConfigurationsList
        // Cleared first so formats missing from the new response lose their old token
        // configuration; entries whose remote type name has no AdFormat are skipped.
        val tokenConfigurations = TokenConfigStore.configurations
        tokenConfigurations.clear()
        if (tokenConfigurationsList != null) {
            for (configuration in tokenConfigurationsList) {
                val format = AdFormat.byRemoteName(configuration.type) ?: continue
                tokenConfigurations.put(format, configuration)
            }
        }

        val adCachePlacementControlMap: Map<String, AdCachePlacementControl>? =
            initResponse.adCachePlacementControlMap
        // Placement controls are replaced wholesale only when the map is present.
        if (adCachePlacementControlMap != null) {
            val placementControls = CachePlacementStore.placementControls
            placementControls.clear()
            placementControls.putAll(adCachePlacementControlMap)

            // The limit is the sum of the interstitial and rewarded maxCacheSize, with a missing
            // entry counting 0; for example, 4 + 3 = 7 sets the VAST cache limit to 7, while 3 + 2
            // = 5 leaves it unchanged.
            var cacheSize = adCachePlacementControlMap[AdsType.Interstitial.getName()]?.maxCacheSize ?: 0
            val rewardedControl = adCachePlacementControlMap[AdsType.Rewarded.getName()]
            if (rewardedControl != null) {
                cacheSize += rewardedControl.maxCacheSize
            }

            if (cacheSize > 5 && cacheSize > 0) {
                VastSettings.cacheLimit = cacheSize
            }
        }

        val internal: Struct = initResponse.extras.internal
        // Only a string value is used; otherwise the script is set to null, so an MRAID script
        // from an earlier response is dropped.
        val mraidJs: Value? = internal.fieldsMap["mraid_js"]
        MraidSettings.mraidJs = if (mraidJs != null && mraidJs.hasStringValue()) mraidJs.stringValue else null

        val restrictionModeValue: RestrictionMode? = initResponse.restrictionMode
        // Enum values mapped through the switch table become 1 to 3; every other value becomes 0.
        val restrictionMode = if (restrictionModeValue != null) {
            when (RestrictionModeMapping.`$SwitchMap$io$bidmachine$protobuf$sdk$RestrictionMode`[restrictionModeValue.ordinal]) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        } else {
            0
        }

        MainThread.execute(
            context,
            SdkInitializer(
                this,
                appKey,
                initResponse,
                responseNetworks,
                restrictionMode
            )
        )
    }

    /**
     * Restores the persisted "restriction_mode" (-1 when absent) and picks the level whose mapped
     * index equals it; with no match the level stays 0, which buildConfig turns into 1.
     */
    fun loadConfig(context: Context): PrivacyConfig? {
        val restore = PrefUtils.getInt(com.amazon.aps.ads.c.a(context), "restriction_mode", -1)

        var current = 0
        for (levelValue in com.amazon.aps.ads.model.c.c(3)) {
            if (com.amazon.aps.ads.model.c.b(levelValue) == restore) {
                current = levelValue
                break
            }
        }

        return buildConfig(current)
    }

    /**
     * An empty cached value counts as missing; a newly obtained value is stored in bmifvCache so
     * later calls skip the preference lookup.
     */
    fun getBmifv(
        context: Context
    ): String {
        val bmifvCache = this.bmifvCache
        var cached = bmifvCache.cachedBmifv
        if (cached == null || cached.length == 0) {
            cached = null
        }
        if (cached == null) {
            val obtained = BidMachineSharedPreferenceKt.obtainBMIFV(context, bmifvCache.bmifvSettings)
            bmifvCache.cachedBmifv = obtained
            return obtained
        }
        return cached
    }

    /**
     * Stored history that fails to parse becomes an empty list, and entries that do not convert to
     * Long are dropped.
     */
    fun getBootupHistory(
        context: Context
    ): List<Long> {
        val cached = bootupHistory
        if (cached != null) {
            return cached
        }

        val currentBootupTime = getBootupTime(context)
        val prefs = com.amazon.aps.ads.c.a(context)
        val serialized = PrefUtils.getStringOrNull(prefs, "last_bootup_history")
        var result: ArrayList<Long>
        if (TextUtils.isEmpty(serialized)) {
            result = ArrayList()
        } else {
            result = try {
                val jsonArray = JSONArray(serialized)
                JsonUtils.mode
                val values = PrefUtils.toList(jsonArray)
                val parsed = ArrayList<Long>(values.size)
                for (value in values) {
                    val longValue = PrefUtils.longConverter.convert(value, null) as Long?
                    if (longValue != null) {
                        parsed.add(longValue)
                    }
                }
                parsed
            } catch (t: Throwable) {
                ArrayList()
            }
        }

        // A head that differs from the current boot time marks a new boot: the current time goes
        // first and older entries follow in order without duplicates, up to 100 in all; for
        // example, stored [A, B] with current C becomes [C, A, B], and [A, C] with current C
        // becomes [C, A].
        if (result.isEmpty() || result[0] != currentBootupTime) {
            val newList = LinkedHashSet<Long>()
            newList.add(currentBootupTime)
            for (value in result) {
                if (newList.size >= 100) {
                    break
                }
                newList.add(value)
            }
            result = ArrayList(newList)
            JsonUtils.mode
            PrefUtils.putString(prefs, "last_bootup_history", PrefUtils.toJsonArray(result).toString())
        }

        // Cached for the life of the process, so the preferences are read and rewritten at most
        // once.
        bootupHistory = result

        return result
    }

    /**
     * Wall-clock time minus time since boot gives the boot timestamp, which varies by a little
     * between calls.
     */
    fun getBootupTime(
        context: Context
    ): Long {
        // A nonzero value means this process has already resolved the boot time.
        if (cachedBootupTimeMillis != 0L) {
            return cachedBootupTimeMillis
        }

        val prefs = com.amazon.aps.ads.c.a(context)
        var bootupTime = PrefUtils.getLong(prefs, "last_bootup_time", 0L)
        val currentTime =
            System.currentTimeMillis() - SystemClock.elapsedRealtime()

        // Drift of 3000 ms or less keeps the stored value, so one boot gives the same time across
        // launches; for example, stored 1000000 and computed 1002000 keep 1000000, while a larger
        // gap after a reboot or clock change overwrites it.
        if (abs(bootupTime - currentTime) > /*3sec*/3000L) {
            PrefUtils.putLong(prefs, "last_bootup_time", currentTime)
            bootupTime = currentTime
        }

        cachedBootupTimeMillis = bootupTime

        return bootupTime
    }

    companion object {

        /**
         * Lets the body of initialize run only for the first caller, even when several threads
         * call it at once.
         */
        @JvmField
        val initStarted = AtomicBoolean(false)

        /**
         * Volatile, so a thread that skips the lock in getInstance still sees a fully built
         * instance.
         */
        @JvmField
        @Volatile
        var instance: InitManager? = null

        /**
         * Installs the log message handler when the companion is first used, before any instance
         * is created.
         */
        init {
            Logger.messageHandler = LogMessageHandler(15)
            Logger.setEnabled(Logger.enabled)
        }

        @JvmStatic
        fun getInstance(): InitManager {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside the lock stops two threads from both creating an instance.
            return instance ?: synchronized(InitManager::class.java) {
                instance ?: InitManager().also { created ->
                    instance = created
                }
            }
        }

        @JvmStatic
        fun initialize(
            context: Context
        ) {
            if (initStarted.compareAndSet(false, true)) {
                // Reading the handler loads the main-thread helper before anything else runs
                val handler: Handler = MainThread.handler
                try {
                    // Lifecycle callbacks are registered at most once per process, and only when
                    // the application context is an Application.
                    if (LifecycleTracker.registered.compareAndSet(false, true)) {
                        try {
                            val applicationContext = context.applicationContext
                            if (applicationContext is Application) {
                                applicationContext
                                    .registerActivityLifecycleCallbacks(com.facebook.appevents.iap.c(2))
                            }
                        } catch (t: Throwable) {
                            Logger.log(t)
                        }
                    }
                } catch (t: Throwable) {
                }

                // A failure in analytics setup is swallowed, so initialize itself does not throw.
                try {
                    BidMachineAnalytics.initialize(context)
                } catch (t: Throwable) {
                }
            }
        }
    }
}

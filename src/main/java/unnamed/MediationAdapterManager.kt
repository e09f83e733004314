/*
 * Loads and initializes mediation adapters once per process, then hands the successfully started
 * ones to a TokenCollector. initializeSdk gates work through MediationLock, starts every enabled
 * adapter in parallel, and records successes in two shared maps keyed by AdapterConfig.key.
 * createAdapter resolves each class from a factory table, then by class loading and reflection.
 * collectTokens reads snapshots of those maps and the stored config, so it yields nothing until an
 * enabled config has been stored.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.mediation.MediationAdapter
import io.meltavan.sdk.models.AdapterConfig
import io.meltavan.sdk.models.MediationConfig
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Manages mediation adapter lifecycle and token collection.
 */
internal object MediationAdapterManager {

    /**
     * Decides whether this call runs initialization; acquire and release must be paired on every
     * path that proceeds.
     */
    private val lock = MediationLock()

    /**
     * Holds only keys whose adapter reported success; failed adapters never get an entry.
     */
    val initializationStates = ConcurrentHashMap<String, Boolean>()
    private val adapterInstances = ConcurrentHashMap<String, MediationAdapter<*>>()
    /** The config of each started adapter, by key: the waterfall creates its adapters from these. */
    val adapterConfigs = ConcurrentHashMap<String, AdapterConfig>()

    /**
     * Null until the first enabled initializeSdk call, which makes collectTokens return an empty
     * map.
     */
    var mediationConfig: MediationConfig? = null
        private set
    /**
     * Set only on the path that actually initializes; the repeated-call branch swaps
     * mediationConfig but leaves this value.
     */
    private var timeoutMillis: Long = 200L

    /**
     * Keyed by the raw className from AdapterConfig; a hit skips class loading entirely.
     */
    private val builtInAdapterFactories: Map<String, () -> MediationAdapter<*>> = emptyMap()

    sealed class MediationResult {
        data class Success(val adapter: MediationAdapter<*>) : MediationResult()
        object Failure : MediationResult()
        object Unavailable : MediationResult()
    }

    suspend fun initializeSdk(config: MediationConfig, context: Context) {
        coroutineScope {
            // Returns before touching the lock, so a disabled config leaves any earlier
            // mediationConfig in place.
            if (!config.enabled) {
                VelocityLogger.logDebug("", "Mediation disabled, skipping initialization")
                return@coroutineScope
            }
            // When shouldProceed is false, only the config is replaced and no adapter is started
            // again.
            val (shouldProceed, isAlreadyInitialized) = lock.acquire()
            if (!shouldProceed) {
                VelocityLogger.logDebug("", "Adapters already initialized, updating config")
                mediationConfig = config
                return@coroutineScope
            }
            try {
                mediationConfig = config
                timeoutMillis = config.tokenTimeoutMs
                VelocityLogger.logDebug("", "Initializing mediation with ${config.adapters.size} adapters")
                // The inner scope waits for every adapter task, so release runs only after all of
                // them finish; per-adapter errors are already caught inside initializeAdapter.
                coroutineScope {
                    config.adapters
                        .filter { it.enabled }
                        .map { adapterConfig ->
                            async { InitializeAdapterAction(context, adapterConfig)() }
                        }.forEach { it.await() }
                }
                // Reports the outcome to the lock; the catch below reports false so the lock is
                // never left held.
                lock.release(success = true)
                VelocityLogger.logInfoPublic("", "Mediation initialized with ${initializationStates.size} adapters")
            } catch (e: Exception) {
                lock.release(success = false)
                VelocityLogger.logWarning(
                    "Mediation initialization failed",
                    ErrorCodes.INVALID_RESPONSE,
                    e,
                )
            }
        }
    }

    suspend fun collectTokens(context: Context): Map<String, String> {
        val config = mediationConfig
        if (config == null || !config.enabled) {
            VelocityLogger.logDebug("", "Token collection skipped - mediation not enabled")
            return emptyMap()
        }
        // Copies taken here give the collector a stable view even if other initializations add
        // entries meanwhile.
        val adaptersSnapshot = adapterInstances.toMap()
        val initializedSnapshot = initializationStates.toMap()
        val collector = TokenCollector(
            adapters = adaptersSnapshot as Map<String, MediationAdapter<Any>>,
            initializedStates = initializedSnapshot,
            timeoutMs = timeoutMillis,
        )
        return BiddingTokenCollector(collector, context, emptyMap()).collect()
    }

    /**
     * Initializes a single adapter and stores it in the instance cache on success.
     */
    suspend fun initializeAdapter(context: Context, config: AdapterConfig) {
        try {
            VelocityLogger.logDebug("", "Initializing ${config.key}...")
            when (val result = createAdapter(context, config.className)) {
                is MediationResult.Success -> {
                    // Suspends until the adapter calls onSuccess or onFailure, turning the
                    // callback into a Boolean; cancelling this coroutine cancels the wait.
                    val success = suspendCancellableCoroutine { continuation ->
                        result.adapter.initialize(context, config.initParams, AdapterInitResult(continuation, config))
                    }

                    // Both maps are written under the same key, so with two configs sharing key
                    // "x" the one finishing last wins.
                    if (success) {
                        initializationStates[config.key] = true
                        adapterInstances[config.key] = result.adapter
                        adapterConfigs[config.key] = config
                        VelocityLogger.logDebug("", "${config.key} initialized and cached")
                    } else {
                        VelocityLogger.logDebug("", "${config.key} initialization failed")
                    }
                }
                is MediationResult.Failure -> {
                    VelocityLogger.logWarning(
                        "Failed to create adapter '${config.key}' (class: ${config.className})",
                        12,
                    )
                }
                is MediationResult.Unavailable -> { /* silently skip */ }
            }
        } catch (e: Exception) {
            // Catches everything thrown during creation or initialization, so one bad adapter does
            // not abort the others.
            VelocityLogger.logWarning("Error initializing ${config.key}", 14, e)
        }
    }

    /**
     * Resolves an adapter class and instantiates it with a no-arg constructor.
     * Lookup order: built-in table -> ClassLoader.loadClass on the given
     * name -> Class.forName. Returns Unavailable if the class cannot be found
     * or instantiated, Success otherwise.
     */
    private fun createAdapter(context: Context, className: String): MediationResult {
        // 1. Check built-in adapter table
        builtInAdapterFactories[className]?.let { factory ->
            return try {
                MediationResult.Success(factory())
            } catch (e: Exception) {
                VelocityLogger.logWarning(
                    "Failed to instantiate built-in adapter: $className",
                    16,
                    e,
                )
                // A throwing factory is reported as Unavailable, the same result as a class that
                // cannot be found.
                MediationResult.Unavailable
            }
        }

        // 2. Resolve full class name via ClassLoader
        val fullClassName = try {
            val classLoader = context.classLoader
            classLoader.loadClass(className)
            className
        } catch (_: ClassNotFoundException) {
            null
        } ?: run {
            VelocityLogger.logWarning(
                "Failed to resolve full class name for adapter: $className",
                15,
            )
            return MediationResult.Unavailable
        }

        // 3. Instantiate adapter class reflectively
        return try {
            val clazz = Class.forName(fullClassName)
            // A class without a no-arg constructor, or one that is not a MediationAdapter, throws
            // here and is turned into Unavailable with code 16.
            val instance = clazz.getDeclaredConstructor().newInstance() as MediationAdapter<*>
            MediationResult.Success(instance)
        } catch (e: Exception) {
            VelocityLogger.logWarning(
                "Failed to instantiate adapter: $fullClassName",
                16,
                e,
            )
            MediationResult.Unavailable
        }
    }
}

/*
 * Runs SDK initialization as a suspend extension on the SDK instance. It captures device data,
 * reports the init event, builds a request from cached config, user and session data, and calls
 * the init API. On success, the response is passed to mediation, remote config, session params and
 * player bundles. The instance is then marked initialized and the listener is notified on the main
 * thread. Every failure except cancellation goes to handleInitFailure with an error code, while
 * cancellation is logged and rethrown.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.MeltaVanInitRequest
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MeltaVanSdkImpl.sdkInit(
    context: Context,
    sessionId: String,
    apiClient: ApiClient,
    startTime: Long,
    request: MeltaVanInitRequest,
    listener: MeltaVanInitListener,
) {
    try {
        // Capture static device token data
        DeviceTokenManager.captureStaticData(context, "initialization")

        // Report init API event
        EventReporter.report(Event.InitApiEvent)

        // Config and token are read after the device data capture, and both feed the request built
        // next.
        val sdkConfig = SdkConfig.cachedInstance
        val deviceToken = DeviceTokenManager.getDeviceTokenJson()


        // userId, publisherId and bundleName are members of the MeltaVanSdkImpl receiver of
        // this extension.
        val initRequest = RequestBuilder.buildRequest(context, sdkConfig, sessionId, userId, deviceToken)

        // Call API
        VelocityLogger.logDebug("", "Calling init API...")
        
        // Log plugin tracking if present
        if (publisherId != null && bundleName != null) {
            VelocityLogger.logDebug("", "Init request includes plugin tracking: $publisherId v$bundleName")
        } else {
            VelocityLogger.logDebug("", "Init request: No plugin tracking (direct SDK usage)")
        }

        // Any result that is neither Success nor Error falls to the else branch and is reported
        // with code 2007.
        when (val response = apiClient.requestInit(initRequest)) {
            is BidResult.Success -> {

                val initResponse = response.value

                // Initialize mediation adapters
                initResponse.mediationConfig?.let { MediationAdapterManager.initializeSdk(it, context) }

                // Store remote config and genericParams
                RemoteConfig.storeConfig(initResponse.config)
                SessionParams.updateGenericParams(initResponse.genericParams)

                // Initialize PlayerBundleManager with config from init response
                PlayerBundleManager.init(initResponse.playerConfig, context)

                VelocityLogger.logDebug("", "Init successful - Session ID: $sessionId"
                )
                VelocityLogger.logDebug("", "Init status: ${initResponse.status}"
                )
                VelocityLogger.logDebug("", "Init message: ${initResponse.message}"
                )

                // Elapsed time counts from the caller's startTime, for example a start of 1000 and
                // a current time of 1350 give 350 ms.
                val durationMs = System.currentTimeMillis() - startTime
                EventReporter.report(Event.InitCallbackSuccessEvent(durationMs))

                // The state change locks on the SDK instance. It happens only after every setup
                // step above has returned, and before the listener is called.
                synchronized(this@sdkInit) {
                    initState = MeltaVanSdkImpl.InitStatus.INITIALIZED
                }

                VelocityLogger.logDebug("","Velocity Ads SDK initialized with application key: ${request.appKey}")
                // The callback is switched to the main dispatcher, and this suspends until
                // onInitSuccess returns.
                withContext(Dispatchers.Main) {
                    try {
                        listener.onInitSuccess()
                    } catch (e: Exception) {
                        VelocityLogger.log("Init success listener threw an exception after initialization completed.", 2, e)
                    }
                }
            }

            is BidResult.Error -> {
                handleInitFailure(response.error, "Init failed: ${response.error}", startTime, listener)
            }

            else -> {
                val error = MeltaVanError(
                    code = 2007,
                    message = "Unknown initialization error"
                )
                handleInitFailure(error, "Init failed: $error", startTime, listener)
            }
        }

    } catch (e: IOException) {
        // I/O failures get code 1001. This catch comes before the generic Exception catch, so they
        // are not reported as 2007.
        val error = MeltaVanError(
            code = 1001,
            message = "Network error during initialization: ${e.message}"
        )
        handleInitFailure(error, "Init network error: $error", startTime, listener, e)
    } catch (e: CancellationException) {
        VelocityLogger.log(
            "SDK initialization coroutine was cancelled \u2014 the SDK scope was reset before initialization completed.",
            2,
            e
        )
        // Rethrowing lets coroutine cancellation propagate, and the listener is not told of a
        // failure in this case.
        throw e
    } catch (e: Exception) {
        // Any other exception becomes code 2007 with its message appended, and goes through the
        // same failure path.
        val error = MeltaVanError(
            code = 2007,
            message = "Initialization error: ${e.message}"
        )
        handleInitFailure(error, "Exception during init: $error", startTime, listener, e)
    }
}

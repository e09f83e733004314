/*
 * Starts the SDK against a local ad server that names three mediation adapters by class, and
 * checks that only the one which loads and starts is kept and asked for a token. The two adapter
 * classes below are the ones the server names. StandInNetworkAdapter keeps its init params in a
 * shared companion field, and its bid token echoes them, so the app key can be followed from the
 * init request through the server and the adapter into the token. The test resets process-wide SDK
 * state first, then waits for init by polling.
 */
package unnamed

import adserver.AdServerStandIn
import android.content.Context
import io.meltavan.sdk.MeltaVan
import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.mediation.AdPayloadResult
import io.meltavan.sdk.mediation.AdapterInitCallback
import io.meltavan.sdk.mediation.MediationAdapter
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.MeltaVanInitRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A mediation network's adapter, as the init response names it by class. */
class StandInNetworkAdapter : MediationAdapter<Any> {
    /**
     * Saves the params in the shared companion, where both the test and getBidToken read them,
     * then reports success at once.
     */
    override fun initialize(context: Context, params: Map<String, Any?>, callback: AdapterInitCallback) {
        initParams = params
        callback.onSuccess()
    }

    /**
     * The token is built from the stored app key, so "app-key" gives "token-for-app-key", the
     * value the last assertion expects.
     */
    override suspend fun getBidToken(context: Context, extras: Map<String, Any?>): String = "token-for-${initParams["appKey"]}"
    override fun getAdapterName(): String = "stand-in-network"
    override fun loadNativeAdFromPayload(context: Context, payload: String): AdPayloadResult<Any> = AdPayloadResult.Failure("no ads")
    override fun destroy() = Unit

    companion object {
        /**
         * Shared by every instance and kept between tests, since nothing here resets it; it holds
         * the params of the last initialize call.
         */
        var initParams: Map<String, Any?> = emptyMap()
    }
}

/** A network whose SDK fails to start. */
class FailingNetworkAdapter : MediationAdapter<Any> {
    /**
     * Reports failure straight away, so the test expects this key to be missing from the manager's
     * state map.
     */
    override fun initialize(context: Context, params: Map<String, Any?>, callback: AdapterInitCallback) = callback.onFailure("no network SDK")
    override suspend fun getBidToken(context: Context, extras: Map<String, Any?>): String = "never"
    override fun getAdapterName(): String = "failing-network"
    override fun loadNativeAdFromPayload(context: Context, payload: String): AdPayloadResult<Any> = AdPayloadResult.Failure("no ads")
    override fun destroy() = Unit
}

@RunWith(RobolectricTestRunner::class)
class MediationAdapterManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun adaptersNamedInTheInitResponseStartAndGiveTokensAndMissingOrFailingOnesAreSkipped() {
        // Init state and reporter are static, and are reset here so that an init from an earlier
        // test can't make isInitialized true at once.
        MeltaVanSdkImpl.initState = MeltaVanSdkImpl.InitStatus.NOT_STARTED
        EventReporter.reporter = null
        val server = AdServerStandIn.start()
        try {
            server.offerMediation(mapOf(
                "stand-in-network" to StandInNetworkAdapter::class.java.name,
                "missing-network" to "com.example.mediation.NoSuchAdapter",
                "failing-network" to FailingNetworkAdapter::class.java.name,
            ))
            MeltaVan.initSDK(context, MeltaVanInitRequest.Builder("app-key").build(), object : MeltaVanInitListener {
                override fun onInitSuccess() = Unit
                override fun onInitFailed(error: MeltaVanError) = Unit
            })
            // Polls at most 400 times, 25 ms apart, for about 10 seconds. If init never finishes,
            // the loop ends and the assertions below fail instead of hanging.
            for (i in 0 until 400) {
                if (MeltaVan.isInitialized()) break
                Thread.sleep(25)
            }

            assertEquals("app-key", StandInNetworkAdapter.initParams["appKey"])
            // Only the adapter that loaded and reported success has an entry; the unknown class
            // and the failing network have none.
            assertEquals(mapOf("stand-in-network" to true), MediationAdapterManager.initializationStates.toMap())
            assertEquals(StandInNetworkAdapter::class.java.name, MediationAdapterManager.adapterConfigs["stand-in-network"]?.className)
            // collectTokens is a suspend function, so runBlocking waits for its result.
            assertEquals(mapOf("stand-in-network" to "token-for-app-key"), runBlocking { MediationAdapterManager.collectTokens(context) })
        } finally {
            // Kept in finally so the reporter and the server's URL property are cleared even when
            // an assertion fails.
            EventReporter.reporter = null
            server.stop()
        }
    }
}

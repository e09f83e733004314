/*
 * Posts JSON init and auction requests to the gateway over OkHttp and turns every outcome into a
 * BidResult. Each request serializes its payload, posts it and hands the response to shared
 * handling, which maps HTTP failures, empty bodies, parse failures and null decodes to numbered
 * errors. Thrown exceptions go to a classifier that tells network errors apart from unexpected
 * ones. Calls are synchronous and block the calling thread until the response arrives.
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.tools.GsonProvider
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ApiClient(
    private val baseUrl: String = "https://gw-mobile.example",
    private val httpClient: OkHttpClient
) {
    companion object {
        /**
         * Builds error 1006 from the message, the status and any non-empty body; for example, code
         * 500 with body "x" gives "INIT failed - HTTP 500 | Response: x".
         */
        internal fun buildHttpError(code: Int, message: String, responseBody: String?): MeltaVanError {
            val dbg = buildString {
                append("$message - HTTP $code")
                if(!responseBody.isNullOrEmpty()) append(" | Response: $responseBody")
            }
            return MeltaVanError(1006, dbg)
        }
    }


    /**
     * Init goes to /mobile/init and any other response is decoded as InitResponse. A 204 would
     * otherwise reach handleResponse with no body and become 1004, so it is reported as 1006
     * instead.
     */
    fun requestInit(initRequest: InitRequest): BidResult<InitResponse> {
        return try {
            val body = toJsonBody(initRequest)
            try {
                // use closes the response on every path, including the early non-local return of
                // the 204 error.
                post("/mobile/init", body).use { response ->

                    // Treat 204 as a hard error for INIT.
                    if (response.isSuccessful && response.code == 204) {
                        val err = buildHttpError(204, "Unexpected 204 No Content for INIT", null)
                        return BidResult.Error(err)
                    }

                    handleResponse(response, "INIT", InitResponse::class.java)
                }
            } catch (e: Exception) {
                // Exceptions from the call or from handling the response, such as body reads, are
                // classified by handleFailure.
                handleFailure(e)
            }
        } catch (e: Exception) {
            // The outer catch covers failures before the network call, such as serialization in
            // toJsonBody.
            BidResult.Error(MeltaVanError(2007, "Unexpected error: ${e.message}"))
        }
    }

    /**
     * Mirrors requestInit, but a 204 becomes the no-ad NoContent result instead of an error, and
     * other bodies decode as AdResponse.
     */
    fun requestAuction(bidRequest: AdRequest): BidResult<AdResponse> {
        return try {
            val body = toJsonBody(bidRequest)
            try {
                post("/v2/mobile/load", body).use { response ->

                    // ✅ 204 is a valid "no ad" outcome for AUCTION
                    if (response.isSuccessful && response.code == 204) {
                        VelocityLogger.logInfo("", "AUCTION - received 204 No Content")
                        return BidResult.NoFill
                    }

                    handleResponse(response, "AUCTION", AdResponse::class.java)
                }
            } catch (e: Exception) {
                handleFailure(e)
            }
        } catch (e: Exception) {
            BidResult.Error(MeltaVanError(2007, "Unexpected error: ${e.message}"))
        }
    }

    /**
     * Serializes with the shared Gson instance and marks the body as application/json.
     */
    private fun toJsonBody(payload: Any): RequestBody {
        val json = GsonProvider.gson.toJson(payload)
        return json.toRequestBody("application/json".toMediaType())
    }

    private fun post(path: String, body: RequestBody): Response {
        val request = Request.Builder()
            .url("$baseUrl$path")
            .post(body)
            .addHeader("Content-Type", "application/json")
            .build()
        // execute blocks until the response arrives, and any IOException it throws reaches
        // handleFailure as error 1001.
        return httpClient.newCall(request).execute()
    }

    /**
     * Checks run in a fixed order, so a failed status is reported as 1006 before decoding is
     * tried. A response body can be read only once, and each branch reads it at most once.
     */
    private fun <T : Any> handleResponse(response: Response, label: String, type: Class<T>): BidResult<T> {
        if (!response.isSuccessful) {
            val dbg = buildHttpError(response.code, "$label failed", response.body?.string())
            VelocityLogger.logWarning(dbg.message, 30)
            return BidResult.Error(dbg)
        }

        // A missing body and blank text both yield error 1004.
        val bodyString = response.body?.string()
        if (bodyString.isNullOrBlank()) {
            return BidResult.Error(MeltaVanError(1004, "Empty response body"))
        }

        if (bodyString.isBlank()) {
            VelocityLogger.logDebug("", "$label response body is empty or blank")
            return BidResult.Error(MeltaVanError(1004, "Empty response body"))
        }

        // A parse failure is reported as a parsing error.
        val decoded: T? = try {
            // A parse exception logs the HTTP status and yields 1002, while a null result is
            // handled below as 1003.
            GsonProvider.parser().fromJson(bodyString, type)
        } catch (e: Exception) {
            val dbg = "Failed to parse $label response (HTTP ${response.code}): ${e.message}"
            VelocityLogger.logWarning(dbg, 29)
            return BidResult.Error(MeltaVanError(1002, "$label response parsing failed: ${e.message}"))
        }

        if (decoded == null) {
            VelocityLogger.logDebug("", "$label response parsed to null")
            return BidResult.Error(MeltaVanError(1003, "Invalid response"))
        }

        return BidResult.Success(decoded)
    }

    /**
     * IOException, which includes OkHttp timeouts and lost connections, maps to 1001 with its own
     * message or "Network error". Anything else becomes 2007.
     */
    private fun handleFailure(e: Exception): BidResult<Nothing> {
        return if (e is IOException) {
            val error = MeltaVanError(1001, e.message ?: "Network error")
            VelocityLogger.logDefault("Ad request failed due to a network error: ${error.message}", 31, e)
            BidResult.Error(error)
        } else {
            val error = MeltaVanError(2007, "Unexpected error: ${e.message}")
            VelocityLogger.logWarning("Ad request failed due to an unexpected error: ${error.message}", 32, e)
            BidResult.Error(error)
        }
    }
}

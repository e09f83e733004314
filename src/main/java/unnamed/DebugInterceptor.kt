/*
 * OkHttp interceptor added in test mode: logs each call's method, URL and status.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

class DebugInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        ApiLogger.logIndented("${request.method} ${request.url}")
        val response = chain.proceed(request)
        ApiLogger.logIndented("${response.code} ${request.url}")
        return response
    }
}

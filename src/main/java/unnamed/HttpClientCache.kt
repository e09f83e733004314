/*
 * Keeps one standard and one fast OkHttpClient, each rebuilt when the test-mode flag changes, so
 * the debug interceptor is present exactly when test mode is on. Each getter reads the flag and
 * reuses the cached client if its recorded mode matches. Otherwise it builds a new client and
 * tries to store it.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import okhttp3.OkHttpClient

internal object HttpClientCache {
    /**
     * Pairs a client with the mode it was built for, so a flag change is detected by comparing
     * this field.
     */
    private data class CachedClient(
        val debugMode: Boolean,
        val client: OkHttpClient
    )

    private val standardClientRef = AtomicReference<CachedClient?>(null)
    private val fastClientRef = AtomicReference<CachedClient?>(null)

    fun getStandardClient(): OkHttpClient {
        val isDebugMode = DebugSettings.enabled
        val cached = standardClientRef.get()

        // Если клиент уже существует для данного режима, возвращаем его
        if (cached != null && cached.debugMode == isDebugMode) {
            return cached.client
        }

        // Создаём новый клиент
        val newClient = OkHttpClient.Builder()
            .apply {
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
            }.let { builder ->
                if (isDebugMode) {
                    builder.addInterceptor(DebugInterceptor()) // Только для debug
                } else builder
            }
            .build()

        val newCached = CachedClient(debugMode = isDebugMode, client = newClient)

        // Пытаемся атомарно установить новый клиент
        standardClientRef.compareAndSet(cached, newCached)
        return newClient
    }

    fun getFastClient(): OkHttpClient {
        val isDebugMode = DebugSettings.enabled
        val cached = fastClientRef.get()

        // Если клиент уже существует для данного режима, возвращаем его
        if (cached != null && cached.debugMode == isDebugMode) {
            return cached.client
        }

        // Создаём новый клиент
        val newClient = OkHttpClient.Builder()
            .apply {
                // Shorter timeouts than the standard client: 5 seconds to connect and write and 10
                // to read, against 30 for each.
                connectTimeout(5, TimeUnit.SECONDS)
                readTimeout(10, TimeUnit.SECONDS)
                writeTimeout(5, TimeUnit.SECONDS)
            }.let { builder ->
                if (isDebugMode) {
                    builder.addInterceptor(DebugInterceptor()) // Только для debug
                } else builder
            }
            .build()

        val newCached = CachedClient(debugMode = isDebugMode, client = newClient)

        // Пытаемся атомарно установить новый клиент
        fastClientRef.compareAndSet(cached, newCached)
        return newClient
    }
}

/*
 * Fetches the App Set ID by suspending on the Play services App Set client task for the given
 * context.
 */
package unnamed

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import kotlinx.coroutines.tasks.await

class AppSetIdFetcher(private val context: Context) {

    /**
     * Fetches the current App Set ID from Google Play services.
     *
     * @return The App Set ID string.
     */
    suspend fun fetch(): String {
        // await() suspends until the task completes and throws if the task fails or is cancelled,
        // so callers must be ready to handle that.
        val appSetInfo: AppSetIdInfo = AppSet.getClient(context).appSetIdInfo.await()
        return appSetInfo.id
    }
}

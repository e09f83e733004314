/*
 * When invoked, runs a DeviceTokenManager static-data capture tagged with the trigger
 * "auto-reinit".
 */
package unnamed

import android.content.Context

class AutoReinitAction(private val context: Context) {
    suspend operator fun invoke() {
        DeviceTokenManager.captureStaticData(
            context = context,
            label = "auto-reinit",
        )
    }
}

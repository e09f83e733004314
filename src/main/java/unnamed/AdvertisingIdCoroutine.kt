package unnamed

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Returns the [AdvertisingIdClient.Info] for [context]; blocks the calling thread.
 */
internal fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info =
    AdvertisingIdClient.getAdvertisingIdInfo(context)

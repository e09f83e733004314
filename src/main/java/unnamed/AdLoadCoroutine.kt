/*
 * Holds the arguments of one token request so it can be run later as a suspend call that passes
 * them to TokenCollector.collectToken.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.mediation.MediationAdapter

internal class AdLoadCoroutine(
    private val owner: TokenCollector,
    private val adUnitId: String,
    private val adapter: MediationAdapter<*>,
    private val context: Context,
    private val params: Map<String, Any>
) {
    suspend operator fun invoke() = owner.collectToken(adUnitId, adapter, context, params)
}

/*
 * Keeps a View so that w can be suspended on it later.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.w

internal class ViewFreezeJob(
    private val view: View
) {

    suspend fun run() = w(view)
}

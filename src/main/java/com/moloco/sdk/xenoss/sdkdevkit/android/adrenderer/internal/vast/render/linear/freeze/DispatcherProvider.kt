/*
 * The context the freeze-frame overlay runs its blocking work in.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import kotlin.coroutines.CoroutineContext

internal interface DispatcherProvider {
    val context: CoroutineContext
}

package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import kotlin.coroutines.CoroutineContext

/** Default [DispatcherProvider] — runs work on the I/O dispatcher. */
internal class DefaultDispatcherProvider(
    override val context: CoroutineContext = kotlinx.coroutines.Dispatchers.IO,
) : DispatcherProvider

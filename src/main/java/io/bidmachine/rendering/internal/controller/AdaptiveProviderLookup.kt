/*
 * Maps the current Rendering adapter's config through SettingsMapper on every call, and yields
 * null when no adapter is set.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.internal.SettingsMapper
import io.bidmachine.rendering.Rendering

internal object AdaptiveProviderLookup : () -> Any? {

    override fun invoke(): Any? {
        return Rendering.adapter?.let {
            SettingsMapper.map(it.config)
        }
    }
}

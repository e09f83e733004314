/*
 * Lists the targets an effect can apply to, each carrying the string key it exposes through
 * KeyProvider.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.KeyProvider

internal enum class EffectTarget(private val key: String) : KeyProvider {
    Self("self"),
    Screen("screen");

    override fun getKey(): String = key

    internal companion object
}

/*
 * Lists the four movement directions, each paired with the lowercase string key it exposes through
 * KeyProvider.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.KeyProvider

public enum class Direction(private val key: String) : KeyProvider {
    Left("left"),
    Right("right"),
    Up("up"),
    Down("down");

    override fun getKey(): String = key

    internal companion object
}

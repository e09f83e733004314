/*
 * Lists the four movement directions, each paired with the lowercase string key it exposes through
 * KeyProvider.
 */
package io.bidmachine.rendering.model.animation.effect

import io.bidmachine.util.KeyProvider

public enum class Direction(override val key: String) : KeyProvider {
    Left("left"),
    Right("right"),
    Up("up"),
    Down("down");

    internal companion object
}

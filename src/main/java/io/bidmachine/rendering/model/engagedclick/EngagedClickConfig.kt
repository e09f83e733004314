/*
 * Pairs a click origin with an engaged-click source.
 */
package io.bidmachine.rendering.model.engagedclick

public class EngagedClickConfig(
    public val clickType: ClickOrigin,
    public val clickMode: EngagedClickSource
) {
    internal companion object {
        /**
         * Used when no specific setup is given: a regular click origin with no engaged-click
         * source.
         */
        @JvmField
        val DEFAULT = EngagedClickConfig(
            ClickOrigin.REGULAR,
            EngagedClickSource.NONE
        )
    }
}

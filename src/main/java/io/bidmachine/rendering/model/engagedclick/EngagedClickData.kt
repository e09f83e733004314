/*
 * Bundles one engaged click: when it happened, optional settings and trigger, a required config,
 * and a flag for passive clicks that defaults to false.
 */
package io.bidmachine.rendering.model.engagedclick

public class EngagedClickData(
    public val timestamp: Long,
    public val settings: EngagedClickSettings?,
    public val config: EngagedClickConfig,
    public val trigger: EngagedClickTrigger?,
    public val allowPassive: Boolean = false
)

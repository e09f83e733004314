/*
 * Lists the engaged-click lifecycle actions; each constant keeps a lowercase string in value that
 * differs from its constant name.
 */
package io.bidmachine.rendering.model.engagedclick;

/**
 * Action types representing different engaged click lifecycle events.
 */
public enum EngagedClickAction {
    EXPAND("expand"),
    COLLAPSE("collapse"),
    VISUAL_DIFF("visual_diff");

    public final String value;

    EngagedClickAction(String value) {
        this.value = value;
    }
}

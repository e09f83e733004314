/*
 * Lists the creative profiles an engaged-click decision can give; each constant keeps its
 * lowercase string in value.
 */
package io.bidmachine.rendering.model.engagedclick;

/**
 * Creative profile of the engaged click.
 */
public enum ClickOrigin {
    REGULAR("regular"),
    LIKELY_PLAYABLE("likely_playable"),
    INTERACTIVE_HTML("interactive_html");

    public final String value;

    ClickOrigin(String value) {
        this.value = value;
    }
}

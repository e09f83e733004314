/*
 * Lists where an engaged-click profile decision came from; each constant keeps its lowercase
 * string in value.
 */
package io.bidmachine.rendering.model.engagedclick;

/**
 * Source of the engaged click profile decision.
 */
public enum EngagedClickSource {
    BID_ATTR_13("bid_attr_13"),
    ADM_HINT("adm_hint"),
	NONE("none");

    public final String value;

    EngagedClickSource(String value) {
        this.value = value;
    }
}

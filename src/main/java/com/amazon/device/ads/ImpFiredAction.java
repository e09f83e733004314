/*
 * Handles the impFired bridge command by telling the MRAID bridge an impression fired; the JSON
 * payload is ignored.
 */
package com.amazon.device.ads;

import org.json.JSONObject;

public class ImpFiredAction extends BridgeAction {
    public static final int TYPE = 0;

    @Override
    public final String getName() {
        return "impFired";
    }

    @Override
    public final void execute(JSONObject jSONObject, MraidBridge mraidBridge) {
        mraidBridge.onImpressionFired();
    }
}

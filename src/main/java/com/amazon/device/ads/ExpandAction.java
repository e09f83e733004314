/*
 * Handles the bridge command named expand by reading tracking URLs from the command's JSON and
 * asking the MRAID bridge to expand.
 */
package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpandAction extends BridgeAction {
    public static final int TYPE = 0;

    @Override
    public final String getName() {
        return "expand";
    }

    @Override
    public final void execute(JSONObject jSONObject, MraidBridge mraidBridge) throws JSONException {
        mraidBridge.expand(TrackingUrls.parse(jSONObject));
    }
}

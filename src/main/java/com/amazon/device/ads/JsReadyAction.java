/*
 * Handles the jsready command by marking the bridge ready, then applying any pending viewability
 * and dimensions held on the bridge and announcing the ad size to the page.
 */
package com.amazon.device.ads;

import org.json.JSONObject;

public class JsReadyAction extends BridgeAction {
    public static final int TYPE = 0;

    @Override
    public final String getName() {
        return "jsready";
    }

    @Override
    public final void execute(JSONObject jSONObject, MraidBridge mraidBridge) {
        mraidBridge.notifyCommand("jsready");
        mraidBridge.jsReady = true;
        Boolean bool = mraidBridge.pendingViewable;
        if (bool != null) {
            mraidBridge.setViewable(bool);
        }
        MraidBridge.Dimensions dimensions = mraidBridge.pendingDimensions;
        if (dimensions != null) {
            mraidBridge.updateDimensions(dimensions.width, dimensions.height);
        }
        // sizeChange is sent only when both width and height are positive. For example, 320 and 50
        // produce sizeChange(320, 50), while a 0 in either skips it.
        int i = mraidBridge.adWidth;
        if (i > 0) {
            int i2 = mraidBridge.adHeight;
            if (i2 > 0) {
                mraidBridge.runScript(String.format("window.mraidBridge.event.sizeChange(%d, %d);", Integer.valueOf(i), Integer.valueOf(i2)));
            }
        }
    }
}

/*
 * Logs the value a web view returns after evaluating a script, tagged with the script name given
 * at construction.
 */
package com.amazon.device.ads;

import android.webkit.ValueCallback;

public class ScriptValueCallback implements ValueCallback {
    public final String scriptName;

    public ScriptValueCallback(MraidBridge mraidBridge, String str) {
        this.scriptName = str;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        // Both a null reference and the text "null" count as no result, so neither is logged.
        if (str != null && !"null".equals(str)) {
            // read for its side effect only; the value is unused
            int i = MraidBridge.initMarker;
            Logger2.debug("t", "Value received:" + str + " for script " + this.scriptName);
        }
    }
}

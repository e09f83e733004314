/*
 * Turns a request result into JSON and sends it to Unity, aimed at the object named after the web
 * view and at the target method.
 */
package com.dralanix.uniwebview;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONObject;

public final class JsonResultReporter implements ResultReporter {
    @Override // com.dralanix.uniwebview.ResultReporter
    public final void reportResult(String target, WebViewHandle webView, RequestResult result) {
        HashMap map = new HashMap();
        map.put("identifier", result.identifier);
        map.put("resultCode", result.resultCode);
        map.put("data", result.data);
        JSONObject extra = result.extra;
        // Extra is added only when it is non-null, and as its string form, so it ends up as a
        // nested JSON string rather than an object.
        if (extra != null) {
            map.put("extra", String.valueOf(extra));
        }
        String json = new JSONObject(map).toString();
        sendResult(target, webView, json);
    }

    @Override // com.dralanix.uniwebview.ResultReporter
    public final void sendResult(String target, WebViewHandle webView, String json) {
        UnityPlayer.UnitySendMessage(webView.getName(), target, json);
    }
}

/*
 * Immutable message pairing a request id with the fixed type ShouldUniWebViewHandleRequest and a
 * JSON payload built from the URL; for url "page" the payload is {"url":"page"}.
 */
package com.dralanix.uniwebview;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

public final class ShouldHandleRequestMessage {
    public final String requestId;
    public final String messageType;
    public final String payload;

    public ShouldHandleRequestMessage(String requestId, String url) {
        String jSONObject = new JSONObject((Map<?, ?>) MapsKt.mapOf(TuplesKt.to("url", url))).toString();
        this.requestId = requestId;
        this.messageType = "ShouldUniWebViewHandleRequest";
        this.payload = jSONObject;
    }
}

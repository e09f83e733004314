/*
 * Holds a JSON string together with its JSONObject, which is parsed once when the payload is
 * built.
 */
package com.dralanix.uniwebview;

import org.json.JSONObject;

public final class JsonPayload {
    public final String json;
    public final JSONObject jsonObject;

    public JsonPayload(String json) {
        try {
            this.json = json;
            this.jsonObject = new JSONObject(json);
        } catch (Throwable thrown) {
            // Malformed JSON leaves the constructor as the original exception, without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Process-wide holder for server-supplied generic parameters, replaced as a whole on each update.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class SessionParams {
    public static final SessionParams INSTANCE = new SessionParams();
    /**
     * volatile, so a map swapped in on one thread is visible to readers on others. It starts
     * empty.
     */
    public static volatile Map<String, ? extends Object> genericParams = MapsKt.emptyMap();

    private SessionParams() {
    }

    public static void updateGenericParams(Map<String, ? extends Object> serverParams) {
        // A null input leaves the previous parameters in place.
        if (serverParams == null) {
            VelocityLogger.logDebug("", "[SessionGenericParams] genericParams absent from server response, skipping update");
            return;
        }
        // toMap copies, so later changes to serverParams do not reach the stored map.
        genericParams = MapsKt.toMap(serverParams);
        VelocityLogger.logDebug("", "[SessionGenericParams] Configured with " + serverParams.size() + " key(s)");
    }
}

/*
 * Logs a message at debug level under the API_INTERCEPTOR tag, indented by a box-drawing vertical
 * bar and two spaces.
 */
package unnamed;

public final class ApiLogger {

    public static void logIndented(String message) {
        VelocityLogger logger = VelocityLogger.INSTANCE;
        String prefixed = "\u2502  ".concat(message);
        logger.getClass();
        VelocityLogger.logDebug("API_INTERCEPTOR", prefixed);
    }
}

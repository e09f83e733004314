/*
 * Logging contract; warnings and errors add a numeric code and a throwable to the tag and message.
 */
package unnamed;

public interface Logger2 {

    void debug(String tag, String message);

    void info(String tag, String message);

    void logWarning(String tag, int code, String message, Throwable throwable);

    void logError(String tag, int code, String message, Throwable throwable);
}

/*
 * Creates one shared SdkLogger and one holder instance at class load.
 */
package unnamed;

public final class LoggerHolder {
    public static final LoggerHolder instance = new LoggerHolder();
    public static final VelocityLogger logger = VelocityLogger.INSTANCE;

    private LoggerHolder() {
    }
}

/*
 * Fans each log call out to every sink in the shared listeners list; with no sinks registered, a
 * call does nothing beyond its null checks. Each entry point maps to one sink method: logWithLevel
 * to logError, logError to logWarning, and logMessage and logDebug to info. The $default
 * variants fill in an empty tag and a null throwable from a bit mask before delegating.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Internal SDK logger. Forwards every message to the registered log sinks,
 * prefixing the tag with "MeltaVanSDK".
 */
public final class VelocityLogger {

   public static final VelocityLogger INSTANCE = new VelocityLogger();
   /**
    * Copy-on-write, so sinks can be added or removed while a call is iterating. Each loop works on
    * a snapshot of the list.
    */
   public static final CopyOnWriteArrayList<Logger2> listeners = new CopyOnWriteArrayList<>();

   /** The same sink list, under the name the remote config's debug switch uses. */
   public static final CopyOnWriteArrayList<Logger2> sinks = listeners;

   private VelocityLogger() {}

   private static String logTag(String tag) {
      return tag.length() == 0?"MeltaVanSDK":"MeltaVanSDK-".concat(tag);
   }

   /** Info level: goes to each sink's debug method, as logDebug goes to info. */
   public static void logInfo(String tag, String message) {
      for (Logger2 logger : listeners) {
         logger.debug(logTag(tag), message);
      }
   }

   public static void logInfoPublic(String tag, String message) {
      logInfo(tag, message);
   }

   /** Warning level with a numeric code (the call site's number) and an optional cause. */
   public static void logWarning(String tag, int code, String message, Throwable throwable) {
      for (Logger2 logger : listeners) {
         logger.logWarning(logTag(tag), code, message, throwable);
      }
   }

   public static void logWarning(String message, int code, Throwable throwable) {
      logWarning("", code, message, throwable);
   }

   public static void logWarning(String message, Throwable throwable) {
      logWarning("", 0, message, throwable);
   }

   public static void logWarning(String message, int code) {
      logWarning("", code, message, null);
   }

   public static void logWarning(String message) {
      logWarning("", 0, message, null);
   }

   public static void w(String tag, String message, int code) {
      logWarning(tag, code, message, null);
   }

   public static void warn(String tag, String message, int code) {
      logWarning(tag, code, message, null);
   }

   public static void logDefault(String tag, String message, int code) {
      logWarning(tag, code, message, null);
   }

   public static void logDefault(String message, int code) {
      logWarning("", code, message, null);
   }

   public static void logDefault(String tag, String message) {
      logWarning(tag, 0, message, null);
   }

   public static void logDefault(String message, int code, Throwable throwable) {
      logWarning("", code, message, throwable);
   }

   public static void logError(String tag, String message, Throwable throwable) {
      logError(tag, 0, message, throwable);
   }

   public static void logWarningWithCause(String tag, int code, String message, Throwable throwable) {
      logWarning(tag, code, message, throwable);
   }

   public static void logWarning(String tag, String message, int code) {
      logWarning(tag, code, message, null);
   }

   public static void logWarn(String tag, String message, int code) {
      logWarning(tag, code, message, null);
   }

   public static void logException(String message, int code) {
      logWithLevel("", code, message, null);
   }

   public static void logException(String message, int code, Throwable throwable) {
      logWithLevel("", code, message, throwable);
   }

   public static void error(String tag, int code, String message, Throwable throwable) {
      logWithLevel(tag, code, message, throwable);
   }

   public static void debug(String tag, String message) {
      logDebug(tag, message);
   }

   public static void info(String tag, String message) {
      logDebug(tag, message);
   }

   public static void d(String message) {
      logDebug("", message);
   }

   public static void i(String message) {
      logInfo("", message);
   }

   public static void i(String tag, String message) {
      logInfo(tag, message);
   }

   public static void d(String tag, String message) {
      logDebug(tag, message);
   }

   public static void e(String tag, String message, int code) {
      logError(tag, code, message, null);
   }

   public static void d(String message, Throwable throwable) {
      logDebug("", throwable == null ? message : message + ": " + throwable);
   }

   public static void w(String message) {
      logWarning("", 0, message, null);
   }

   public static void w(String message, Throwable throwable) {
      logWarning("", 0, message, throwable);
   }

   public static void logError(String tag, String message, int code) {
      logError(tag, code, message, null);
   }

   public static void logError(String message, int code) {
      logError("", code, message, null);
   }

   /**
    * The $default forms: bit 1 of mask replaces the tag with an empty string and bit 8 replaces
    * the throwable with null; the logger argument is not used.
    */
   public static void logWarning$default(VelocityLogger logger, String tag, String message, int code, Throwable throwable, int mask) {
      logWarning((mask & 1) != 0 ? "" : tag, code, message, (mask & 8) != 0 ? null : throwable);
   }

   public static void logWarning(VelocityLogger logger, String tag, String message, int code, Throwable throwable, int mask) {
      logWarning$default(logger, tag, message, code, throwable, mask);
   }

   public static void logDefault$default(VelocityLogger logger, String tag, String message, int code, Throwable throwable, int mask) {
      logWarning$default(logger, tag, message, code, throwable, mask);
   }

   public static void logDefault(VelocityLogger logger, String tag, String message, int code, Throwable throwable, int mask) {
      logWarning$default(logger, tag, message, code, throwable, mask);
   }

   public static void warn$default(VelocityLogger logger, String tag, String message, int code, Throwable throwable, int mask) {
      logWarning$default(logger, tag, message, code, throwable, mask);
   }

   public static void error$default(VelocityLogger logger, String tag, String message, int code, Throwable throwable, int mask) {
      logWithLevel$default(logger, tag, message, code, throwable, mask);
   }

   public static void e(String tag, String message, Throwable throwable) {
      logError(tag, 0, message, throwable);
   }

   public static void log(String message, int level, Throwable throwable) {
      logWithLevel("", level, message, throwable);
   }

   public static void logWithLevel(String tag, int level, String message, Throwable throwable) {
      tag.getClass();
      message.getClass();
      if(!listeners.isEmpty()) {
         Iterator iterator = listeners.iterator();
         iterator.getClass();

         while(iterator.hasNext()) {
            Logger2 logger = (Logger2)iterator.next();
            // An empty tag gives the plain MeltaVanSDK tag, while a tag such as Banner gives
            // MeltaVanSDK-Banner.
            String logTag = tag.length() == 0?"MeltaVanSDK":"MeltaVanSDK-".concat(tag);
            logger.logError(logTag, level, message, throwable);
         }
      }

   }

   /**
    * Only the tag is null-checked here; msg is passed to the sinks as given.
    */
   public static void logDebug(String tag, String msg) {
      tag.getClass();
      if(!listeners.isEmpty()) {
         Iterator iterator = listeners.iterator();
         iterator.getClass();

         while(iterator.hasNext()) {
            Logger2 logger = (Logger2)iterator.next();
            String logTag = tag.length() == 0?"MeltaVanSDK":"MeltaVanSDK-".concat(tag);
            logger.info(logTag, msg);
         }
      }

   }

   public static void logError$default(VelocityLogger logger, String tag, String message, int level, Exception exception, int mask) {
      // Bit 1 replaces the tag with an empty string and bit 8 replaces the exception with null.
      // Mask 9 does both, so the tag and exception arguments are ignored.
      String actualTag = (mask & 1) != 0 ? "" : tag;
      Exception actualException = (mask & 8) != 0 ? null : exception;
      logError(actualTag, level, message, actualException);
   }

   public static void logWithLevel$default(VelocityLogger logger, String tag, String message, int level, Throwable throwable, int mask) {
      String actualTag = (mask & 1) != 0 ? "" : tag;
      Throwable actualThrowable = (mask & 8) != 0 ? null : throwable;
      logWithLevel(actualTag, level, message, actualThrowable);
   }

   public static void logError(String tag, int errorCode, String message, Throwable throwable) {
      tag.getClass();
      if(!listeners.isEmpty()) {
         Iterator iterator = listeners.iterator();
         iterator.getClass();

         while(iterator.hasNext()) {
            Logger2 logger = (Logger2)iterator.next();
            String logTag = tag.length() == 0?"MeltaVanSDK":"MeltaVanSDK-".concat(tag);
            logger.logWarning(logTag, errorCode, message, throwable);
         }
      }

   }

   public static void logMessage(String tag, String message) {
      tag.getClass();
      message.getClass();
      if(!listeners.isEmpty()) {
         Iterator iterator = listeners.iterator();
         iterator.getClass();

         while(iterator.hasNext()) {
            Logger2 logger = (Logger2)iterator.next();
            String logTag = tag.length() == 0?"MeltaVanSDK":"MeltaVanSDK-".concat(tag);
            logger.info(logTag, message);
         }
      }

   }

   /**
    * The logger argument is not used; the message is logged with an empty tag, so the log tag is
    * plain MeltaVanSDK.
    */
   public static void logUntagged(VelocityLogger logger, String message) {
      logMessage("", message);
   }
}

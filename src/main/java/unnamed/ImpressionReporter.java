/*
 * Logs each impression URL at debug level, then, unless StringsKt.M returns true for it, passes a
 * new ImpressionTracker for that URL to f.s with the shared impressionTracker scope.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class ImpressionReporter {
    public static final CoroutineScopeHolder impressionTracker = new CoroutineScopeHolder();

    public static final ImpressionReporter instance = new ImpressionReporter();

    private ImpressionReporter() {
    }

    public static void trackImpression(String url) {
        // Throws NullPointerException on a null url, before anything is logged.
        url.getClass();

        VelocityLogger.INSTANCE.getClass();
        VelocityLogger.logDebug("", "trackImpression: " + url);

        if (StringsKt.isBlank(url)) {
            return;
        }

        ImpressionTracker tracker = new ImpressionTracker(url);
        kotlinx.coroutines.BuildersKt.launch(impressionTracker.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> {
            tracker.track();
            return kotlin.Unit.INSTANCE;
        });
    }
}

/*
 * Starts FullscreenAdActivity for only one presentation at a time. show first finds an Activity
 * behind the given Context, then claims a guard shared across the process in
 * SessionCounters.counter using a fresh token. It starts the activity with that token and the
 * rewarded flag, then posts a delayed task that holds the token and the callback. If the start
 * fails, the guard is released so that a later call can succeed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.meltavan.sdk.fullscreen.FullscreenAdActivity;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

public final class FullscreenPresenter {

    public static boolean show(
        Context context,
        boolean isRewarded,
        Function0 onSessionTimeout
    ) {
        context.getClass();
        Activity activity = null;
        Context resolvedContext = context;
        // Follows getBaseContext through nested wrappers until it finds an Activity. An Activity
        // is itself a ContextWrapper, so the Activity test has to come before the unwrap. A
        // context that is not a wrapper ends the search with no Activity.
        while (true) {
            if (!(resolvedContext instanceof ContextWrapper)) break;
            if (resolvedContext instanceof Activity) {
                activity = (Activity) resolvedContext;
                break;
            }
            resolvedContext = ((ContextWrapper) resolvedContext).getBaseContext();
            resolvedContext.getClass();
        }
        if (activity == null) {
            VelocityLogger.logDefault("FullscreenAdPresenter", "show() requires an Activity context — bare Application context rejected", 62);
            return false;
        }

        // A new token only takes the guard when no other session holds it.
        SessionCounters.INSTANCE.getClass();
        // The sequence advances even when the claim fails, so tokens are never reused. With the
        // sequence at 6, this call gets 7 and, if the counter is 0, sets it to 7; a second call in
        // the meantime gets 8, finds 7 in the counter and is rejected.
        long nextToken = SessionCounters.sequence.incrementAndGet();
        Long sessionToken = null;
        if (SessionCounters.counter.compareAndSet(0L, nextToken)) {
            sessionToken = nextToken;
        }
        if (sessionToken != null) {
            long token = sessionToken;
            Intent intent = new Intent(activity, FullscreenAdActivity.class)
                .putExtra("vlc_fullscreen_session_token", token)
                .putExtra("vlc_fullscreen_is_rewarded", isRewarded);
            intent.getClass();
            try {
                startActivitySafely(activity, intent);
                VelocityLogger.INSTANCE.getClass();
                VelocityLogger.logDebug("FullscreenAdPresenter", "starting FullscreenAdActivity (session=" + token + ")");
                // An m holding the token and the callback is posted to the main looper 5000 ms
                // after the start, and only when the start succeeded.
                new Handler(Looper.getMainLooper()).postDelayed(() -> releaseUnconfirmed(token, onSessionTimeout), 5000L);
                return true;
            } catch (Exception e) {
                SessionCounters.INSTANCE.getClass();
                AtomicLong atomicLong = SessionCounters.counter;
                // The guard is cleared whether the counter holds the token or its negation, and it
                // is left alone if another token holds it.
                if (!atomicLong.compareAndSet(-token, 0L)) {
                    atomicLong.compareAndSet(token, 0L);
                }
                VelocityLogger.INSTANCE.getClass();
                VelocityLogger.logError("FullscreenAdPresenter", 61, "startActivity failed — guard released (session=" + token + ")", e);
                return false;
            }
        }
        VelocityLogger.INSTANCE.getClass();
        VelocityLogger.logDebug("FullscreenAdPresenter", "rejected — another fullscreen ad is already presenting");
        return false;
    }

    /** The session-timeout guard: frees the guard if the activity never confirmed this session. */
    static void releaseUnconfirmed(long sessionId, Function0 function) {
        // Suppose sessionId is 42: if the counter still holds 42, it becomes 0, the dropped
        // launch is logged and the callback runs. If the counter now holds 43 from a newer
        // session, nothing happens, so a late timeout cannot clear a newer session's guard.
        AtomicLong atomicLong = SessionCounters.counter;
        // Only releases the guard if it still holds this session
        if (atomicLong.compareAndSet(sessionId, 0L)) {
            VelocityLogger.logDefault("FullscreenAdPresenter",
                    "FullscreenAdActivity never confirmed start (session=" + sessionId + ") — launch silently dropped, guard released", 63);
            // The callback is optional; the guard is released even when it is null.
            if (function != null) {
                function.invoke();
            }
        }
    }

    public static void startActivitySafely(Activity activity, Intent intent) {
        if (intent == null) return;
        activity.startActivity(intent);
    }
}

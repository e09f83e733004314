// Stand-in for the Unity player's launcher activity (the game engine is the host and is not rebuilt).
// Its "game script" does the host's part only: it calls the plug-ins' entry points as the game
// would and prints what comes back.
package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Bundle;
import android.util.Log;

import com.moloco.sdk.internal.error.crash.CrashReportingManager;
import com.moloco.sdk.internal.error.crash.SdkPackageMatcher;
import com.moloco.sdk.internal.error.crash.data.network.SentryDsn;
import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import crashcollector.CrashCollector;

public class UnityPlayerActivity extends Activity {
    public static final String TAG = "GameScript";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("started " + getClass().getName());
        runGameScript();
    }

    /** The game's calls into the plug-ins. */
    protected void runGameScript() {
        CrashReportingManager molocoCrashes = runMolocoCrashReporting();
        runMolocoAnrReporting(molocoCrashes);
    }

    /** Moloco crash reporting: an SDK crash on a worker thread is stored, then uploaded. */
    private CrashReportingManager runMolocoCrashReporting() {
        try (CrashCollector collector = new CrashCollector()) {
            System.setProperty(SentryDsn.DSN_SETTING, collector.dsn());
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> print("game's handler caught " + e + " on " + t.getName()));
            CrashReportingManager crashes = CrashReportingManager.install(this);
            crashOn(new Thread(() -> SdkPackageMatcher.matchesSdkPackage(null), "sdk-worker"));
            crashOn(new Thread(() -> { throw new IllegalStateException("game bug"); }, "game-worker"));
            for (PersistedCrashReport report : crashes.storedReports().get()) {
                print("moloco stored report " + report.getId() + " for " + report.getEndpoint() + ": " + report.getBody());
            }
            print("moloco sender: " + crashes.sendPendingReports().get());
            for (String envelope : collector.envelopes) {
                print("crash collector received (" + collector.authHeaders + "): " + envelope.replace("\n", " | "));
            }
            print("moloco reports left: " + crashes.storedReports().get().size());
            return crashes;
        } catch (Exception e) {
            print("moloco crash reporting failed: " + e);
            return null;
        } finally {
            System.clearProperty(SentryDsn.DSN_SETTING);
        }
    }

    /** Moloco ANR reporting over an exit record the device holds from an earlier run. */
    private void runMolocoAnrReporting(CrashReportingManager crashes) {
        if (crashes == null) {
            return;
        }
        String dump = "\"main\" prio=5 tid=1 Blocked\n"
                + "  at com.moloco.sdk.internal.error.crash.anr.ThreadDumpParser.parse(ThreadDumpParser.kt:30)\n"
                + "  at android.os.Looper.loop(Looper.java:288)\n"
                + "\"Signal Catcher\" daemon prio=10 tid=2 Runnable\n"
                + "  at java.lang.Object.wait(Native Method)\n";
        try {
            addExitRecord(ApplicationExitInfo.REASON_ANR, System.currentTimeMillis() - 60_000L, "Input dispatching timed out",
                    new ByteArrayInputStream(dump.getBytes(StandardCharsets.UTF_8)));
            print("moloco ANR reports stored: " + crashes.recordAnrReports());
            print("moloco ANR reports stored on the next start: " + crashes.recordAnrReports());
            for (PersistedCrashReport report : crashes.storedReports().get()) {
                print("moloco stored report " + report.getId() + ": " + report.getBody());
            }
        } catch (Exception e) {
            print("moloco ANR reporting failed: " + e);
        }
    }

    private void crashOn(Thread thread) throws InterruptedException {
        thread.start();
        thread.join();
    }

    /** The device's part: an exit record in the ActivityManager (Robolectric's, here). */
    private void addExitRecord(int reason, long timestamp, String description, InputStream trace) throws Exception {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Class<?> builderClass = Class.forName("org.robolectric.shadows.ShadowActivityManager$ApplicationExitInfoBuilder");
        Object builder = builderClass.getMethod("newBuilder").invoke(null);
        builderClass.getMethod("setReason", int.class).invoke(builder, reason);
        builderClass.getMethod("setTimestamp", long.class).invoke(builder, timestamp);
        builderClass.getMethod("setDescription", String.class).invoke(builder, description);
        builderClass.getMethod("setImportance", int.class).invoke(builder, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        builderClass.getMethod("setProcessName", String.class).invoke(builder, getPackageName());
        builderClass.getMethod("setTraceInputStream", InputStream.class).invoke(builder, trace);
        Object info = builderClass.getMethod("build").invoke(builder);
        Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, am);
        shadow.getClass().getMethod("addApplicationExitInfo", Object.class).invoke(shadow, info);
    }

    protected void print(String line) {
        Log.i(TAG, line);
        System.out.println("[game] " + line);
    }
}

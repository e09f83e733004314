package com.unity3d.player;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the start. Launches the Unity player stand-in (the game's launcher activity) under
 * Robolectric; its game script calls the plug-ins and prints what comes back.
 * Its name matches none of Surefire's default patterns, so `mvn test` skips it; run it with
 *   mvn -B -q test -Dtest=HostRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.dralanix.uniwebview.WebEngineStandIn.class)
public class HostRun {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("[host] " + activity.getClass().getName() + " resumed, title=" + activity.getTitle());
    }
}

// Stand-in for the Unity player's logger (com.unity3d.player.ui.t): writes to Logcat at the given priority.
package com.unity3d.player.ui;

import android.util.Log;

public final class t {
    public static void a(int priority, String message) {
        Log.println(priority, "Unity", String.valueOf(message));
    }
}

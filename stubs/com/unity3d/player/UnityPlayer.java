// Stand-in for the Unity player's Java side that plug-ins use: the game's activity, and the
// messages they send to the game's objects (delivered to the player stand-in's game script).
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent, as "gameObject.method: message", in order. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(gameObject + "." + method + ": " + message);
        if (currentActivity instanceof UnityPlayerActivity) {
            ((UnityPlayerActivity) currentActivity).onUnityMessage(gameObject, method, message);
        }
    }
}

// Stand-in for the Unity player's launcher activity (the game engine is the host and is not rebuilt).
// Its "game script" does the host's part only: it calls the plug-ins' entry points as the game
// would and prints what comes back.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import wisdom.library.api.agesignals.SwAgeSignalsManager;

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
        askAgeSignals();
    }

    private void askAgeSignals() {
        new SwAgeSignalsManager(this).requestAgeSignals(this, json -> print("age signals: " + json));
    }

    protected void print(String line) {
        Log.i(TAG, line);
        System.out.println("[game] " + line);
    }
}

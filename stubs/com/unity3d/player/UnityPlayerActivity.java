// Stand-in for the Unity player's launcher activity (the game engine is the host and is not rebuilt).
// Its "game script" does the host's part only: it calls the plug-ins' entry points as the game
// would and prints what comes back.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dralanix.uniwebview.UniWebViewInterface;

import wisdom.library.api.agesignals.SwAgeSignalsManager;

public class UnityPlayerActivity extends Activity {
    public static final String TAG = "GameScript";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        print("started " + getClass().getName());
        runGameScript();
    }

    /** The game's calls into the plug-ins. */
    protected void runGameScript() {
        askAgeSignals();
        openWebView();
    }

    private void askAgeSignals() {
        new SwAgeSignalsManager(this).requestAgeSignals(this, json -> print("age signals: " + json));
    }

    /** Messages the plug-ins send the game's objects (UnityPlayer.UnitySendMessage). */
    protected void onUnityMessage(String gameObject, String method, String message) {
        print("message to " + gameObject + "." + method + ": " + message);
        if ("web".equals(gameObject)) {
            onWebViewMessage(method, message);
        }
    }

    /** The web view plug-in: a view over the game with a page from the assets and the toolbar's texts set. */
    private void openWebView() {
        UniWebViewInterface.init("web", 0, 0, 1080, 1600);
        UniWebViewInterface.setDoneButtonText("web", "Close");
        UniWebViewInterface.setGoBackButtonText("web", "Prev");
        UniWebViewInterface.setGoForwardButtonText("web", "Next");
        print("web view opened, toolbar texts set; canGoBack=" + UniWebViewInterface.canGoBack("web"));
        UniWebViewInterface.load("web", "file:///android_asset/uniwebview/index.html");
    }

    // A second page after the first; on it a script, whose result closes the view.
    private void onWebViewMessage(String method, String message) {
        if ("PageFinished".equals(method) && message.contains("index.html")) {
            UniWebViewInterface.loadHTMLString("web", "<h1>Second</h1>", "https://game.example/second.html");
        } else if ("PageFinished".equals(method)) {
            print("canGoBack=" + UniWebViewInterface.canGoBack("web"));
            UniWebViewInterface.evaluateJavaScript("web", "'six times seven is ' + 6 * 7", "answer");
        } else if ("EvalJavaScriptFinished".equals(method)) {
            UniWebViewInterface.destroy("web");
            print("web view closed; canGoBack=" + UniWebViewInterface.canGoBack("web"));
        }
    }

    protected void print(String line) {
        Log.i(TAG, line);
        System.out.println("[game] " + line);
    }
}

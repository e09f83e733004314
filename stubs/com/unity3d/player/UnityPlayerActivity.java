// Stand-in for the Unity player's launcher activity (the game engine is the host and is not rebuilt).
// Its "game script" does the host's part only: it calls the plug-ins' entry points as the game
// would and prints what comes back.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedDispatcher;

import com.unity3d.player.ui.BackPressedHandler;
import com.unity3d.player.ui.InputForwardingLayout;
import com.unity3d.player.ui.NetworkConnectivityMonitor;

import com.dralanix.uniwebview.UniWebViewInterface;

import wisdom.library.api.agesignals.SwAgeSignalsManager;

public class UnityPlayerActivity extends Activity {
    public static final String TAG = "GameScript";

    public UnityPlayerForActivityOrService player;
    public InputForwardingLayout playerLayout;
    public NetworkConnectivityMonitor networkMonitor;
    public BackPressedHandler backPressedHandler;
    protected final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(() -> super.onBackPressed());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        startPlayer();
        print("started " + getClass().getName());
        runGameScript();
    }

    /** The player's own part: its root view, the network monitor and the back handler. */
    protected void startPlayer() {
        player = new UnityPlayerForActivityOrService(this);
        playerLayout = new InputForwardingLayout(this, player);
        setContentView(playerLayout);
        networkMonitor = new NetworkConnectivityMonitor(this);
        // Back reaches the game as the back key, through the player.
        backPressedHandler = new BackPressedHandler(() -> player.injectEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        backPressedHandler.registerOnBackPressedCallback(backDispatcher);
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    /** The game's calls into the plug-ins. */
    protected void runGameScript() {
        askAgeSignals();
        networkType();
        backButton();
        inputField();
        touchInput();
        openWebView();
    }

    private void networkType() {
        print("network type: " + networkMonitor.networkType + " (0 none, 1 cellular, 2 other)");
    }

    private void backButton() {
        onBackPressed();
        print("back reached the game as the back key: " + (((KeyEvent) player.lastEvent).getKeyCode() == KeyEvent.KEYCODE_BACK));
    }

    private void inputField() {
        F input = new F(this);
        input.setInputFieldCallback(new P0() {
            @Override
            public void a() {
                print("input field: cancelled");
            }

            @Override
            public void a(String text) {
                print("input field: OK with \"" + text + "\"");
            }

            @Override
            public void b() {
                print("input field: closed");
            }
        });
        input.open("", 0, true, false, false, false, "Your name", 16, false, false);
        input.editText.setText("Commander");
        input.layout.okButton.performClick();
        input.open("", 0, true, false, false, false, "Your name", 16, false, false);
        input.onBackPressed();
    }

    private void touchInput() {
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        print("touch reached the player: " + playerLayout.dispatchTouchEvent(touch) + ", " + MotionEvent.actionToString(((MotionEvent) player.lastEvent).getAction()));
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

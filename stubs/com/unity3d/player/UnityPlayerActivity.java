// Stand-in for the Unity player's launcher activity (the game engine is the host and is not rebuilt).
// Its "game script" does the host's part only: it calls the plug-ins' entry points as the game
// would and prints what comes back.
package com.unity3d.player;

import adserver.AdServerStandIn;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import com.google.gson.JsonObject;
import io.meltavan.sdk.MeltaVan;
import io.meltavan.sdk.MeltaVanPluginBridge;
import io.meltavan.sdk.listeners.MeltaVanInitListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.MeltaVanInitRequest;
import java.io.IOException;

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
        initAdsSdk();
    }

    /**
     * The ads SDK: the Unity plug-in names itself, initialises the SDK and sets consent; the result
     * is printed when the SDK calls back. The ad server stand-in runs unless -Dadserver=off, which
     * points the SDK at a closed port on this machine instead.
     */
    private void initAdsSdk() {
        AdServerStandIn server = null;
        if ("off".equals(System.getProperty("adserver"))) {
            System.setProperty(AdServerStandIn.SERVER_URL_PROPERTY, "http://127.0.0.1:9");
        } else {
            try {
                server = AdServerStandIn.start();
            } catch (IOException e) {
                print("ad server stand-in did not start: " + e);
            }
        }
        MeltaVanPluginBridge.setPluginInfo("unity", "2022.3.62");
        MeltaVan.INSTANCE.initSDK(this, new MeltaVanInitRequest.Builder("conquer-countries").build(), new MeltaVanInitListener() {
            @Override public void onInitSuccess() {
                print("ads sdk init success, initialized=" + MeltaVan.INSTANCE.isInitialized());
            }
            @Override public void onInitFailed(MeltaVanError error) {
                print("ads sdk init failed: " + error);
            }
        });
        MeltaVan.INSTANCE.setConsent(true);
        print("ads sdk " + MeltaVan.INSTANCE.getSdkVersion() + " initialising");
        // The game's loading screen waits a few seconds for the SDK before going on.
        long until = System.currentTimeMillis() + 5000;
        while (!MeltaVan.INSTANCE.isInitialized() && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (server != null) {
            for (AdServerStandIn.Received init : server.received("/mobile/init")) {
                JsonObject app = init.body.getAsJsonObject("metadata").getAsJsonObject("mobileMetadata");
                print("ad server got " + init.path + ": appKey=" + init.body.get("appKey") + ", plugin=" + app.get("pluginType")
                        + " " + app.get("pluginVersion") + ", device token=" + app.get("placementId"));
            }
            server.stop();
        }
    }

    protected void print(String line) {
        Log.i(TAG, line);
        System.out.println("[game] " + line);
    }
}

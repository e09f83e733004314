// Stand-in for the Unity player core: it takes the input the player's views forward and keeps it for the game.
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;

public class UnityPlayerForActivityOrService {
    public final Context context;
    public InputEvent lastEvent;

    public UnityPlayerForActivityOrService(Context context) {
        this.context = context;
    }

    public boolean injectEvent(InputEvent event) {
        this.lastEvent = event;
        return true;
    }
}

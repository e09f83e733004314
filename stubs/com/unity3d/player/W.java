// Stand-in for the Unity player's view: the surface the engine renders into, with its overlay state.
package com.unity3d.player;

import android.view.SurfaceView;

import com.unity3d.player.ui.w;

public class W extends SurfaceView {
    public w a;

    public W(UnityPlayerForActivityOrService player) {
        super(player.context);
    }
}

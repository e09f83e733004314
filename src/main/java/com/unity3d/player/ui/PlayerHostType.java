/*
 * Two player host kinds, each mapped to a fixed int code, 0 and 1.
 */
package com.unity3d.player.ui;

public enum PlayerHostType {
    ActivityOrService(0),
    GameActivity(1);
    
    public final int value;

    PlayerHostType(int i) {
        this.value = i;
    }
}

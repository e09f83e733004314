// Stand-in for the Unity player's overlay state on the player view: a value above zero blocks touch input.
package com.unity3d.player.ui;

public class w {
    public float a;
}

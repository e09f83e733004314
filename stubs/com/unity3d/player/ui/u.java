// Stand-in for the Unity player's surface layer base; its behaviour belongs to the engine, which is not rebuilt.
package com.unity3d.player.ui;

public class u {
}

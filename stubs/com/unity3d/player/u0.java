// Stand-in for the Unity player's input field style (fonts and colours the engine picks); nothing reads it here.
package com.unity3d.player;

public class u0 {
}

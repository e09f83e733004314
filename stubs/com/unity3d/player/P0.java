// Stand-in for the Unity player's input field callback, which hands the soft-input results to the game.
package com.unity3d.player;

public interface P0 {
    /** The input was cancelled (back or a touch outside). */
    void a();

    /** OK was pressed with this text. */
    void a(String text);

    /** The input field closed. */
    void b();
}

package com.unity3d.player.ui;

/**
 * Empty interface with no methods; implementing it only tags a type.
 */
public interface PlayerOverlay {
}

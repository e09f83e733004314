/*
 * Final subclass that adds no fields or methods to its parent.
 */
package com.unity3d.player.ui;

public final class DefaultSurfaceLayer extends u {
}

/*
 * The screen orientation a template ad asks for.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

public enum Orientation {
    None
}

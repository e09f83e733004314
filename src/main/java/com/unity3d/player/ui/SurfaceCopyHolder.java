/*
 * Holds a Context and a SurfaceCopyView slot, null until assigned; PixelCopyListener reads the
 * context.
 */
package com.unity3d.player.ui;

import android.content.Context;

public final class SurfaceCopyHolder {
    public final Context context;
    public SurfaceCopyView copyView = null;

    public SurfaceCopyHolder(Context context) {
        this.context = context;
    }
}

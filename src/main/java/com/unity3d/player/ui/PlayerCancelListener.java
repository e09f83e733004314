/*
 * Cancel listener that reads the P0 callback from its F owner's field f at cancel time and calls
 * a() on it, doing nothing if none is set.
 */
package com.unity3d.player.ui;

import android.content.DialogInterface;

import com.unity3d.player.F;
import com.unity3d.player.P0;

public final class PlayerCancelListener implements DialogInterface.OnCancelListener {
    public final F owner;

    public PlayerCancelListener(F f) {
        this.owner = f;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        P0 callback = this.owner.f;
        if (callback != null) {
            callback.a();
        }
    }
}

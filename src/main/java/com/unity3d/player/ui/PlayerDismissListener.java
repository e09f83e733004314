/*
 * Dismiss listener that calls invokeOnClose on its F owner each time the dialog is dismissed; the
 * dialog argument is ignored.
 */
package com.unity3d.player.ui;

import android.content.DialogInterface;

import com.unity3d.player.F;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final F owner;

    public PlayerDismissListener(F f) {
        this.owner = f;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.invokeOnClose();
    }
}

/*
 * Dialog click listener with no target object: variant 0 forwards the dialog and clicked button
 * index to p0.a, and any other variant forwards them to the static SwAppUpdateManagerWrapper.a.
 */
package com.dralanix.uniwebview;

import android.content.DialogInterface;

import wisdom.library.store.SwAppUpdateManagerWrapper;

public final class DialogClickDelegate implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogClickDelegate(int i) {
        this.variant = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                p0.a(dialogInterface, i);
                return;
            default:
                SwAppUpdateManagerWrapper.a(dialogInterface, i);
                return;
        }
    }
}

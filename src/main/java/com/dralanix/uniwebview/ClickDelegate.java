/*
 * Routes a dialog button click to one of four static handlers, picked by the variant fixed at
 * construction, passing the stored target, the dialog and the clicked button index. The target is
 * cast to the type that variant's handler takes, so a non-null target of the wrong type fails with
 * ClassCastException only when the click arrives.
 */
package com.dralanix.uniwebview;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

import wisdom.library.store.SwAppUpdateManagerWrapper;

public final class ClickDelegate implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object target;

    public ClickDelegate(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                e0.a((JsPromptResult) this.target, dialogInterface, i);
                return;
            case 1:
                f0.a((HttpAuthHandler) this.target, dialogInterface, i);
                return;
            case 2:
                NativeAdPresenter.a((NativeAdPresenter) this.target, dialogInterface, i);
                return;
            // Any variant other than 0, 1 or 2, negatives included, lands here.
            default:
                SwAppUpdateManagerWrapper.c((SwAppUpdateManagerWrapper) this.target, dialogInterface, i);
                return;
        }
    }
}

/*
 * Sets view to INVISIBLE, which hides it but keeps its layout space; errors go to
 * SafeRunnable.onError.
 */
package io.bidmachine.util;

import android.view.View;

public final class ViewInvisibleAction implements SafeRunnable {

    public final View view;

    public ViewInvisibleAction(
            View view
    ) {
        this.view = view;
    }

    @Override
    public final void perform() {
        view.setVisibility(View.INVISIBLE);
    }
}

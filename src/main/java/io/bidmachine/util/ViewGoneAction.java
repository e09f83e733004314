/*
 * Sets view to GONE, so it takes no layout space; as a SafeRunnable, errors never escape run().
 */
package io.bidmachine.util;

import android.view.View;

public final class ViewGoneAction implements SafeRunnable {

    public final View view;

    public ViewGoneAction(
            View view
    ) {
        this.view = view;
    }

    @Override
    public final void perform() {
        view.setVisibility(View.GONE);
    }
}

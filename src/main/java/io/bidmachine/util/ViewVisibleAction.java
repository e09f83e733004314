/*
 * Sets view to VISIBLE when run; errors are routed to SafeRunnable.onError rather than thrown.
 */
package io.bidmachine.util;

import android.view.View;

public final class ViewVisibleAction implements SafeRunnable {

    public final View view;

    public ViewVisibleAction(
            View view
    ) {
        this.view = view;
    }

    @Override
    public final void perform() {
        view.setVisibility(View.VISIBLE);
    }
}

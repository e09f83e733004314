/*
 * Applies params to view when run; as a SafeRunnable, any exception from setLayoutParams goes to
 * onError instead of escaping run().
 */
package io.bidmachine.util;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutParamsAction implements SafeRunnable {

    public final View view;
    public final ViewGroup.LayoutParams params;

    public LayoutParamsAction(
            View view,
            ViewGroup.LayoutParams params
    ) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void perform() {
        view.setLayoutParams(params);
    }
}

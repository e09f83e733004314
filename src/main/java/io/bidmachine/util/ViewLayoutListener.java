/*
 * Layout listener that fires once: on the first layout change it unregisters itself and resumes
 * continuation with the laid-out view through a ContinuationViewResumer.
 */
package io.bidmachine.util;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {

    public final View view;
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public ViewLayoutListener(
            View view,
            kotlinx.coroutines.CancellableContinuation continuation
    ) {
        this.view = view;
        this.continuation = continuation;
    }

    @Override
    public final void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        // Unregistering first keeps later layout passes from resuming the continuation again.
        view.removeOnLayoutChangeListener(this);

        Function0<Unit> function = new ContinuationViewResumer(continuation, v);

        // While the view is still in a layout pass, resumption is posted to run afterwards; if
        // post returns false, it runs at once.
        if (v.isInLayout()) {
            boolean isPosted = v.post(new FunctionRunnable(function));
            if (!isPosted) {
                function.invoke();
            }
        } else {
            function.invoke();
        }
    }
}

/*
 * Adapts a Kotlin Function0 to Runnable so it can be passed to View.post; exceptions from the
 * function propagate out of run().
 */
package io.bidmachine.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FunctionRunnable implements Runnable {

    public final Function0<Unit> function;

    public FunctionRunnable(
            Function0<Unit> function
    ) {
        this.function = function;
    }

    @Override
    public final void run() {
        function.invoke();
    }
}

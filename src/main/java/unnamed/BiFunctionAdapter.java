/*
 * Lets a yn0 be used where a java.util.function.BiFunction is required by forwarding both
 * arguments to its invoke.
 */
package unnamed;

import com.inmobi.media.yn0;

import java.util.function.BiFunction;

public final class BiFunctionAdapter implements BiFunction {

    public final yn0 delegate;

    public BiFunctionAdapter(yn0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object arg1, Object arg2) {
        return this.delegate.invoke(arg1, arg2);
    }
}

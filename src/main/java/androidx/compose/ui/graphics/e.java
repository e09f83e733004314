/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator: the input is boxed as a Double, passed to the
 * function, and the result is cast to Number and unboxed.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class e implements DoubleUnaryOperator {
    public final int a;
    public final Function1 b;

    public e(int i, Function1 function) {
        this.a = i;
        this.b = function;
    }

    @Override // java.util.function.DoubleUnaryOperator
    public final double applyAsDouble(double d) {
        // A null result throws NullPointerException, and a result that is not a Number throws
        // ClassCastException.
        switch (this.a) {
            case 0:
                return ((Number) this.b.invoke(Double.valueOf(d))).doubleValue();
            default:
                return ((Number) this.b.invoke(Double.valueOf(d))).doubleValue();
        }
    }
}

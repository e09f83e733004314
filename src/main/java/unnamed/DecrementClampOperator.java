/*
 * Maps i to max(0, i − 1): 3 gives 2, while 0 and -5 both give 0.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

/** Decrements by one, never going below zero. */
public final class DecrementClampOperator implements IntUnaryOperator {

    @Override
    public final int applyAsInt(int i) {
        UniqueIds ids = UniqueIds.INSTANCE;
        return Math.max(0, i - 1);
    }
}

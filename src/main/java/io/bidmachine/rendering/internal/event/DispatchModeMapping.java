/*
 * Builds a lookup from ExecutionMode ordinal to a switch index: Parallel maps to 1 and Sequence to
 * 2. Any other mode keeps 0.
 */
package io.bidmachine.rendering.internal.event;

import io.bidmachine.rendering.model.ExecutionMode;

public abstract class DispatchModeMapping {
    public static final int[] $SwitchMap$io$bidmachine$rendering$model$ExecutionMode;

    static {
        int[] map = new int[ExecutionMode.values().length];
        // The NoSuchFieldError guard means a constant missing at runtime leaves its slot at 0 and
        // class initialization still succeeds.
        try {
            map[ExecutionMode.Parallel.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ExecutionMode.Sequence.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$bidmachine$rendering$model$ExecutionMode = map;
    }
}

/*
 * Maps each EdgeSampler.Edge ordinal to a switch index: Top 1, Bottom 2, Left 3, Right 4. An edge
 * with no entry keeps index 0.
 */
package io.bidmachine.rendering.internal.meanbackground;

public abstract class EdgeSwitchMap {
    public static final int[] $SwitchMap$io$bidmachine$rendering$internal$meanbackground$EdgeSampler$Edge;

    static {
        int[] map = new int[EdgeSampler.Edge.values().length];
        // Each entry has its own try, so a constant missing at runtime only leaves its slot at 0
        // and does not stop initialization.
        try {
            map[EdgeSampler.Edge.Top.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[EdgeSampler.Edge.Bottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[EdgeSampler.Edge.Left.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[EdgeSampler.Edge.Right.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$bidmachine$rendering$internal$meanbackground$EdgeSampler$Edge = map;
    }
}

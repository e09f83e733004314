/*
 * Maps each CornerSampler.Corner ordinal to a switch index: TopLeft 1, TopRight 2, BottomLeft 3,
 * BottomRight 4. A corner with no entry keeps 0.
 */
package io.bidmachine.rendering.internal.meanbackground;

public abstract class CornerSwitchMap {
    public static final int[] $SwitchMap$io$bidmachine$rendering$internal$meanbackground$CornerSampler$Corner;

    static {
        int[] map = new int[CornerSampler.Corner.values().length];
        // Each entry has its own try, so a missing constant zeroes only its own slot and
        // initialization still completes.
        try {
            map[CornerSampler.Corner.TopLeft.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CornerSampler.Corner.TopRight.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[CornerSampler.Corner.BottomLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[CornerSampler.Corner.BottomRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$bidmachine$rendering$internal$meanbackground$CornerSampler$Corner = map;
    }
}

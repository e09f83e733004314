/*
 * Maps each Gradient.Orientation ordinal to a fixed case number from 1 to 7; for example,
 * TOP_BOTTOM maps to 1 and LEFT_RIGHT to 7.
 */
package io.bidmachine.util.gradient;

/**
 * Switch mapping from {@link Gradient.Orientation} ordinals to case indices.
 */
public abstract class GradientDirectionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from values(), so any constant not assigned below keeps 0, a value no
        // case number uses.
        int[] mapping = new int[Gradient.Orientation.values().length];
        try {
            // Each assignment is guarded separately, so a NoSuchFieldError for one constant skips
            // only that entry and does not fail class initialization.
            mapping[Gradient.Orientation.TOP_BOTTOM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gradient.Orientation.TR_BL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gradient.Orientation.RIGHT_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gradient.Orientation.BR_TL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gradient.Orientation.BOTTOM_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gradient.Orientation.BL_TR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gradient.Orientation.LEFT_RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Maps each MraidState constant's ordinal to a fixed case number, LOADING 1 through HIDDEN 5, so
 * switches can branch on states by those numbers.
 */
package com.amazon.device.ads;

// ordinal lookup table for switching on MraidState
public abstract class AdStateSwitchMap {
    public static final int[] $SwitchMap$com$amazon$device$ads$MraidState = new int[MraidState.values().length];

    static {
        // Each slot is guarded separately, so a constant missing at runtime leaves only its own
        // slot at 0, which matches no case.
        try {
            $SwitchMap$com$amazon$device$ads$MraidState[MraidState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazon$device$ads$MraidState[MraidState.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazon$device$ads$MraidState[MraidState.RESIZED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazon$device$ads$MraidState[MraidState.EXPANDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazon$device$ads$MraidState[MraidState.HIDDEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}

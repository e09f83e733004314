/*
 * Maps each AdViewController.State ordinal to a fixed case number: LOADING 1, DESTROYED 2, LOADED
 * 3, RENDERING 4. The array is sized from values(), so any other state keeps 0, and a constant
 * missing at run time hits the caught NoSuchFieldError and also stays 0.
 */
package unnamed;

public abstract class AdStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$AdViewController$State;

    static {
        int[] mapping = new int[AdViewController.State.values().length];
        try {
            mapping[AdViewController.State.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdViewController.State.DESTROYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdViewController.State.LOADED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdViewController.State.RENDERING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$AdViewController$State = mapping;
    }
}

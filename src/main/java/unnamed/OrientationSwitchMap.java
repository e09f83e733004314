/*
 * Maps each Orientation constant's ordinal to a fixed case number, Portrait 1, Landscape 2, Any 3;
 * a constant missing at run time raises NoSuchFieldError, which is caught, leaving its slot at 0.
 */
package unnamed;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$unnamed$Orientation;

    static {
        int[] mapping = new int[Orientation.values().length];
        try {
            mapping[Orientation.Portrait.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Orientation.Landscape.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Orientation.Any.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Orientation = mapping;
    }
}

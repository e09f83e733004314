/*
 * At class initialization, fills two arrays indexed by enum ordinal, giving each LoadRejection and
 * ShowRejection constant a case number that counts up from 1. Each array is sized from the enum's
 * current values(), so an ordinal lookup always stays in bounds, and any slot left unset holds 0.
 */
package unnamed;

// Ordinal lookup tables for switches over the guard enums.
public abstract class StateSwitchMaps {
    public static final int[] $SwitchMap$unnamed$AdStateGuard$LoadRejection;
    public static final int[] $SwitchMap$unnamed$AdStateGuard$ShowRejection;

    static {
        int[] loadMap = new int[AdStateGuard.LoadRejection.values().length];
        try {
            loadMap[AdStateGuard.LoadRejection.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loadMap[AdStateGuard.LoadRejection.DESTROYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loadMap[AdStateGuard.LoadRejection.SPENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$AdStateGuard$LoadRejection = loadMap;
        int[] showMap = new int[AdStateGuard.ShowRejection.values().length];
        try {
            showMap[AdStateGuard.ShowRejection.NOT_READY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            showMap[AdStateGuard.ShowRejection.EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            showMap[AdStateGuard.ShowRejection.ALREADY_PRESENTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            showMap[AdStateGuard.ShowRejection.SPENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            showMap[AdStateGuard.ShowRejection.DESTROYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$AdStateGuard$ShowRejection = showMap;
    }
}

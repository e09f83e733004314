/*
 * Maps each FullscreenAd.Status constant to a fixed number from 1 to 7, indexed by ordinal, so a
 * switch on status can use these stable numbers.
 */
package unnamed;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$FullscreenAd$Status;

    static {
        // Sized to the enum's length at run time, and entries never assigned stay 0.
        int[] iArr = new int[FullscreenAd.Status.values().length];
        // Each assignment sits in its own try, so a constant missing at run time leaves only its
        // entry at 0 and the rest still get filled.
        try {
            iArr[FullscreenAd.Status.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FullscreenAd.Status.IDLE_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FullscreenAd.Status.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FullscreenAd.Status.PRESENTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FullscreenAd.Status.SPENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FullscreenAd.Status.DESTROYED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[FullscreenAd.Status.READY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FullscreenAd$Status = iArr;
    }
}

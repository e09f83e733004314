/*
 * Builds a table once, at class load, from each CreativeType2 ordinal to a 1-based case number:
 * Static 1, Video 2, Rewarded 3. Any slot left unset stays 0.
 */
package io.bidmachine.iab.mraid;

public abstract class CreativeTypeMapper {

    // Position of each creative type in switch statements, indexed by ordinal
    public static final int[] creativeTypeOrdinals = new int[CreativeType2.values().length];

    static {
        // Each assignment has its own guard, so a NoSuchFieldError for one constant leaves only
        // that slot at 0.
        try {
            creativeTypeOrdinals[CreativeType2.Static.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            creativeTypeOrdinals[CreativeType2.Video.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            creativeTypeOrdinals[CreativeType2.Rewarded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Holds two lookup tables that turn an enum constant's ordinal into a fixed case number, one for
 * AdFormat and one for AdLifecycleEvent, filled once in the static initializer. A switch over
 * either enum reads table[constant.ordinal()] and branches on that number. Each slot is set in its
 * own try block catching NoSuchFieldError, so a constant absent at run time leaves that slot at 0
 * instead of failing class initialization.
 */
package unnamed;

public abstract class AdTypeSwitchMaps {
    /**
     * Indexed by AdFormat ordinal; holds 1 to 4, and 0 for any ordinal not assigned below.
     */
    public static final int[] $SwitchMap$unnamed$AdFormat;
    /**
     * Indexed by AdLifecycleEvent ordinal; holds 1 to 42, and 0 for any ordinal not assigned
     * below.
     */
    public static final int[] $SwitchMap$unnamed$AdLifecycleEvent;

    static {
        // Sized by values().length, so every current ordinal is a valid index even if constants
        // are reordered.
        int[] formats = new int[AdFormat.values().length];
        try {
            // NativeAd is declared first in AdFormat, so its ordinal is 0 and formats[0] becomes
            // 1; in declaration order the finished array is [1, 2, 3, 4].
            formats[AdFormat.NativeAd.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formats[AdFormat.Interstitial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            formats[AdFormat.RewardedVideo.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            formats[AdFormat.Banner.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Published only after all four slots are written.
        $SwitchMap$unnamed$AdFormat = formats;
        // The numbers 1 to 42 follow the order written here; they are case labels, not ordinals,
        // so reordering the enum changes no case number.
        int[] events = new int[AdLifecycleEvent.values().length];
        try {
            // A switch case for LoadApi matches 1 wherever LoadApi sits in the enum.
            events[AdLifecycleEvent.LoadApi.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.LoadCallbackSuccess.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.LoadCallbackFailed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.IsReadyApiTrue.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.IsReadyApiFalse.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.ShowApi.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.DestroyApi.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Token collection, network token, auction and network load events take the
            // consecutive numbers 8 to 21.
            events[AdLifecycleEvent.TokenCollectionStarted.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.TokenCollectionSuccess.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.TokenCollectionFailed.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkTokenRequest.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkTokenSuccess.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkTokenFailed.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.AuctionRequest.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.AuctionSuccess.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.AuctionFailed.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.AuctionNoFill.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkLoadRequest.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkLoadSuccess.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkLoadFailed.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.NetworkLoadNoFill.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            // View and display events take 22 to 34, and the later diagnostic events 35 to 41.
            events[AdLifecycleEvent.ViewCreated.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.RegisterForInteraction.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.UnregisterForInteraction.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.Shown.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.ShowFailed.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: for Impression, events[Impression.ordinal()] is 27, and the switch takes
            // its case 27.
            events[AdLifecycleEvent.Impression.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.SkipPressed.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.EndCardShown.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.Clicked.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.InfoPressed.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.Dismissed.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.VideoComplete.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.RewardEarned.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.ClickTrackingFailed.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.EmergencyCloseShown.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.RenditionCacheMiss.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.VideoStalled.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.BlankFrame.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.AdViewConfigurationTemplateMismatch.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            events[AdLifecycleEvent.LoadSizeTemplateMismatch.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            // Refresh takes the last number, 42; a constant added to AdLifecycleEvent without its
            // own line here maps to 0, which no assignment in either table uses.
            events[AdLifecycleEvent.Refresh.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        // Assigned once, after all 42 slots are written.
        $SwitchMap$unnamed$AdLifecycleEvent = events;
    }
}

/*
 * Names the kinds of events reported across ad loading, token collection, auction, network load,
 * display, interaction and playback; AdInteractionTracker, for example, sends Shown after an
 * impression and Clicked after a successful click URL open, both through
 * EventFactory.createEvent$default.
 */
package unnamed;

public enum AdEventType {
    LoadApi,
    LoadCallbackSuccess,
    LoadCallbackFailed,
    IsReadyApiTrue,
    IsReadyApiFalse,
    ShowApi,
    DestroyApi,

    TokenCollectionStarted,
    TokenCollectionSuccess,
    TokenCollectionFailed,

    NetworkTokenRequest,
    NetworkTokenSuccess,
    NetworkTokenFailed,

    AuctionRequest,
    AuctionSuccess,
    AuctionFailed,
    AuctionNoFill,

    NetworkLoadRequest,
    NetworkLoadSuccess,
    NetworkLoadFailed,
    NetworkLoadNoFill,

    ViewCreated,

    RegisterForInteraction,

    UnregisterForInteraction,

    Shown,

    ShowFailed,

    Impression,

    SkipPressed,
    EndCardShown,
    Clicked,

    InfoPressed,
    Dismissed,
    VideoComplete,
    RewardEarned,

    ClickTrackingFailed,

    EmergencyCloseShown,

    RenditionCacheMiss,

    VideoStalled,

    BlankFrame,

    AdViewConfigurationTemplateMismatch,

    LoadSizeTemplateMismatch,

    Refresh

}

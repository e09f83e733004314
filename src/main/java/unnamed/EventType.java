/*
 * Assigns a fixed numeric code to every SDK event: initialization, diagnostics, and the API,
 * token, auction, network load, display and tracking stages of native, interstitial, rewarded and
 * banner ads. Each code is stored in a field rather than derived from declaration order. Constants
 * can therefore be reordered or inserted without changing the numbers other code reads; only
 * ordinal() would shift.
 */
package unnamed;

public enum EventType {
    // ── Initialization (shared across formats) ───────────────────────────
    INIT_API(1),
    /**
     * Initialization uses 1 to 3 and diagnostics use 900 and 901, all below 1000, so they never
     * collide with the per-format ranges that start at 1000.
     */
    INIT_CALLBACK_SUCCESS(2),
    INIT_CALLBACK_FAILED(3),

    // ── SDK-wide diagnostics ─────────────────────────────────────────────
    SDK_LOG_WARNING(900),
    SDK_LOG_ERROR(901),

    // ── Native Ad (1xxx) ─────────────────────────────────────────────────
    // Public API / load
    NATIVE_AD_LOAD_API(1000),
    /**
     * Format codes share one layout. The thousands digit picks the format (1 native, 2
     * interstitial, 3 rewarded, 4 banner). The next two digits pick the stage (00 API, 11 token,
     * 12 network token, 13 auction, 14 network load, 15 events, 16 tracking). Within request
     * stages the last digit is 0 request, 1 success, 2 failed, 3 no fill. For example, 2133 is
     * interstitial auction no fill.
     */
    NATIVE_AD_LOAD_CALLBACK_SUCCESS(1001),
    NATIVE_AD_LOAD_CALLBACK_FAILED(1002),

    // Token
    NATIVE_AD_TOKEN_COLLECTION_STARTED(1110),
    NATIVE_AD_TOKEN_COLLECTION_SUCCESS(1111),
    NATIVE_AD_TOKEN_COLLECTION_FAILED(1112),

    // Network Token
    NATIVE_AD_NETWORK_TOKEN_REQUEST(1120),
    NATIVE_AD_NETWORK_TOKEN_SUCCESS(1121),
    NATIVE_AD_NETWORK_TOKEN_FAILED(1122),

    // Auction
    NATIVE_AD_AUCTION_REQUEST(1130),
    NATIVE_AD_AUCTION_SUCCESS(1131),
    NATIVE_AD_AUCTION_FAILED(1132),
    NATIVE_AD_AUCTION_NO_FILL(1133),

    // Network Load / view
    NATIVE_AD_NETWORK_LOAD_REQUEST(1140),
    NATIVE_AD_NETWORK_LOAD_SUCCESS(1141),
    NATIVE_AD_NETWORK_LOAD_FAILED(1142),
    NATIVE_AD_NETWORK_LOAD_NO_FILL(1143),
    /**
     * Only native extends the network-load stage past no fill, with view creation and interaction
     * registration at 1144 to 1146.
     */
    NATIVE_AD_VIEW_CREATED(1144),
    NATIVE_AD_REGISTER_FOR_INTERACTION(1145),
    NATIVE_AD_UNREGISTER_FOR_INTERACTION(1146),

    // Ad Events
    NATIVE_AD_NETWORK_AD_SHOWN(1151),
    /**
     * Event numbers do not line up across formats: clicked is 1153 here, 2155 for interstitial,
     * 3155 for rewarded and 4152 for banner, so adding or subtracting 1000 does not convert an
     * event code between formats.
     */
    NATIVE_AD_NETWORK_AD_CLICKED(1153),

    // Validation / Tracking
    NATIVE_AD_CONFIGURE_AD_VIEW_TEMPLATE_MISMATCH(1156),
    NATIVE_AD_LOAD_SIZE_TEMPLATE_MISMATCH(1157),
    NATIVE_AD_CLICK_TRACKING_FAILED(1160),

    // ── Interstitial Ads (2xxx) ──────────────────────────────────────────
    // Load / Show / Destroy API callbacks
    INTERSTITIAL_LOAD_API(2000),
    INTERSTITIAL_LOAD_CALLBACK_SUCCESS(2001),
    INTERSTITIAL_LOAD_CALLBACK_FAILED(2002),
    /**
     * Readiness is reported as two separate codes, TRUE and FALSE, rather than one event with a
     * value.
     */
    INTERSTITIAL_IS_READY_API_TRUE(2003),
    INTERSTITIAL_IS_READY_API_FALSE(2004),
    INTERSTITIAL_SHOW_API(2005),
    INTERSTITIAL_DESTROY_API(2006),

    // Token
    INTERSTITIAL_TOKEN_COLLECTION_STARTED(2110),
    INTERSTITIAL_TOKEN_COLLECTION_SUCCESS(2111),
    INTERSTITIAL_TOKEN_COLLECTION_FAILED(2112),

    // Network Token
    INTERSTITIAL_NETWORK_TOKEN_REQUEST(2120),
    INTERSTITIAL_NETWORK_TOKEN_SUCCESS(2121),
    INTERSTITIAL_NETWORK_TOKEN_FAILED(2122),

    // Auction
    INTERSTITIAL_AUCTION_REQUEST(2130),
    INTERSTITIAL_AUCTION_SUCCESS(2131),
    INTERSTITIAL_AUCTION_FAILED(2132),
    INTERSTITIAL_AUCTION_NO_FILL(2133),

    // Network Load
    INTERSTITIAL_NETWORK_LOAD_REQUEST(2140),
    INTERSTITIAL_NETWORK_LOAD_SUCCESS(2141),
    INTERSTITIAL_NETWORK_LOAD_FAILED(2142),
    INTERSTITIAL_NETWORK_LOAD_NO_FILL(2143),

    // Ad Events
    INTERSTITIAL_SHOWN(2150),
    INTERSTITIAL_SHOW_FAILED(2151),
    INTERSTITIAL_IMPRESSION(2152),
    INTERSTITIAL_SKIP_PRESSED(2153),
    INTERSTITIAL_END_CARD_SHOWN(2154),
    INTERSTITIAL_CLICKED(2155),
    INTERSTITIAL_INFO_PRESSED(2156),
    INTERSTITIAL_DISMISSED(2157),

    // Tracking / Validation
    INTERSTITIAL_CLICK_TRACKING_FAILED(2160),
    /**
     * Codes 2162 to 2165 match rewarded 3162 to 3165 in the same order.
     */
    INTERSTITIAL_EMERGENCY_CLOSE_SHOWN(2162),
    INTERSTITIAL_RENDITION_CACHE_MISS(2163),
    INTERSTITIAL_VIDEO_STALLED(2164),
    INTERSTITIAL_BLANK_FRAME(2165),

    // ── Rewarded Ads (3xxx) ──────────────────────────────────────────────
    // Load / Show / Destroy API callbacks
    REWARDED_LOAD_API(3000),
    REWARDED_LOAD_CALLBACK_SUCCESS(3001),
    REWARDED_LOAD_CALLBACK_FAILED(3002),
    REWARDED_IS_READY_API_TRUE(3003),
    REWARDED_IS_READY_API_FALSE(3004),
    REWARDED_SHOW_API(3005),
    REWARDED_DESTROY_API(3006),

    // Token
    REWARDED_TOKEN_COLLECTION_STARTED(3110),
    REWARDED_TOKEN_COLLECTION_SUCCESS(3111),
    REWARDED_TOKEN_COLLECTION_FAILED(3112),

    // Network Token
    REWARDED_NETWORK_TOKEN_REQUEST(3120),
    REWARDED_NETWORK_TOKEN_SUCCESS(3121),
    REWARDED_NETWORK_TOKEN_FAILED(3122),

    // Auction
    REWARDED_AUCTION_REQUEST(3130),
    REWARDED_AUCTION_SUCCESS(3131),
    REWARDED_AUCTION_FAILED(3132),
    REWARDED_AUCTION_NO_FILL(3133),

    // Network Load
    REWARDED_NETWORK_LOAD_REQUEST(3140),
    REWARDED_NETWORK_LOAD_SUCCESS(3141),
    REWARDED_NETWORK_LOAD_FAILED(3142),
    REWARDED_NETWORK_LOAD_NO_FILL(3143),

    // Ad Events
    REWARDED_SHOWN(3150),
    REWARDED_SHOW_FAILED(3151),
    REWARDED_IMPRESSION(3152),
    REWARDED_SKIP_PRESSED(3153),
    REWARDED_END_CARD_SHOWN(3154),
    REWARDED_CLICKED(3155),
    REWARDED_INFO_PRESSED(3156),
    REWARDED_DISMISSED(3157),
    /**
     * Codes 3150 to 3157 match interstitial 2150 to 2157 in order; the two rewarded-only events
     * continue at 3158 and 3159.
     */
    REWARDED_VIDEO_COMPLETE(3158),
    REWARDED_REWARD_EARNED(3159),

    // Tracking / Validation
    REWARDED_CLICK_TRACKING_FAILED(3160),
    REWARDED_EMERGENCY_CLOSE_SHOWN(3162),
    REWARDED_RENDITION_CACHE_MISS(3163),
    REWARDED_VIDEO_STALLED(3164),
    REWARDED_BLANK_FRAME(3165),

    // ── Banner Ads (4xxx) ────────────────────────────────────────────────
    BANNER_LOAD_API(4000),
    BANNER_LOAD_CALLBACK_SUCCESS(4001),
    BANNER_LOAD_CALLBACK_FAILED(4002),
    /**
     * Banner destroy keeps the 006 suffix used by the other formats, but banner defines no
     * is-ready or show API codes.
     */
    BANNER_DESTROY_API(4006),

    // Token
    BANNER_TOKEN_COLLECTION_STARTED(4110),
    BANNER_TOKEN_COLLECTION_SUCCESS(4111),
    BANNER_TOKEN_COLLECTION_FAILED(4112),

    // Network Token
    BANNER_NETWORK_TOKEN_REQUEST(4120),
    BANNER_NETWORK_TOKEN_SUCCESS(4121),
    BANNER_NETWORK_TOKEN_FAILED(4122),

    // Auction
    BANNER_AUCTION_REQUEST(4130),
    BANNER_AUCTION_SUCCESS(4131),
    BANNER_AUCTION_FAILED(4132),
    BANNER_AUCTION_NO_FILL(4133),

    // Network Load
    BANNER_NETWORK_LOAD_REQUEST(4140),
    BANNER_NETWORK_LOAD_SUCCESS(4141),
    BANNER_NETWORK_LOAD_FAILED(4142),
    BANNER_NETWORK_LOAD_NO_FILL(4143),

    // Ad Events
    BANNER_IMPRESSION(4150),
    BANNER_SHOW_FAILED(4151),
    BANNER_CLICKED(4152),

    // Tracking / Validation
    BANNER_CLICK_TRACKING_FAILED(4160);

    /**
     * Nothing in the enum checks that codes are unique, so keep each new value distinct and inside
     * its format and stage range.
     */
    public final int code;
    EventType(int code) {
        this.code = code;
    }
}

/*
 * Turns an ad lifecycle operation plus the ad format held in a LoadConfig into an
 * Event.StatusEvent carrying the matching EventCode, or null when that pairing has no code.
 * createEvent does the core work: it clears optional arguments by mask bits, picks the code
 * through a nested switch on operation and then on format, and builds the event.
 * loadCallbackFailedEvent and showFailedEvent are preset callers that fix the operation and the
 * mask. showFailedEvent first packs its PlayerBoot and watch duration through buildPayload.
 * Callers must handle a null result, because many operation and format pairs, and every Refresh,
 * yield no event.
 */
package unnamed;

import io.meltavan.sdk.fullscreen.AdStateListener;
import io.meltavan.sdk.fullscreen.DismissOrigin;
import io.meltavan.sdk.fullscreen.FitVerdict;
import io.meltavan.sdk.fullscreen.PlayerBoot;

/**
 * Factory for creating Event instances from raw components.
 * Handles the mapping of (AdFormat, AdEventType) -> EventType.
 */
public final class EventFactory {
        /**
         * The private constructor leaves INSTANCE as the only instance; the static methods take
         * that instance as their first argument.
         */
        private EventFactory() {}
        public static final EventFactory INSTANCE = new EventFactory();

        /**
         * Builds a StatusEvent for the given operation and the config's ad format.
         * Each set bit of mask replaces the matching optional argument with null.
         * Returns null when the operation has no EventCode for the format.
         */
        public static Event.StatusEvent createEvent(EventFactory factory, AdEventType operation, LoadConfig config, String apiReason, Long loadDurationMs, Integer callbackSuccess, String netCode, AdStateListener extraData, ExtraData payload, int mask)

        {

            // Each mask bit clears one optional argument whatever the caller passed: 0x4
            // apiReason, 0x8 loadDurationMs, 0x10 callbackSuccess, 0x20 netCode, 0x40 extraData,
            // 0x80 payload. Bits 0x1 and 0x2 are not read here, so operation and config are never
            // cleared. For example, mask 196 (0xC4) sets 0x80, 0x40 and 0x4, which clears payload,
            // extraData and apiReason and keeps the duration, callback value and network code.
            if ((mask & 0x4) != 0) apiReason = null;
            if ((mask & 0x8) != 0) loadDurationMs = null;
            if ((mask & 0x10) != 0) callbackSuccess = null;
            if ((mask & 0x20) != 0) netCode = null;
            if ((mask & 0x40) != 0) extraData = null;
            if ((mask & 0x80) != 0) payload = null;

            // config must not be null, since its adFormat is read before any check.
            AdFormat adFormat = config.getAdFormat();

            EventType eventCode = null;

            // The outer switch picks the operation and each inner switch picks the per-format
            // code. Inside an inner switch, setting eventCode to null and breaking means the pair
            // is known but has no code, so control reaches the logged null return below. The
            // default branches instead return null at once without that log. A null operation or
            // adFormat makes a Java enum switch throw NullPointerException before any event is
            // built.
            switch (operation) {
                // Load API calls map for all four formats, so a LoadApi request from NativeAd,
                // Interstitial, RewardedVideo or Banner always yields an event.
                case LoadApi: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_LOAD_API; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_LOAD_API; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_LOAD_API; break;
                    case Banner: eventCode = EventType.BANNER_LOAD_API; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case LoadCallbackSuccess: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_LOAD_CALLBACK_SUCCESS; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_LOAD_CALLBACK_SUCCESS; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_LOAD_CALLBACK_SUCCESS; break;
                    case Banner: eventCode = EventType.BANNER_LOAD_CALLBACK_SUCCESS; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case LoadCallbackFailed: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_LOAD_CALLBACK_FAILED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_LOAD_CALLBACK_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_LOAD_CALLBACK_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_LOAD_CALLBACK_FAILED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Readiness checks have codes only for Interstitial and RewardedVideo, so a
                // NativeAd or Banner IsReadyApiTrue gets a null code and no event. IsReadyApiFalse
                // and ShowApi below follow the same split.
                case IsReadyApiTrue: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_IS_READY_API_TRUE; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_IS_READY_API_TRUE; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case IsReadyApiFalse: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_IS_READY_API_FALSE; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_IS_READY_API_FALSE; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case ShowApi: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_SHOW_API; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_SHOW_API; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Destroy has codes for Interstitial, RewardedVideo and Banner, while NativeAd has
                // no destroy code and yields no event.
                case DestroyApi: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_DESTROY_API; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_DESTROY_API; break;
                    case Banner: eventCode = EventType.BANNER_DESTROY_API; break;
                    case NativeAd: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // The token collection, network token, auction and network load stages, down to
                // NetworkLoadNoFill, all map for every format with one code per format.
                case TokenCollectionStarted: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_TOKEN_COLLECTION_STARTED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_TOKEN_COLLECTION_STARTED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_TOKEN_COLLECTION_STARTED; break;
                    case Banner: eventCode = EventType.BANNER_TOKEN_COLLECTION_STARTED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case TokenCollectionSuccess: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_TOKEN_COLLECTION_SUCCESS; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_TOKEN_COLLECTION_SUCCESS; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_TOKEN_COLLECTION_SUCCESS; break;
                    case Banner: eventCode = EventType.BANNER_TOKEN_COLLECTION_SUCCESS; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case TokenCollectionFailed: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_TOKEN_COLLECTION_FAILED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_TOKEN_COLLECTION_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_TOKEN_COLLECTION_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_TOKEN_COLLECTION_FAILED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkTokenRequest: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_TOKEN_REQUEST; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_TOKEN_REQUEST; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_TOKEN_REQUEST; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_TOKEN_REQUEST; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkTokenSuccess: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_TOKEN_SUCCESS; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_TOKEN_SUCCESS; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_TOKEN_SUCCESS; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_TOKEN_SUCCESS; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkTokenFailed: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_TOKEN_FAILED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_TOKEN_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_TOKEN_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_TOKEN_FAILED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case AuctionRequest: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_AUCTION_REQUEST; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_AUCTION_REQUEST; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_AUCTION_REQUEST; break;
                    case Banner: eventCode = EventType.BANNER_AUCTION_REQUEST; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case AuctionSuccess: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_AUCTION_SUCCESS; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_AUCTION_SUCCESS; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_AUCTION_SUCCESS; break;
                    case Banner: eventCode = EventType.BANNER_AUCTION_SUCCESS; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case AuctionFailed: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_AUCTION_FAILED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_AUCTION_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_AUCTION_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_AUCTION_FAILED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case AuctionNoFill: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_AUCTION_NO_FILL; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_AUCTION_NO_FILL; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_AUCTION_NO_FILL; break;
                    case Banner: eventCode = EventType.BANNER_AUCTION_NO_FILL; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkLoadRequest: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_LOAD_REQUEST; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_LOAD_REQUEST; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_LOAD_REQUEST; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_LOAD_REQUEST; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkLoadSuccess: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_LOAD_SUCCESS; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_LOAD_SUCCESS; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_LOAD_SUCCESS; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_LOAD_SUCCESS; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkLoadFailed: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_LOAD_FAILED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_LOAD_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_LOAD_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_LOAD_FAILED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case NetworkLoadNoFill: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_LOAD_NO_FILL; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_NETWORK_LOAD_NO_FILL; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_NETWORK_LOAD_NO_FILL; break;
                    case Banner: eventCode = EventType.BANNER_NETWORK_LOAD_NO_FILL; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // ViewCreated and the two interaction registration operations below are NativeAd
                // only; the other three formats end with a null code.
                case ViewCreated: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_VIEW_CREATED; break;
                    case Interstitial:
                    case RewardedVideo:
                    case Banner: /* Only NativeAd has view creation events */
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case RegisterForInteraction: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_REGISTER_FOR_INTERACTION; break;
                    case Interstitial:
                    case RewardedVideo:
                    case Banner: /* Only NativeAd has interaction registration events */
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case UnregisterForInteraction: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_UNREGISTER_FOR_INTERACTION; break;
                    case Interstitial:
                    case RewardedVideo:
                    case Banner: /* Only NativeAd has interaction unregistration events */
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Shown has codes for NativeAd, Interstitial and RewardedVideo. A Banner Shown
                // produces no event, though Banner does get ShowFailed and Impression codes below.
                case Shown: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_AD_SHOWN; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_SHOWN; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_SHOWN; break;
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // ShowFailed and Impression reverse the Shown split: Interstitial, RewardedVideo
                // and Banner map and NativeAd does not. showFailedEvent goes through this case, so
                // it returns null for a NativeAd config.
                case ShowFailed: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_SHOW_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_SHOW_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_SHOW_FAILED; break;
                    case NativeAd: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case Impression: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_IMPRESSION; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_IMPRESSION; break;
                    case Banner: eventCode = EventType.BANNER_IMPRESSION; break;
                    case NativeAd: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // SkipPressed, EndCardShown, InfoPressed, Dismissed, EmergencyCloseShown,
                // RenditionCacheMiss, VideoStalled and BlankFrame all map only for Interstitial
                // and RewardedVideo.
                case SkipPressed: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_SKIP_PRESSED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_SKIP_PRESSED; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case EndCardShown: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_END_CARD_SHOWN; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_END_CARD_SHOWN; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Clicked maps for every format. NativeAd uses the NATIVE_AD_NETWORK_AD_CLICKED
                // code, as its Shown case uses the network-ad-shown code.
                case Clicked: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_NETWORK_AD_CLICKED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_CLICKED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_CLICKED; break;
                    case Banner: eventCode = EventType.BANNER_CLICKED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case InfoPressed: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_INFO_PRESSED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_INFO_PRESSED; break;
                    case NativeAd:
                    case Banner:
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case Dismissed: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_DISMISSED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_DISMISSED; break;
                    case NativeAd:
                    case Banner:
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // VideoComplete and RewardEarned have codes only for RewardedVideo; the other
                // three formats yield no event.
                case VideoComplete: switch (adFormat) {
                    case RewardedVideo: eventCode = EventType.REWARDED_VIDEO_COMPLETE; break;
                    case NativeAd:
                    case Interstitial:
                    case Banner:
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case RewardEarned: switch (adFormat) {
                    case RewardedVideo: eventCode = EventType.REWARDED_REWARD_EARNED; break;
                    case NativeAd:
                    case Interstitial:
                    case Banner:
                    eventCode = null;
                    break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Click tracking failures map for all four formats.
                case ClickTrackingFailed: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_CLICK_TRACKING_FAILED; break;
                    case Interstitial: eventCode = EventType.INTERSTITIAL_CLICK_TRACKING_FAILED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_CLICK_TRACKING_FAILED; break;
                    case Banner: eventCode = EventType.BANNER_CLICK_TRACKING_FAILED; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case EmergencyCloseShown: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_EMERGENCY_CLOSE_SHOWN; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_EMERGENCY_CLOSE_SHOWN; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case RenditionCacheMiss: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_RENDITION_CACHE_MISS; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_RENDITION_CACHE_MISS; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case VideoStalled: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_VIDEO_STALLED; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_VIDEO_STALLED; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case BlankFrame: switch (adFormat) {
                    case Interstitial: eventCode = EventType.INTERSTITIAL_BLANK_FRAME; break;
                    case RewardedVideo: eventCode = EventType.REWARDED_BLANK_FRAME; break;
                    case NativeAd:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Both template mismatch operations are NativeAd only.
                case AdViewConfigurationTemplateMismatch: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_CONFIGURE_AD_VIEW_TEMPLATE_MISMATCH; break;
                    case Interstitial:
                    case RewardedVideo:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                case LoadSizeTemplateMismatch: switch (adFormat) {
                    case NativeAd: eventCode = EventType.NATIVE_AD_LOAD_SIZE_TEMPLATE_MISMATCH; break;
                    case Interstitial:
                    case RewardedVideo:
                    case Banner: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // Refresh lists every format yet maps each one to null, so a Refresh request
                // always ends in the logged null return and never builds an event.
                case Refresh: switch (adFormat) {
                    case Banner:
                    case Interstitial:
                    case RewardedVideo:
                    case NativeAd: eventCode = null; break;
                    default: throw new kotlin.NoWhenBranchMatchedException();
                } break;
                // An operation not listed above calls okio.a.r() and returns null here directly,
                // skipping the debug log below.
                default: throw new kotlin.NoWhenBranchMatchedException();
            }

            // For example, ShowApi with a Banner config sets eventCode to null in its inner
            // switch, reaches this check, logs the operation and format, and returns null. Callers
            // treat that null as nothing to report.
            if (eventCode == null) {
                // Some operation/format combinations have no EventCode
                VelocityLogger.logDebug("", operation + ": no EventCode for format " + config.getAdFormat());
                return null;
            }

            // The optional arguments are passed on as the mask step left them, so any argument
            // whose bit was set arrives here as null. The operation is stored with the derived
            // code.
            return new Event.StatusEvent(

                eventCode,
                config,
                apiReason,
                loadDurationMs,
                callbackSuccess,
                netCode,
                operation,
                extraData,
              payload);
        }

        /** Kotlin callers' forms: the optional arguments left out are null. */
        public static Event.StatusEvent createEvent(AdEventType operation, LoadConfig config) {
            return createEvent(INSTANCE, operation, config, null, null, null, null, null, null, 0);
        }

        public static Event.StatusEvent createEvent(AdEventType operation, LoadConfig config, String apiReason) {
            return createEvent(INSTANCE, operation, config, apiReason, null, null, null, null, null, 0);
        }

        public static Event.StatusEvent createEvent(AdEventType operation, LoadConfig config, String apiReason, Long durationMs, Integer errorCode, String errorMessage) {
            return createEvent(INSTANCE, operation, config, apiReason, durationMs, errorCode, errorMessage, null, null, 0);
        }

        /**
         * Create a LoadCallbackFailed event.
         */
        public final Event.StatusEvent loadCallbackFailedEvent(LoadConfig config, long loadDurationMs, Integer callbackSuccess, String netCode) {
            // Mask 196 is 0x80 | 0x40 | 0x4, which clears payload, extraData and apiReason; those
            // are passed as null here anyway. loadDurationMs, boxed from the long, callbackSuccess
            // and netCode stay because bits 0x8, 0x10 and 0x20 are clear. All four listed formats
            // have a LoadCallbackFailed code, so a null result comes only from the default branch.
            return createEvent(this, AdEventType.LoadCallbackFailed, config, null, loadDurationMs, callbackSuccess, netCode, null, null, 196);
        }

        /**
         * Create a ShowFailed event.
         * Only the PlayerBoot and watch duration go into its ExtraData.
         */
        public static Event.StatusEvent showFailedEvent(EventFactory factory, LoadConfig config, Integer callbackSuccess, String netCode, PlayerBoot playerBoot, Long watchDurationMs, int mask) {
            // This method's own mask uses 0x10 to drop playerBoot and 0x20 to drop watchDurationMs
            // before either reaches buildPayload.
            PlayerBoot boot = (mask & 0x10) != 0 ? null : playerBoot;
            Long duration = (mask & 0x20) != 0 ? null : watchDurationMs;
            // buildPayload mask 3 clears fitVerdict (0x1) and dismissOrigin (0x2), so only boot
            // and duration can survive. createEvent mask 68 is 0x40 | 0x4, which clears extraData
            // and apiReason and keeps the built payload because 0x80 is clear. With a not-ready
            // boot and a null duration the payload is null, and for a NativeAd config the whole
            // result is null.
            return createEvent(factory, AdEventType.ShowFailed, config, null, null, callbackSuccess, netCode, null, buildPayload(factory, null, null, boot, duration, 3), 68);
        }

        /**
         * Helper to build ExtraData from optional FitVerdict, DismissOrigin, PlayerBoot,
         * and watchDurationMs. A PlayerBoot that is not ready is dropped.
         * Returns null if all parameters are null.
         */
        public static ExtraData buildPayload(EventFactory factory, FitVerdict fitVerdict, DismissOrigin dismissOrigin, PlayerBoot playerBoot, Long watchDurationMs, int mask)
     {
            // Bits 0x1, 0x2, 0x4 and 0x8 clear fitVerdict, dismissOrigin, playerBoot and
            // watchDurationMs in that order, so mask 3 keeps only the last two.
            if ((mask & 0x1) != 0) fitVerdict = null;
            if ((mask & 0x2) != 0) dismissOrigin = null;
            if ((mask & 0x4) != 0) playerBoot = null;
            if ((mask & 0x8) != 0) watchDurationMs = null;


            // A PlayerBoot is kept only when isReady() returns true. The null test comes first, so
            // isReady is never called on null.
            if (playerBoot == null || !playerBoot.isReady()) {
                playerBoot = null;
            }

            // For example, with fitVerdict and dismissOrigin cleared, a boot that is not ready and
            // a null duration, all four values are null, so the result is null rather than an
            // empty ExtraData.
            if (fitVerdict == null && dismissOrigin == null && playerBoot == null && watchDurationMs == null) {
                return null;
            }

            // At least one field is non-null here, and the rest go into ExtraData as null.
            return new ExtraData(fitVerdict, dismissOrigin, playerBoot, watchDurationMs);
        }
    }

/*
 * Keeps a fixed catalogue of creative JSON payloads, each reachable by a mock-scheme tag, covering
 * video, image, HTML, banner, verification and form-input cases. Every payload declares
 * creativeProtocolVersion 1 and a creative object whose type field (video, image or html) names
 * the sibling key that holds the details, with trackers grouped by event name. Most payloads are
 * compile-time string constants. The four form payloads are built once in the static initializer:
 * each scheme-stripped tag is spliced into landing and tracker URLs, and the text is then passed
 * through trimIndent. getCreativeJson is the single lookup from an exact tag to its payload and
 * throws for any other input, while mockBannerTags names the subset of tags that are banner
 * formats.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * Every payload and the lookup are static, so callers reach them through the class name and no
 * per-object state exists; the holder carries data only and performs no I/O or parsing of its own.
 */
public final class MockCreatives {
    /**
     * Singleton created during class initialization by the private constructor; because every
     * member is static, holding this reference gives no access beyond what the class name already
     * provides.
     */
    public static final MockCreatives INSTANCE = new MockCreatives();
    /**
     * Holds exactly the nine banner-format tags: four html banners, four store-click banners and
     * the video MREC. Each one is also a case in getCreativeJson, so a tag found here always
     * resolves to a payload rather than throwing. Membership is an exact, case-sensitive string
     * match, so a tag with extra whitespace or a different scheme is not a member. The set is
     * built once at class load through the Kotlin setOf helper, which yields a read-only set, so
     * adding a banner creative means updating both this set and the switch.
     */
    public static final Set<String> mockBannerTags = SetsKt.setOf(new String[]{"mock://banner-html-banner", "mock://banner-html-mrec", "mock://banner-html-leaderboard", "mock://banner-html-adaptive", "mock://banner-store-click-banner", "mock://banner-store-click-mrec", "mock://banner-store-click-leaderboard", "mock://banner-store-click-adaptive", "mock://banner-video-mrec"});
    /**
     * Skippable video with an HTML end card: one 1080×1920 H.264 rendition, 10 s long and
     * skippable after 5 s, so the skip control becomes available halfway through. The 320×480
     * companion's button calls mraid.open with the same src value as the companion
     * clickDestination, while the video's own clickDestination uses a different src, so the
     * landing URL shows whether the video or the end card took the click. Trackers cover the full
     * playback set, including quartiles, mute, unmute, pause and resume, and the error URL keeps
     * an [ERRORCODE] macro unexpanded.
     */
    public static final String vastWithEndCard = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-video-endcard\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"companion\": {\n        \"type\": \"html\",\n        \"width\": 320,\n        \"height\": 480,\n        \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}body{background:#1a1a2e;font-family:-apple-system,sans-serif;height:100vh;display:flex;align-items:center;justify-content:center}.card{background:linear-gradient(135deg,#16213e 0%,#0f3460 100%);border-radius:16px;padding:32px 24px;text-align:center;color:#fff;max-width:280px;width:90%}h2{font-size:22px;margin-bottom:8px}p{font-size:14px;color:#a8b2d8;margin-bottom:24px;line-height:1.5}a.cta{display:inline-block;background:#e94560;color:#fff;text-decoration:none;padding:14px 32px;border-radius:8px;font-weight:600;font-size:16px}.tag{font-size:10px;color:#555;margin-top:16px}</style></head><body><div class=\\\"card\\\"><h2>Mock End Card</h2><p>This HTML end card is served by the local creative mock for end-to-end testing.</p><a class=\\\"cta\\\" href=\\\"#\\\" onclick=\\\"mraid.open('https://example.com/landing?src=mock-endcard-html'); return false;\\\">Learn More</a><div class=\\\"tag\\\">mock://vast-with-end-card</div></div></body></html>\",\n        \"clickDestination\": {\n          \"kind\": \"web\",\n          \"url\": \"https://example.com/landing?src=mock-endcard-html\"\n        },\n        \"clickTrackers\": [\"https://mock.sdk-vendor.example/track?e=compClick&ad=video-endcard\"],\n        \"impressionTrackers\": [\"https://mock.sdk-vendor.example/track?e=creativeView&ad=video-endcard-comp\"]\n      },\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=video-endcard\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=video-endcard\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=video-endcard\"],\n        \"firstQuartile\": [\"https://mock.sdk-vendor.example/track?e=firstQuartile&ad=video-endcard\"],\n        \"midpoint\": [\"https://mock.sdk-vendor.example/track?e=midpoint&ad=video-endcard\"],\n        \"thirdQuartile\": [\"https://mock.sdk-vendor.example/track?e=thirdQuartile&ad=video-endcard\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=video-endcard\"],\n        \"skip\": [\"https://mock.sdk-vendor.example/track?e=skip&ad=video-endcard\"],\n        \"mute\": [\"https://mock.sdk-vendor.example/track?e=mute&ad=video-endcard\"],\n        \"unmute\": [\"https://mock.sdk-vendor.example/track?e=unmute&ad=video-endcard\"],\n        \"pause\": [\"https://mock.sdk-vendor.example/track?e=pause&ad=video-endcard\"],\n        \"resume\": [\"https://mock.sdk-vendor.example/track?e=resume&ad=video-endcard\"],\n        \"error\": [\"https://mock.sdk-vendor.example/track?e=error&code=[ERRORCODE]&ad=video-endcard\"]\n      }\n    }\n  }\n}";
    /**
     * Same media, timing, privacy link and chrome as vastWithEndCard but with no companion block,
     * so nothing is defined to show after playback ends. The tracker list drops mute, unmute,
     * pause and resume while keeping start, the three quartiles, complete, skip and error. Every
     * tracker URL uses the ad id video-no-endcard, so its beacons stay distinct from the end-card
     * variant's.
     */
    public static final String vastNoEndCard = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-video-no-endcard\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=video-no-endcard\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=video-no-endcard\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=video-no-endcard\"],\n        \"firstQuartile\": [\"https://mock.sdk-vendor.example/track?e=firstQuartile&ad=video-no-endcard\"],\n        \"midpoint\": [\"https://mock.sdk-vendor.example/track?e=midpoint&ad=video-no-endcard\"],\n        \"thirdQuartile\": [\"https://mock.sdk-vendor.example/track?e=thirdQuartile&ad=video-no-endcard\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=video-no-endcard\"],\n        \"skip\": [\"https://mock.sdk-vendor.example/track?e=skip&ad=video-no-endcard\"],\n        \"error\": [\"https://mock.sdk-vendor.example/track?e=error&code=[ERRORCODE]&ad=video-no-endcard\"]\n      }\n    }\n  }\n}";
    /**
     * Video creative that adds an adVerifications array inside the video object; its single entry
     * holds a vendor key, a verification script URL and an opaque parameters string. Trackers are
     * cut to impression, start and complete, and there is no companion, so verification loading is
     * the only extra feature on an otherwise minimal video payload.
     */
    public static final String vastAdVerifications = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-video-adverif\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"adVerifications\": [\n        {\n          \"vendor\": \"iabtechlab.com-omid\",\n          \"url\": \"https://compliance.iabtechnologylab.com/compliance-js/omid-validation-verification-script-v1.js\",\n          \"parameters\": \"parameterstring\"\n        }\n      ],\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=video-adverif\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=video-adverif\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=video-adverif\"]\n      }\n    }\n  }\n}";
    /**
     * Video creative whose skipOffsetSeconds is an explicit JSON null instead of the 5 used by the
     * other fullscreen videos, so the key is present but carries no number and a reader must
     * accept null there. Only impression, start and complete are tracked, there is no
     * clickTracking entry, and there is no companion.
     */
    public static final String vastNonSkippable = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": null,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-video-non-skippable\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=video-non-skippable\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=video-non-skippable\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=video-non-skippable\"]\n      }\n    }\n  }\n}";
    /**
     * Video creative whose clickDestination kind is appStore. It carries both a web URL for the
     * store listing and a nested playStore object with the packageId, giving a consumer both forms
     * of the same destination. The 320×480 companion repeats that appStore destination, while its
     * button instead calls mraid.open with a market-scheme URI for the same package id. Here
     * privacyUrl follows the companion rather than preceding it, which changes nothing for parsing
     * because JSON object keys carry no order.
     */
    public static final String vastPlayStore = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"appStore\",\n        \"url\": \"https://play.google.com/store/apps/details?id=com.example.demoapp\",\n        \"playStore\": { \"packageId\": \"com.example.demoapp\" }\n      },\n      \"companion\": {\n        \"type\": \"html\",\n        \"width\": 320,\n        \"height\": 480,\n        \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}body{background:#1a1a2e;font-family:sans-serif;height:100vh;display:flex;align-items:center;justify-content:center}.card{background:linear-gradient(135deg,#16213e 0%,#0f3460 100%);border-radius:16px;padding:32px 24px;text-align:center;color:#fff;max-width:280px;width:90%}h2{font-size:22px;margin-bottom:8px}p{font-size:14px;color:#a8b2d8;margin-bottom:24px;line-height:1.5}a.cta{display:inline-block;background:#34a853;color:#fff;text-decoration:none;padding:14px 32px;border-radius:8px;font-weight:600;font-size:16px}.tag{font-size:10px;color:#555;margin-top:16px}</style></head><body><div class=\\\"card\\\"><h2>Available on Play Store</h2><p>Download the app now and start chatting with friends anywhere.</p><a class=\\\"cta\\\" href=\\\"#\\\" onclick=\\\"mraid.open('market://details?id=com.example.demoapp'); return false;\\\">Get on Play Store</a><div class=\\\"tag\\\">mock://vast-play-store</div></div></body></html>\",\n        \"clickDestination\": {\n          \"kind\": \"appStore\",\n          \"url\": \"https://play.google.com/store/apps/details?id=com.example.demoapp\",\n          \"playStore\": { \"packageId\": \"com.example.demoapp\" }\n        },\n        \"clickTrackers\": [\"https://mock.sdk-vendor.example/track?e=compClick&ad=video-play-store\"],\n        \"impressionTrackers\": [\"https://mock.sdk-vendor.example/track?e=creativeView&ad=video-play-store-comp\"]\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=video-play-store\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=video-play-store\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=video-play-store\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=video-play-store\"]\n      }\n    }\n  }\n}";
    /**
     * Video creative with an end card styled as an MRAID layer: a badge, heading and a button that
     * calls mraid.open. The button's src value mock-mraid-endcard differs from the companion
     * clickDestination's mock-mraid-endcard-html, so the landing URL reveals whether a click went
     * through the markup's mraid.open call or through the declared destination. Trackers match
     * vastWithEndCard minus pause and resume, all tagged with the ad id mraid-endcard.
     */
    public static final String mraidWithEndCard = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-mraid-endcard\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"companion\": {\n        \"type\": \"html\",\n        \"width\": 320,\n        \"height\": 480,\n        \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}body{background:#0d1117;font-family:-apple-system,sans-serif;height:100vh;display:flex;flex-direction:column;align-items:center;justify-content:center;color:#fff}.badge{background:#238636;color:#fff;font-size:11px;font-weight:600;padding:4px 10px;border-radius:20px;margin-bottom:16px;text-transform:uppercase;letter-spacing:1px}h2{font-size:22px;margin-bottom:8px;font-weight:700;text-align:center}p{font-size:13px;color:#8b949e;margin-bottom:28px;text-align:center;line-height:1.5;max-width:260px}a.cta{background:#1f6feb;color:#fff;text-decoration:none;padding:14px 32px;border-radius:8px;font-weight:600;font-size:15px}.tag{font-size:10px;color:#333;margin-top:20px}</style></head><body><div class=\\\"badge\\\">MRAID End Card</div><h2>Mock MRAID</h2><p>This companion end card is rendered by the MRAID WebView layer for end-to-end testing.</p><a class=\\\"cta\\\" href=\\\"#\\\" onclick=\\\"mraid.open('https://example.com/landing?src=mock-mraid-endcard'); return false;\\\">Open URL (MRAID)</a><div class=\\\"tag\\\">mock://mraid-with-end-card</div></body></html>\",\n        \"clickDestination\": {\n          \"kind\": \"web\",\n          \"url\": \"https://example.com/landing?src=mock-mraid-endcard-html\"\n        },\n        \"clickTrackers\": [\"https://mock.sdk-vendor.example/track?e=compClick&ad=mraid-endcard\"],\n        \"impressionTrackers\": [\"https://mock.sdk-vendor.example/track?e=creativeView&ad=mraid-endcard-comp\"]\n      },\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=mraid-endcard\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=mraid-endcard\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=mraid-endcard\"],\n        \"firstQuartile\": [\"https://mock.sdk-vendor.example/track?e=firstQuartile&ad=mraid-endcard\"],\n        \"midpoint\": [\"https://mock.sdk-vendor.example/track?e=midpoint&ad=mraid-endcard\"],\n        \"thirdQuartile\": [\"https://mock.sdk-vendor.example/track?e=thirdQuartile&ad=mraid-endcard\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=mraid-endcard\"],\n        \"skip\": [\"https://mock.sdk-vendor.example/track?e=skip&ad=mraid-endcard\"],\n        \"mute\": [\"https://mock.sdk-vendor.example/track?e=mute&ad=mraid-endcard\"],\n        \"unmute\": [\"https://mock.sdk-vendor.example/track?e=unmute&ad=mraid-endcard\"],\n        \"error\": [\"https://mock.sdk-vendor.example/track?e=error&code=[ERRORCODE]&ad=mraid-endcard\"]\n      }\n    }\n  }\n}";
    /**
     * Counterpart of mraidWithEndCard without a companion. Apart from the ad id and landing src in
     * its URLs, it has the same structure and tracker set as vastNoEndCard, so both payloads drive
     * the same video path under separate identifiers.
     */
    public static final String mraidNoEndCard = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-mraid-no-endcard\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=mraid-no-endcard\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=mraid-no-endcard\"],\n        \"start\": [\"https://mock.sdk-vendor.example/track?e=start&ad=mraid-no-endcard\"],\n        \"firstQuartile\": [\"https://mock.sdk-vendor.example/track?e=firstQuartile&ad=mraid-no-endcard\"],\n        \"midpoint\": [\"https://mock.sdk-vendor.example/track?e=midpoint&ad=mraid-no-endcard\"],\n        \"thirdQuartile\": [\"https://mock.sdk-vendor.example/track?e=thirdQuartile&ad=mraid-no-endcard\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/track?e=complete&ad=mraid-no-endcard\"],\n        \"skip\": [\"https://mock.sdk-vendor.example/track?e=skip&ad=mraid-no-endcard\"],\n        \"error\": [\"https://mock.sdk-vendor.example/track?e=error&code=[ERRORCODE]&ad=mraid-no-endcard\"]\n      }\n    }\n  }\n}";
    /**
     * Image creative: type image selects the image object, which names a 1080×1920 picture by URL
     * and keeps it on screen for displayDurationSeconds 5. It has no media list, skip offset or
     * chrome block, and tracks only impression and click, making it the smallest fullscreen
     * payload in the catalogue.
     */
    public static final String staticImage = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"image\",\n    \"image\": {\n      \"url\": \"https://picsum.photos/seed/sdkvendortest/1080/1920\",\n      \"displayDurationSeconds\": 5,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-static-image\"\n      },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=static-image\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=static-image\"]\n      }\n    }\n  }\n}";
    /**
     * Standalone fullscreen HTML creative shown for 5 s in portrait. Unlike most other markups
     * here, its call-to-action is a plain anchor with an href rather than an mraid.open call, so a
     * tap is an ordinary link navigation inside the page to the same landing URL that
     * clickDestination declares.
     */
    public static final String htmlFullscreen = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#0f172a;font-family:sans-serif;display:flex;align-items:center;justify-content:center}.card{text-align:center;padding:40px 24px;color:#fff;max-width:320px}.badge{display:inline-block;background:#7c3aed;color:#fff;font-size:11px;font-weight:700;padding:4px 12px;border-radius:20px;margin-bottom:20px;text-transform:uppercase;letter-spacing:1px}h1{font-size:28px;font-weight:800;margin-bottom:12px;line-height:1.2}p{font-size:15px;color:#94a3b8;line-height:1.6;margin-bottom:28px}a.cta{display:inline-block;background:#7c3aed;color:#fff;text-decoration:none;padding:16px 36px;border-radius:12px;font-weight:700;font-size:16px}.tag{font-size:10px;color:#334155;margin-top:20px}</style></head><body><div class=\\\"card\\\"><div class=\\\"badge\\\">HTML Fullscreen</div><h1>Standalone HTML Ad</h1><p>This is a standalone HTML/MRAID fullscreen creative rendered in a WebView. No video player involved.</p><a class=\\\"cta\\\" href=\\\"https://example.com/landing?src=mock-html-fullscreen\\\">Learn More</a><div class=\\\"tag\\\">mock://html-fullscreen</div></div></body></html>\",\n      \"displayDurationSeconds\": 5,\n      \"orientation\": \"portrait\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-html-fullscreen\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=html-fullscreen\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=html-fullscreen\"]\n      }\n    }\n  }\n}";
    /**
     * HTML creative that declares width 1080 and height 1920. Its markup fixes html, body and
     * every layer to those pixel sizes and has no viewport meta tag, so the page cannot reflow to
     * a smaller frame. A 10 px dashed border traces the declared box, so seeing all four edges
     * shows the whole box is visible. The inline script writes innerWidth × innerHeight and
     * devicePixelRatio, defaulting to 1 when absent, into the vp element. For example, a 1080×1920
     * viewport at ratio 2.625 reads creative viewport 1080×1920 · dpr 2.625.
     */
    public static final String fitDeclaredOversized = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><style>*{margin:0;padding:0;box-sizing:border-box}html{width:1080px;height:1920px}body{width:1080px;height:1920px;position:relative;overflow:hidden;font-family:sans-serif;color:#fff}.bg{position:absolute;top:0;left:0;width:1080px;height:1920px;background:linear-gradient(160deg,#2d1b4e 0%,#4a1f6b 55%,#7c3aed 100%)}.frame{position:absolute;top:0;left:0;width:1080px;height:1920px;border:10px dashed rgba(255,255,255,0.55)}.pad{position:absolute;top:540px;left:90px;width:900px;text-align:center}.badge{display:inline-block;background:#fff;color:#4a1f6b;font-size:30px;font-weight:800;padding:12px 34px;border-radius:40px;margin-bottom:56px;letter-spacing:3px}h1{font-size:78px;font-weight:800;line-height:1.1;margin-bottom:40px}p{font-size:36px;line-height:1.5;color:#e9d5ff;margin-bottom:40px}code{font-family:monospace;font-size:32px;background:rgba(0,0,0,0.35);padding:8px 18px;border-radius:10px;display:inline-block}#vp{font-size:30px;color:#c4b5fd;margin-top:48px}a.cta{display:inline-block;margin-top:64px;background:#fff;color:#4a1f6b;text-decoration:none;padding:30px 76px;border-radius:18px;font-weight:800;font-size:40px}</style></head><body><div class=\\\"bg\\\"></div><div class=\\\"frame\\\"></div><div class=\\\"pad\\\"><div class=\\\"badge\\\">FIT DIAGNOSTIC</div><h1>Declared 1080&times;1920</h1><p>This creative declares a fixed box in physical pixels, so the player scales it into the fit box. The dashed border is the declared box&rsquo;s true edge &mdash; if all four sides are visible, the scale is correct.</p><code>issue = declared_oversized</code><div id=\\\"vp\\\">&nbsp;</div><a class=\\\"cta\\\" href=\\\"https://example.com/landing?src=mock-fit-declared-oversized\\\">Learn More</a></div><script>var e=document.getElementById('vp');if(e){e.textContent='creative viewport '+window.innerWidth+'\\u00d7'+window.innerHeight+' \\u00b7 dpr '+(window.devicePixelRatio||1);}</script></body></html>\",\n      \"width\": 1080,\n      \"height\": 1920,\n      \"displayDurationSeconds\": 5,\n      \"orientation\": \"portrait\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-fit-declared-oversized\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=fit-declared-oversized\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=fit-declared-oversized\"]\n      }\n    }\n  }\n}";

    /**
     * HTML creative whose markup loads omid_probe.js by relative path as soon as the page parses,
     * beneath an empty omid-probe-log element that the probe can write into. Because the src is
     * relative, it resolves against whatever base URL the markup is loaded with, so the probe runs
     * only when that base serves the file. The page shows for 5 s in portrait, with impression and
     * click trackers only.
     */
    public static final String omidValidation = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#0b1120;font-family:monospace;color:#e2e8f0}.hdr{padding:16px;border-bottom:1px solid #1e293b}.badge{display:inline-block;background:#059669;color:#fff;font-size:10px;font-weight:700;padding:3px 10px;border-radius:12px;letter-spacing:1px}h1{font-size:18px;margin-top:8px}#omid-probe-log{padding:12px;font-size:10px;line-height:1.5;white-space:pre-wrap;word-break:break-all}</style></head><body><div class=\\\"hdr\\\"><span class=\\\"badge\\\">OMID VALIDATION</span><h1>Verification Probe (immediate)</h1></div><div id=\\\"omid-probe-log\\\"></div><script src=\\\"omid_probe.js\\\"></script></body></html>\",\n      \"displayDurationSeconds\": 5,\n      \"orientation\": \"portrait\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-omid-validation\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=omid-validation\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=omid-validation\"]\n      }\n    }\n  }\n}";

    /**
     * Same probe page as omidValidation, except that the script element is created by a setTimeout
     * 4000 ms after parsing instead of being present in the markup. With displayDurationSeconds 5,
     * the probe starts about 4 s into a 5 s display, leaving roughly 1 s before that duration
     * elapses. The amber badge, the +4 s heading and the late ad id in its trackers distinguish it
     * from the immediate variant.
     */
    public static final String omidValidationLate = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#0b1120;font-family:monospace;color:#e2e8f0}.hdr{padding:16px;border-bottom:1px solid #1e293b}.badge{display:inline-block;background:#d97706;color:#fff;font-size:10px;font-weight:700;padding:3px 10px;border-radius:12px;letter-spacing:1px}h1{font-size:18px;margin-top:8px}#omid-probe-log{padding:12px;font-size:10px;line-height:1.5;white-space:pre-wrap;word-break:break-all}</style></head><body><div class=\\\"hdr\\\"><span class=\\\"badge\\\">OMID VALIDATION — LATE</span><h1>Verification Probe (+4 s)</h1></div><div id=\\\"omid-probe-log\\\"></div><script>setTimeout(function(){var s=document.createElement('script');s.src='omid_probe.js';document.body.appendChild(s);},4000);</script></body></html>\",\n      \"displayDurationSeconds\": 5,\n      \"orientation\": \"portrait\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-omid-validation-late\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=omid-validation-late\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=omid-validation-late\"]\n      }\n    }\n  }\n}";

    /**
     * Compact single-line payload wrapping third-party ad markup in an html creative declared as
     * 720×1382. Unlike the other html creatives, it has no clickDestination,
     * displayDurationSeconds or orientation, only impression and click trackers. The markup's
     * script looks up a div by a class built from its trid value and appends a script element
     * loading mraid.js, sending image beacons with event codes when the div is missing or the
     * append fails. It also holds a hidden zero-size iframe offset by -15000 px and a 1×1 image.
     * Values inside the markup are kept verbatim.
     */
    public static final String iasRepro = "{\"creativeProtocolVersion\":1,\"creative\":{\"type\":\"html\",\"html\":{\"markup\":\"<span class=\\\"PubAPIAd\\\"  id=\\\"3FAEDDAE-5980-4BF3-9B9D-4F6261AF1C00\\\"><div class='cnvr-ubr-adm cnvr-ubr-adm-1984087681053582850'><script>/* 2.1.0 | 42dd6a2 | Wed, 12 Oct 2022 19:20:33 GMT */ !function(){'use strict';var r=function(r,e){var t=(e=e||window).document;if(('number'!=typeof r||r<0)&&(r=function r(e){return(e=e||window)===e.top?0:1+r(e.parent)}(e)),0===r)return function(r){var e=(r=r||window).document.querySelector('link[rel=canonical]');return e?e.href:null}(e)||t.location.href;if(1===r)try{var i=e.parent.document.location.href;if(i)return i}catch(o){var n=t.referrer;if(n)return n}else if(2===r)try{var a=e.parent.document.referrer;if(a)return a}catch(o){}return function(r){var e=(r=r||window).location&&r.location.ancestorOrigins;return r&&e&&e.length>1?Array.isArray(e)?e.pop():e.item(e.length-1):null}(e)||''};!function(r,e){e=e||window;var t,i,n=Date.now(),a=function(e,t){t=t?','+t:'';var i=r.reportingUrl+'&etype='+e+'&edtl='+t+'&vtime='+(Date.now()-n),a=new Image;a.setAttribute('importance','high'),a.src=i},o=(t=e.document.querySelector('div.cnvr-ubr-adm-'+r.trid))&&'object'==typeof t?t:null;o&&'object'==typeof o?o.appendChild(((i=e.document.createElement('script')).src='mraid.js',i.onerror=function(){a(9313,'Error appending mraid script to bid response')},i)):a(9013,'Missing cnvr-ubr-adm div to append mraid script: '+location.href)}({reportingUrl:'https://iad-usadmm.dotomi.com/event/ad/lifecycle/current?rt=3&dtm_server_id=1128&dtmid=0&magic=42&utype=3&dvcid=00000000-0000-0000-0000-000000000000&comId=83185&dtm_user_ip=0.0.0.0&fpc=0&pnid=17100&supplyType=3&trid=1984087681053582850&btcurl=DemoApp&pid=17100&mwp=0.080000&mraid=1&msgCampId=40110850&tid=752021619&assigned_creative_id=752021619&ptid=700258940&parentMsgId=40110850&ctrl_ad_id=1&icb=0&ms=11',trid:'1984087681053582850'}),function(e,t,i){!1!==t&&(t=!0),i=i||window;var n=Date.now(),a=i.document,o='&ad_start='+n,c='';e.iblob&&e.iblob.length>0&&(c='&iblob='+e.iblob);var l=('true'===e.useCostTracerBehavior?e.whitelabelDomain+'/event/ad/lifecycle/current'+e.lifecycleQueryString:e.reportingUrl)+o,u=('true'===e.useCostTracerBehavior?e.whitelabelDomain+'/event/ad/lifecycle/current'+e.lifecycleQueryString:e.reportingUrlDualStack)+o,d=('true'===e.useCostTracerBehavior?e.whitelabelDomain+'/event/ad/win/cost'+e.lifecycleQueryString:e.reportingUrl)+o+c+'&etype=9999&edtl='+(e.reportBasics||''),s='&pubUrl='+(t?encodeURIComponent(r()):''),p=function(r){if(r){var e=new Image;e.setAttribute('importance','high'),e.src=r}},f=function(r,e){return l+'&etype='+r+'&edtl='+(e=e?','+e:'')+'&vtime='+(Date.now()-n)},v=function(){var r,t,i=e.bannerDiv||((r=a.querySelector('div.cnvr-ubr-adm-'+e.trid))&&'object'==typeof r?r:null);i&&'object'==typeof i?i.appendChild(((t=a.createElement('script')).src=e.messageUrl+c+'&tz='+-(new Date).getTimezoneOffset()+'&vtime='+(Date.now()-n)+s,t)):p(f(9013,'Missing cnvr-ubr-adm div: '+location.href))};p(d),e.messageUrl?(i.cnvrAdStartTime=n,i.cnvrReportUrl=l,i.cnvrReportUrlDualStack=u,i.cnvrDownloadUrl=e.downloadUrl?e.downloadUrl+c+s:'',v()):p(f(9013,'Missing messageUrl: '+location.href))}({trid:'1984087681053582850',reportBasics:'-1,1,50d0,17100,bc6a967e88aa96b7,PUBLISHER_ID,17100,3,2,null,752021619,40110850,11,300,250,0',reportingUrl:'https://iad-usadmm.dotomi.com/event/ad/lifecycle/current?rt=3&dtm_server_id=1128&dtmid=0&magic=42&utype=3&dvcid=00000000-0000-0000-0000-000000000000&comId=83185&dtm_user_ip=0.0.0.0&fpc=0&pnid=17100&supplyType=3&trid=1984087681053582850&btcurl=DemoApp&pid=17100&mwp=0.080000&mraid=1&msgCampId=40110850&tid=752021619&assigned_creative_id=752021619&ptid=700258940&parentMsgId=40110850&ctrl_ad_id=1&icb=0&ms=11',reportingUrlDualStack:'https://usadmm-ds.dotomi.com/event/ad/lifecycle/current?rt=3&dtm_server_id=1128&dtmid=0&magic=42&utype=3&dvcid=00000000-0000-0000-0000-000000000000&comId=83185&dtm_user_ip=0.0.0.0&fpc=0&pnid=17100&supplyType=3&trid=1984087681053582850&btcurl=DemoApp&pid=17100&mwp=0.080000&mraid=1&msgCampId=40110850&tid=752021619&assigned_creative_id=752021619&ptid=700258940&parentMsgId=40110850&ctrl_ad_id=1&icb=0&ms=11',messageUrl:'https://iad-usadmm.dotomi.com/fetch/banner/jsonp?rt=3&dtm_server_id=1128&dtmid=0&magic=42&utype=3&dvcid=00000000-0000-0000-0000-000000000000&comId=83185&dtm_user_ip=0.0.0.0&fpc=0&pnid=17100&supplyType=3&trid=1984087681053582850&btcurl=DemoApp&pid=17100&mwp=0.080000&mraid=1&msgCampId=40110850&tid=752021619&assigned_creative_id=752021619&ptid=700258940&parentMsgId=40110850&ctrl_ad_id=1&icb=0&ms=11&cturl=https://clicktrack.pubmatic.com/AdServer/AdDisplayTrackerServlet?clickData=JnB1YklkPTE2MTAxOCZzaXRlSWQ9ODU2NTI3JmFkSWQ9Mzk2MjcyMSZrYWRzaXplaWQ9MjI1JnRsZElkPTAmY2FtcGFpZ25JZD0xMTE3NSZjcmVhdGl2ZUlkPTAmdWNyaWQ9NzQyMzc0NjIxNzA2Nzc5NjI4MSZhZFNlcnZlcklkPTI0MyZpbXBpZD0zRkFFRERBRS01OTgwLTRCRjMtOUI5RC00RjYyNjFBRjFDMDAmbW9iZmxhZz0xJmlzbW9iaWxlYXBwPTEmbW9kZWxpZD0zMTE4MyZvc2lkPTY2OSZwYXNzYmFjaz0w_url=&supplier_domain=pubmatic&schain_complete=1&schain_node_cnt=3&schain=%5B%7B%22sid%22%3A%227d36b97637ea%22%2C%22asi%22%3A%22sdk-vendor.example%22%7D%2C%7B%22sid%22%3A%22212752%22%2C%22asi%22%3A%22publisher.example%22%7D%5D',downloadUrl:'https://iad-usadmm.dotomi.com/event/ad/app/win/tracked?rt=3&dtm_server_id=1128&dtmid=0&magic=42&utype=3&dvcid=00000000-0000-0000-0000-000000000000&comId=83185&dtm_user_ip=0.0.0.0&fpc=0&pnid=17100&supplyType=3&trid=1984087681053582850&btcurl=DemoApp&pid=17100&mwp=0.080000&mraid=1&msgCampId=40110850&tid=752021619&assigned_creative_id=752021619&ptid=700258940&parentMsgId=40110850&ctrl_ad_id=1&icb=0&cgcb=-1&ms=11&count_cost=1&edtl=ADM',lifecycleQueryString:'',whitelabelDomain:'',useCostTracerBehavior:'false',iblob:''})}();</script></div><iframe width=\\\"0\\\" scrolling=\\\"no\\\" height=\\\"0\\\" frameborder=\\\"0\\\" src=\\\"https://st.pubmatic.com/AdServer/AdDisplayTrackerServlet?operId=1&pubId=PUBLISHER_ID&siteId=SITE_ID&adId=3962721&imprId=3FAEDDAE-5980-4BF3-9B9D-4F6261AF1C00&cksum=A757A2A6CCB050C3&adType=10&adServerId=243&kefact=0.075000&kaxefact=0.075000&kadNetFrequecy=0&kadwidth=300&kadheight=250&kadsizeid=225&kltstamp=1787526561&indirectAdId=0&adServerOptimizerId=2&ranreq=0.1&kpbmtpfact=0.080000&dcId=2&tldId=0&passback=0&svr=BIDNJE10651&adsver=_990696453&adsabzcid=0&cls=BID&i0=0x2100101112121111&c0=0x1&i1=0x10&i2=0x12&ekefact=oX2Lag-FDgBsSV6mhdrGNpWpe3Y8du5wZ4frx4shsxgQswrt&ekaxefact=oX2LahaFDgCLQqtxBhcHHT2hyIH3y3vABa69ySsjZt9rDfOv&ekpbmtpfact=oX2LahuFDgCQcsmQjVJ9XlGDjujFv43kMCxKnwf79imr55MR&enpp=oX2LaiCFDgDSim3hKpWP0DVPanC329AZo9uwXU7FXTDi6MCP&pmr_m=oX2LaiWFDgDmHARRK6an4KKMp-Z-NszCbHI2GOsao0thRgLf&mdsp=oX2LaiqFDgADOkRX53DEsxbGB9GPMUz9iLSyHFtUOTPDd5u6&epac=oX2Lai-FDgDM_ltGNoaUFmbpJzh58y-WPb3ntP9-GqkcFfRO&pact=6&pfi=5&domId=17477209794130044732&dc=NJE1&cpd=5&cpid=E9460F9B-7300-46AA-AA82-2519E72D0BB4&pubBuyId=289&crID=83185_30028030_3&lpu=advertiser.example&ucrid=7423746217067796281&wAdType=10&campaignId=11175&creativeId=0&pctr=0.000000&wDSPByrId=1&wDspId=32&wbId=0&wrId=0&wAdvID=41342&wDspCampId=30028030&isRTB=1&rtbId=65BEEE97-F480-411B-A27D-ABD06E4C2612B&ver=41&dateHr=2026082323&usrgen=0&usryob=0&layeringebl=1&usrip=0.0.0.0&gctry=us&greg=ga&uid=1&did=00000000-0000-0000-0000-000000000000&mid=1&wccookied=1&wcrnk=-1&qpsladszid=681&schn=F0BDA145C9734E26&oid=3FAEDDAE-5980-4BF3-9B9D-4F6261AF1C00&mobflag=1&ismobileapp=1&modelid=31183&osid=669&udidtype=1&country=US&cntryId=232&sec=1&pAuSt=2&wops=0&sURL=com.example.demoapp&BrID=5&oiabdvt=1&te=1\\\" style=\\\"position:absolute;top:-15000px;left:-15000px\\\" vspace=\\\"0\\\" hspace=\\\"0\\\" marginwidth=\\\"0\\\" marginheight=\\\"0\\\" allowtransparency=\\\"true\\\" name=\\\"pbeacon\\\"></iframe></span> <!-- PubMatic Ad Ends --><img src=\\\"https://trc1.contextualadv.com/impression/d1d63f89d53f2884_679/0.059\\\" width=\\\"1px\\\" height=\\\"1px\\\"><!-- crid:83185_30028030_3|cbeffa64ba95fa65 -->\",\"width\":720,\"height\":1382,\"trackers\":{\"impression\":[\"https://mock.sdk-vendor.example/imp?ad=ias-repro\"],\"clickTracking\":[\"https://mock.sdk-vendor.example/track?e=click&ad=ias-repro\"]}}}}";

    /**
     * Video creative that adds a top-level theme object, placed beside creative rather than inside
     * it, whose url names a remote theme JSON. The rest is a plain skippable video with only an
     * impression tracker, so the theme reference is its only departure from a basic video payload.
     */
    public static final String themeIcons = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": { \"kind\": \"web\", \"url\": \"https://example.com/landing?src=mock-theme-icons\" },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=theme-icons\"]\n      }\n    }\n  },\n  \"theme\": {\n    \"url\": \"https://gw-mobile.sdk-vendor.example/themes/mock/theme-custom-icons.json\"\n  }\n}";

    /**
     * Plain skippable video whose chrome block adds closeAnimation set to opacity beside the usual
     * close, countdown and mute flags. Like themeIcons, it tracks only impressions, so the close
     * animation is the one feature that sets it apart.
     */
    public static final String opacityClose = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n      ],\n      \"durationSeconds\": 10,\n      \"skipOffsetSeconds\": 5,\n      \"clickDestination\": { \"kind\": \"web\", \"url\": \"https://example.com/landing?src=mock-opacity-close\" },\n      \"privacyUrl\": \"https://sdk-vendor.example/privacy-policy\",\n      \"chrome\": { \"close\": \"player\", \"countdown\": true, \"mute\": true, \"closeAnimation\": \"opacity\" },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=opacity-close\"]\n      }\n    }\n  }\n}";

    /**
     * Banner creative for the 320×50 size named in its label. It is html with no width, height,
     * displayDurationSeconds or orientation, so nothing in the payload fixes its size; the markup
     * stretches html and body to 100% of the frame it gets. The flex row keeps the label and the
     * mraid.open button at opposite ends, and overflow hidden clips anything taller than the
     * frame.
     */
    public static final String bannerHtmlBanner = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#2980b9;font-family:sans-serif;display:flex;align-items:center;justify-content:center;overflow:hidden}.banner{display:flex;align-items:center;justify-content:space-between;width:100%;height:100%;padding:0 10px;color:#fff}.text{font-size:12px;font-weight:600}.cta{background:#e94560;color:#fff;border:none;padding:6px 12px;border-radius:4px;font-size:11px;cursor:pointer;white-space:nowrap}</style></head><body><div class=\\\"banner\\\"><span class=\\\"text\\\">Mock Banner 320\\u00D750</span><button class=\\\"cta\\\" onclick=\\\"mraid.open('https://example.com/landing?src=mock-banner-banner')\\\">Learn More</button></div></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-banner-banner\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-html-banner\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-html-banner\"]\n      }\n    }\n  }\n}";

    /**
     * MREC banner (300×250 by its label) written with inline styles and no doctype or viewport
     * meta tag, unlike its siblings. A column flex layout centres the label above the mraid.open
     * button, and only the label text states the size, since the payload declares none.
     */
    public static final String bannerHtmlMrec = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<html><body style='margin:0;height:100%;'><div style='background:#e67e22;display:flex;flex-direction:column;align-items:center;justify-content:center;width:100%;height:100%;font-family:sans-serif;'><span style='color:#fff;font-size:18px;font-weight:600;margin-bottom:14px;'>Mock MREC 300\\u00D7250</span><button style='background:#fff;color:#e67e22;border:none;padding:10px 24px;border-radius:6px;font-size:14px;font-weight:600;cursor:pointer;' onclick=\\\"mraid.open('https://example.com/landing?src=mock-banner-html-mrec')\\\">Learn More</button></div></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-banner-html-mrec\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-html-mrec\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-html-mrec\"]\n      }\n    }\n  }\n}";

    /**
     * Leaderboard banner (728×90 by its label) whose script re-checks orientation every 300 ms. It
     * uses screen.orientation.type when available and otherwise treats a window.orientation of ±90
     * as landscape, then centres the row in landscape and left-aligns it in portrait. The interval
     * is not stored, so it keeps running for the life of the page; for example, rotating to
     * landscape recentres the row within at most 300 ms.
     */
    public static final String bannerHtmlLeaderboard = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#0f3460;font-family:sans-serif;display:flex;align-items:center;overflow:hidden}.banner{display:flex;align-items:center;justify-content:flex-start;gap:16px;width:100%;height:100%;padding:0 24px;color:#fff}.text{font-size:16px;font-weight:700;letter-spacing:-0.3px}.cta{background:#e94560;color:#fff;border:none;padding:8px 20px;border-radius:4px;font-size:13px;font-weight:600;cursor:pointer;white-space:nowrap}</style></head><body><div class=\\\"banner\\\"><span class=\\\"text\\\">Mock Leaderboard 728\\u00D790</span><button class=\\\"cta\\\" onclick=\\\"mraid.open('https://example.com/landing?src=mock-banner-leaderboard')\\\">Learn More</button></div><script>(function(){var b=document.querySelector('.banner');if(!b)return;function u(){var l=screen.orientation?screen.orientation.type.startsWith('landscape'):Math.abs(window.orientation||0)===90;b.style.justifyContent=l?'center':'flex-start';}u();setInterval(u,300);})();</script></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-banner-leaderboard\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-html-leaderboard\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-html-leaderboard\"]\n      }\n    }\n  }\n}";

    /**
     * Adaptive banner whose markup stretches to whatever width and height it is given, with no
     * declared size and the label and mraid.open button pushed to opposite ends. It differs from
     * bannerHtmlBanner only in colours, padding and label text.
     */
    public static final String bannerHtmlAdaptive = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#8e44ad;font-family:sans-serif;display:flex;align-items:center;justify-content:center;overflow:hidden}.banner{display:flex;align-items:center;justify-content:space-between;width:100%;height:100%;padding:0 12px;color:#fff}.text{font-size:13px;font-weight:600}.cta{background:#7c3aed;color:#fff;border:none;padding:7px 14px;border-radius:4px;font-size:12px;cursor:pointer;white-space:nowrap}</style></head><body><div class=\\\"banner\\\"><span class=\\\"text\\\">Mock Adaptive Banner</span><button class=\\\"cta\\\" onclick=\\\"mraid.open('https://example.com/landing?src=mock-banner-adaptive')\\\">Learn More</button></div></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-banner-adaptive\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-html-adaptive\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-html-adaptive\"]\n      }\n    }\n  }\n}";

    /**
     * Store-click counterpart of bannerHtmlBanner. The button calls mraid.open on the Play Store
     * listing URL for the demo package, and clickDestination points at that same URL with kind
     * web, not appStore as in vastPlayStore, so the store link arrives as an ordinary web
     * destination without a packageId.
     */
    public static final String bannerStoreClickBanner = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#2980b9;font-family:sans-serif;display:flex;align-items:center;justify-content:center;overflow:hidden}.banner{display:flex;align-items:center;justify-content:space-between;width:100%;height:100%;padding:0 10px;color:#fff}.text{font-size:12px;font-weight:600}.cta{background:#01875f;color:#fff;border:none;padding:6px 12px;border-radius:4px;font-size:11px;font-weight:700;cursor:pointer;white-space:nowrap}</style></head><body><div class=\\\"banner\\\"><span class=\\\"text\\\">Mock Banner 320\\u00D750</span><button class=\\\"cta\\\" onclick=\\\"mraid.open('https://play.google.com/store/apps/details?id=com.example.demoapp')\\\">Get App &#8599;</button></div></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://play.google.com/store/apps/details?id=com.example.demoapp\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-store-click-banner\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-store-click-banner\"]\n      }\n    }\n  }\n}";

    /**
     * Store-click counterpart of bannerHtmlMrec, keeping the same inline-styled column layout and
     * 300×250 label. The button and clickDestination both target the store listing URL with kind
     * web, and the tracker ad id is banner-store-click-mrec.
     */
    public static final String bannerStoreClickMrec = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<html><body style='margin:0;height:100%;'><div style='background:#e67e22;display:flex;flex-direction:column;align-items:center;justify-content:center;width:100%;height:100%;font-family:sans-serif;'><span style='color:#fff;font-size:18px;font-weight:600;margin-bottom:14px;'>Mock MREC 300\\u00D7250</span><button style='background:#01875f;color:#fff;border:none;padding:10px 24px;border-radius:6px;font-size:14px;font-weight:700;cursor:pointer;' onclick=\\\"mraid.open('https://play.google.com/store/apps/details?id=com.example.demoapp')\\\">Get on Play Store &#8599;</button></div></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://play.google.com/store/apps/details?id=com.example.demoapp\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-store-click-mrec\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-store-click-mrec\"]\n      }\n    }\n  }\n}";

    /**
     * Store-click counterpart of bannerHtmlLeaderboard, including the same 300 ms orientation
     * polling that centres the row in landscape. Only the button colour, button label and
     * destination change: mraid.open and clickDestination both use the store listing URL with kind
     * web.
     */
    public static final String bannerStoreClickLeaderboard = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#0f3460;font-family:sans-serif;display:flex;align-items:center;overflow:hidden}.banner{display:flex;align-items:center;justify-content:flex-start;gap:16px;width:100%;height:100%;padding:0 24px;color:#fff}.text{font-size:16px;font-weight:700;letter-spacing:-0.3px}.cta{background:#01875f;color:#fff;border:none;padding:8px 20px;border-radius:4px;font-size:13px;font-weight:700;cursor:pointer;white-space:nowrap}</style></head><body><div class=\\\"banner\\\"><span class=\\\"text\\\">Mock Leaderboard 728\\u00D790</span><button class=\\\"cta\\\" onclick=\\\"mraid.open('https://play.google.com/store/apps/details?id=com.example.demoapp')\\\">Get App &#8599;</button></div><script>(function(){var b=document.querySelector('.banner');if(!b)return;function u(){var l=screen.orientation?screen.orientation.type.startsWith('landscape'):Math.abs(window.orientation||0)===90;b.style.justifyContent=l?'center':'flex-start';}u();setInterval(u,300);})();</script></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://play.google.com/store/apps/details?id=com.example.demoapp\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-store-click-leaderboard\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-store-click-leaderboard\"]\n      }\n    }\n  }\n}";

    /**
     * Store-click counterpart of bannerHtmlAdaptive, with the same stretch-to-fit layout and no
     * declared size. Its button and clickDestination send the click to the store listing as a
     * web-kind destination, and its trackers use the ad id banner-store-click-adaptive.
     */
    public static final String bannerStoreClickAdaptive = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"html\",\n    \"html\": {\n      \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#8e44ad;font-family:sans-serif;display:flex;align-items:center;justify-content:center;overflow:hidden}.banner{display:flex;align-items:center;justify-content:space-between;width:100%;height:100%;padding:0 12px;color:#fff}.text{font-size:13px;font-weight:600}.cta{background:#01875f;color:#fff;border:none;padding:7px 14px;border-radius:4px;font-size:12px;font-weight:700;cursor:pointer;white-space:nowrap}</style></head><body><div class=\\\"banner\\\"><span class=\\\"text\\\">Mock Adaptive Banner</span><button class=\\\"cta\\\" onclick=\\\"mraid.open('https://play.google.com/store/apps/details?id=com.example.demoapp')\\\">Get App &#8599;</button></div></body></html>\",\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://play.google.com/store/apps/details?id=com.example.demoapp\"\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-store-click-adaptive\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad=banner-store-click-adaptive\"]\n      }\n    }\n  }\n}";

    /**
     * Video creative for the MREC banner slot. Its single rendition is landscape 1280×720 at 500
     * kbps with no fps or codec fields, durationSeconds is written as 10.0, and skipOffsetSeconds
     * is null. The companion nests markup, width 300 and height 250 inside an html object, instead
     * of the flat type, width, height and markup fields used by the fullscreen companions. Its
     * trackers use a shorter path with event names q1, mid and q3, and there is no privacyUrl or
     * chrome block.
     */
    public static final String bannerVideoMrec = "{\n  \"creativeProtocolVersion\": 1,\n  \"creative\": {\n    \"type\": \"video\",\n    \"video\": {\n      \"media\": [\n        {\"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"bitrateKbps\": 500, \"width\": 1280, \"height\": 720}\n      ],\n      \"durationSeconds\": 10.0,\n      \"skipOffsetSeconds\": null,\n      \"clickDestination\": {\n        \"kind\": \"web\",\n        \"url\": \"https://example.com/landing?src=mock-banner-video-mrec\"\n      },\n      \"companion\": {\n        \"html\": {\n          \"markup\": \"<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width,initial-scale=1.0'><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#16213e;font-family:sans-serif;display:flex;flex-direction:column;align-items:center;justify-content:center;color:#fff;gap:16px}.title{font-size:18px;font-weight:700}.cta{background:#e94560;color:#fff;border:none;padding:10px 28px;border-radius:6px;font-size:14px;font-weight:600;cursor:pointer}</style></head><body><p class='title'>Mock Video MREC End Card</p><button class='cta' onclick=\\\"mraid.open('https://example.com/landing?src=mock-banner-video-mrec')\\\">Learn More</button></body></html>\",\n          \"width\": 300,\n          \"height\": 250\n        }\n      },\n      \"trackers\": {\n        \"impression\": [\"https://mock.sdk-vendor.example/imp?ad=banner-video-mrec\"],\n        \"start\": [\"https://mock.sdk-vendor.example/t?e=start&ad=banner-video-mrec\"],\n        \"firstQuartile\": [\"https://mock.sdk-vendor.example/t?e=q1&ad=banner-video-mrec\"],\n        \"midpoint\": [\"https://mock.sdk-vendor.example/t?e=mid&ad=banner-video-mrec\"],\n        \"thirdQuartile\": [\"https://mock.sdk-vendor.example/t?e=q3&ad=banner-video-mrec\"],\n        \"complete\": [\"https://mock.sdk-vendor.example/t?e=complete&ad=banner-video-mrec\"],\n        \"clickTracking\": [\"https://mock.sdk-vendor.example/t?e=click&ad=banner-video-mrec\"]\n      }\n    }\n  }\n}";

    /**
     * The four form payloads are not compile-time constants because each splices its tag into
     * URLs. Each is assigned exactly once in the static initializer below, which finishes before
     * any caller can read the class's fields.
     */
    public static final String formFullscreen;
    /**
     * Video payload whose 320×480 end card is the bottom-anchored form, so the form appears only
     * after the video path hands over to the companion.
     */
    public static final String formCompanion;
    /**
     * Fullscreen form payload whose input sits near the top of the page instead of at the bottom.
     */
    public static final String formFullscreenTop;
    /**
     * Video payload whose end card is the top-anchored form; it pairs with formCompanion the same
     * way formFullscreenTop pairs with formFullscreen.
     */
    public static final String formCompanionTop;

    static {
        // The form creatives use their tag without the "mock://" scheme as ad id
        String fullscreenTag = StringsKt.removePrefix("mock://form-fullscreen", "mock://");
        // Builds the bottom-anchored fullscreen form. With the tag reduced to form-fullscreen, the
        // landing URL gets src=mock-form-fullscreen and both trackers get ad=form-fullscreen.
        // trimIndent then drops the blank first and last lines and removes the 8-space indent
        // shared by every remaining line, so the stored JSON starts with its opening brace at
        // column 0. The form posts the email field to an echo service. A second button overrides
        // the action with a 303 redirect, and a third submits by GET to the relative action
        // submit-relative, which resolves against the page's base URL.
        formFullscreen = StringsKt.trimIndent("\n        {\n          \"creativeProtocolVersion\": 1,\n          \"creative\": {\n            \"type\": \"html\",\n            \"html\": {\n              \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#12203a;font-family:-apple-system,sans-serif;color:#fff}.wrap{height:100%;display:flex;flex-direction:column;justify-content:space-between;padding:24px}.hd{font-size:20px;font-weight:700}.note{font-size:13px;color:#9fb3d1;margin-top:8px;line-height:1.5}form{margin-top:auto}.wrap.top form{order:-1;margin-top:56px;margin-bottom:auto}label{display:block;font-size:12px;color:#9fb3d1;margin-bottom:6px}input{width:100%;padding:14px;font-size:16px;border-radius:10px;border:1px solid #2c4a72;background:#0b1626;color:#fff}.row{display:flex;margin-top:12px}button{flex:1;padding:14px;font-size:14px;font-weight:700;border:0;border-radius:10px;background:#3b82f6;color:#fff;margin-right:8px}button.alt{background:#64748b;margin-right:0}.tag{font-size:10px;color:#3a4a63;margin-top:14px}</style></head><body><div class=\\\"wrap\\\"><div><div class=\\\"hd\\\">Test form creative</div><div class=\\\"note\\\">Synthetic creative for keyboard and form-submission testing. The field sits at the bottom so the soft keyboard would cover it.</div></div><form id=\\\"f\\\" method=\\\"post\\\" action=\\\"https://httpbin.org/post\\\"><label for=\\\"e\\\">Email (test input, not collected)</label><input id=\\\"e\\\" name=\\\"email\\\" type=\\\"text\\\" inputmode=\\\"email\\\" autocapitalize=\\\"off\\\" placeholder=\\\"name@example.com\\\"><div class=\\\"row\\\"><button type=\\\"submit\\\">POST (echo)</button><button type=\\\"submit\\\" class=\\\"alt\\\" formaction=\\\"https://httpbin.org/redirect-to?url=https%3A%2F%2Fexample.com%2F%3Fsrc%3Dform-redirect&amp;status_code=303\\\">POST → 303 redirect</button></div><div class=\\\"row\\\"><button type=\\\"submit\\\" class=\\\"alt\\\" formmethod=\\\"get\\\" formaction=\\\"submit-relative\\\">GET relative</button></div></form><div class=\\\"tag\\\">mock://form-fullscreen</div></div></body></html>\",\n              \"displayDurationSeconds\": 5,\n              \"orientation\": \"portrait\",\n              \"clickDestination\": {\n                \"kind\": \"web\",\n                \"url\": \"https://example.com/landing?src=mock-"
                + fullscreenTag
                + "\"\n              },\n              \"trackers\": {\n                \"impression\": [\"https://mock.sdk-vendor.example/imp?ad="
                + fullscreenTag
                + "\"],\n                \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad="
                + fullscreenTag
                + "\"]\n              }\n            }\n          }\n        }\n            ");
        // Strips the scheme from the companion tag in the same way, giving form-companion for
        // splicing below.
        String companionTag = StringsKt.removePrefix("mock://form-companion", "mock://");
        // Builds the video whose 320×480 companion carries the bottom-anchored form. The stripped
        // tag appears four times: the video landing src, the companion landing src, and the ad ids
        // of the companion's compClick and creativeView trackers. The video object has no trackers
        // block, so every beacon this payload defines belongs to the companion. trimIndent again
        // removes the shared 8-space indent and the blank edge lines.
        formCompanion = StringsKt.trimIndent("\n        {\n          \"creativeProtocolVersion\": 1,\n          \"creative\": {\n            \"type\": \"video\",\n            \"video\": {\n              \"media\": [\n                { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n              ],\n              \"durationSeconds\": 10,\n              \"skipOffsetSeconds\": 5,\n              \"clickDestination\": {\n                \"kind\": \"web\",\n                \"url\": \"https://example.com/landing?src=mock-"
                + companionTag
                + "\"\n              },\n              \"companion\": {\n                \"type\": \"html\",\n                \"width\": 320,\n                \"height\": 480,\n                \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#12203a;font-family:-apple-system,sans-serif;color:#fff}.wrap{height:100%;display:flex;flex-direction:column;justify-content:space-between;padding:24px}.hd{font-size:20px;font-weight:700}.note{font-size:13px;color:#9fb3d1;margin-top:8px;line-height:1.5}form{margin-top:auto}.wrap.top form{order:-1;margin-top:56px;margin-bottom:auto}label{display:block;font-size:12px;color:#9fb3d1;margin-bottom:6px}input{width:100%;padding:14px;font-size:16px;border-radius:10px;border:1px solid #2c4a72;background:#0b1626;color:#fff}.row{display:flex;margin-top:12px}button{flex:1;padding:14px;font-size:14px;font-weight:700;border:0;border-radius:10px;background:#3b82f6;color:#fff;margin-right:8px}button.alt{background:#64748b;margin-right:0}.tag{font-size:10px;color:#3a4a63;margin-top:14px}</style></head><body><div class=\\\"wrap\\\"><div><div class=\\\"hd\\\">Test form creative</div><div class=\\\"note\\\">Synthetic creative for keyboard and form-submission testing. The field sits at the bottom so the soft keyboard would cover it.</div></div><form id=\\\"f\\\" method=\\\"post\\\" action=\\\"https://httpbin.org/post\\\"><label for=\\\"e\\\">Email (test input, not collected)</label><input id=\\\"e\\\" name=\\\"email\\\" type=\\\"text\\\" inputmode=\\\"email\\\" autocapitalize=\\\"off\\\" placeholder=\\\"name@example.com\\\"><div class=\\\"row\\\"><button type=\\\"submit\\\">POST (echo)</button><button type=\\\"submit\\\" class=\\\"alt\\\" formaction=\\\"https://httpbin.org/redirect-to?url=https%3A%2F%2Fexample.com%2F%3Fsrc%3Dform-redirect&amp;status_code=303\\\">POST → 303 redirect</button></div><div class=\\\"row\\\"><button type=\\\"submit\\\" class=\\\"alt\\\" formmethod=\\\"get\\\" formaction=\\\"submit-relative\\\">GET relative</button></div></form><div class=\\\"tag\\\">mock://form-companion</div></div></body></html>\",\n                \"clickDestination\": {\n                  \"kind\": \"web\",\n                  \"url\": \"https://example.com/landing?src=mock-"
                + companionTag
                + "\"\n                },\n                \"clickTrackers\": [\"https://mock.sdk-vendor.example/track?e=compClick&ad="
                + companionTag
                + "\"],\n                \"impressionTrackers\": [\"https://mock.sdk-vendor.example/track?e=creativeView&ad="
                + companionTag
                + "\"]\n              }\n            }\n          }\n        }\n            ");
        // Tag for the top-anchored fullscreen variant. Because the literal starts with the scheme,
        // removePrefix always strips it here, yielding form-fullscreen-top.
        String fullscreenTopTag = StringsKt.removePrefix("mock://form-fullscreen-top", "mock://");
        // Same JSON shape as formFullscreen. The markup adds a top class to the wrap element,
        // which activates the .wrap.top form rule: order -1 moves the form above the heading, and
        // a 56 px top margin with an automatic bottom margin holds it near the top, clear of where
        // the soft keyboard rises. The note text changes to match, and form-fullscreen-top
        // replaces form-fullscreen in the landing src and tracker ad ids.
        formFullscreenTop = StringsKt.trimIndent("\n        {\n          \"creativeProtocolVersion\": 1,\n          \"creative\": {\n            \"type\": \"html\",\n            \"html\": {\n              \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#12203a;font-family:-apple-system,sans-serif;color:#fff}.wrap{height:100%;display:flex;flex-direction:column;justify-content:space-between;padding:24px}.hd{font-size:20px;font-weight:700}.note{font-size:13px;color:#9fb3d1;margin-top:8px;line-height:1.5}form{margin-top:auto}.wrap.top form{order:-1;margin-top:56px;margin-bottom:auto}label{display:block;font-size:12px;color:#9fb3d1;margin-bottom:6px}input{width:100%;padding:14px;font-size:16px;border-radius:10px;border:1px solid #2c4a72;background:#0b1626;color:#fff}.row{display:flex;margin-top:12px}button{flex:1;padding:14px;font-size:14px;font-weight:700;border:0;border-radius:10px;background:#3b82f6;color:#fff;margin-right:8px}button.alt{background:#64748b;margin-right:0}.tag{font-size:10px;color:#3a4a63;margin-top:14px}</style></head><body><div class=\\\"wrap top\\\"><div><div class=\\\"hd\\\">Test form creative</div><div class=\\\"note\\\">Synthetic creative for keyboard and form-submission testing. The field sits at the top, clear of the soft keyboard — the creative must not scroll when it gains focus.</div></div><form id=\\\"f\\\" method=\\\"post\\\" action=\\\"https://httpbin.org/post\\\"><label for=\\\"e\\\">Email (test input, not collected)</label><input id=\\\"e\\\" name=\\\"email\\\" type=\\\"text\\\" inputmode=\\\"email\\\" autocapitalize=\\\"off\\\" placeholder=\\\"name@example.com\\\"><div class=\\\"row\\\"><button type=\\\"submit\\\">POST (echo)</button><button type=\\\"submit\\\" class=\\\"alt\\\" formaction=\\\"https://httpbin.org/redirect-to?url=https%3A%2F%2Fexample.com%2F%3Fsrc%3Dform-redirect&amp;status_code=303\\\">POST → 303 redirect</button></div><div class=\\\"row\\\"><button type=\\\"submit\\\" class=\\\"alt\\\" formmethod=\\\"get\\\" formaction=\\\"submit-relative\\\">GET relative</button></div></form><div class=\\\"tag\\\">mock://form-fullscreen-top</div></div></body></html>\",\n              \"displayDurationSeconds\": 5,\n              \"orientation\": \"portrait\",\n              \"clickDestination\": {\n                \"kind\": \"web\",\n                \"url\": \"https://example.com/landing?src=mock-"
                + fullscreenTopTag
                + "\"\n              },\n              \"trackers\": {\n                \"impression\": [\"https://mock.sdk-vendor.example/imp?ad="
                + fullscreenTopTag
                + "\"],\n                \"clickTracking\": [\"https://mock.sdk-vendor.example/track?e=click&ad="
                + fullscreenTopTag
                + "\"]\n              }\n            }\n          }\n        }\n            ");
        // Stripped tag form-companion-top for the top-anchored companion variant, spliced into
        // four places in the next payload.
        String companionTopTag = StringsKt.removePrefix("mock://form-companion-top", "mock://");
        // Same JSON shape as formCompanion, with the wrap element carrying the top class so the
        // companion's form sits near the top. form-companion-top is spliced into the video and
        // companion landing URLs and into both companion trackers, and the result is trimmed of
        // its common indent like the other form payloads.
        formCompanionTop = StringsKt.trimIndent("\n        {\n          \"creativeProtocolVersion\": 1,\n          \"creative\": {\n            \"type\": \"video\",\n            \"video\": {\n              \"media\": [\n                { \"url\": \"https://storage.googleapis.com/exoplayer-test-media-1/mp4/android-screens-10s.mp4\", \"width\": 1080, \"height\": 1920, \"bitrateKbps\": 2500, \"fps\": 30, \"codec\": \"h264\" }\n              ],\n              \"durationSeconds\": 10,\n              \"skipOffsetSeconds\": 5,\n              \"clickDestination\": {\n                \"kind\": \"web\",\n                \"url\": \"https://example.com/landing?src=mock-"
                + companionTopTag
                + "\"\n              },\n              \"companion\": {\n                \"type\": \"html\",\n                \"width\": 320,\n                \"height\": 480,\n                \"markup\": \"<!DOCTYPE html><html><head><meta name=\\\"viewport\\\" content=\\\"width=device-width, initial-scale=1.0, user-scalable=no\\\"><style>*{margin:0;padding:0;box-sizing:border-box}html,body{width:100%;height:100%;background:#12203a;font-family:-apple-system,sans-serif;color:#fff}.wrap{height:100%;display:flex;flex-direction:column;justify-content:space-between;padding:24px}.hd{font-size:20px;font-weight:700}.note{font-size:13px;color:#9fb3d1;margin-top:8px;line-height:1.5}form{margin-top:auto}.wrap.top form{order:-1;margin-top:56px;margin-bottom:auto}label{display:block;font-size:12px;color:#9fb3d1;margin-bottom:6px}input{width:100%;padding:14px;font-size:16px;border-radius:10px;border:1px solid #2c4a72;background:#0b1626;color:#fff}.row{display:flex;margin-top:12px}button{flex:1;padding:14px;font-size:14px;font-weight:700;border:0;border-radius:10px;background:#3b82f6;color:#fff;margin-right:8px}button.alt{background:#64748b;margin-right:0}.tag{font-size:10px;color:#3a4a63;margin-top:14px}</style></head><body><div class=\\\"wrap top\\\"><div><div class=\\\"hd\\\">Test form creative</div><div class=\\\"note\\\">Synthetic creative for keyboard and form-submission testing. The field sits at the top, clear of the soft keyboard — the creative must not scroll when it gains focus.</div></div><form id=\\\"f\\\" method=\\\"post\\\" action=\\\"https://httpbin.org/post\\\"><label for=\\\"e\\\">Email (test input, not collected)</label><input id=\\\"e\\\" name=\\\"email\\\" type=\\\"text\\\" inputmode=\\\"email\\\" autocapitalize=\\\"off\\\" placeholder=\\\"name@example.com\\\"><div class=\\\"row\\\"><button type=\\\"submit\\\">POST (echo)</button><button type=\\\"submit\\\" class=\\\"alt\\\" formaction=\\\"https://httpbin.org/redirect-to?url=https%3A%2F%2Fexample.com%2F%3Fsrc%3Dform-redirect&amp;status_code=303\\\">POST → 303 redirect</button></div><div class=\\\"row\\\"><button type=\\\"submit\\\" class=\\\"alt\\\" formmethod=\\\"get\\\" formaction=\\\"submit-relative\\\">GET relative</button></div></form><div class=\\\"tag\\\">mock://form-companion-top</div></div></body></html>\",\n                \"clickDestination\": {\n                  \"kind\": \"web\",\n                  \"url\": \"https://example.com/landing?src=mock-"
                + companionTopTag
                + "\"\n                },\n                \"clickTrackers\": [\"https://mock.sdk-vendor.example/track?e=compClick&ad="
                + companionTopTag
                + "\"],\n                \"impressionTrackers\": [\"https://mock.sdk-vendor.example/track?e=creativeView&ad="
                + companionTopTag
                + "\"]\n              }\n            }\n          }\n        }\n            ");
    }

    /**
     * Private so no code outside the class can create more instances; the only instance is the one
     * the class assigns to INSTANCE.
     */
    private MockCreatives() {
    }

    /** Returns the creative JSON served for the given mock:// tag. */
    public static String getCreativeJson(String tag) {
        // A String switch compares the tag with equals, so case, surrounding whitespace and the
        // scheme must all match exactly. A null tag makes the switch throw NullPointerException
        // before any case is tested. Each case returns the shared static string, so repeated calls
        // hand back the same instance, and since Java strings are immutable, no caller can alter a
        // payload for others.
        switch (tag) {
            // Banner tags come first; these nine cases cover exactly the members of
            // mockBannerTags, so that set and this block must change together.
            case "mock://banner-html-banner":
                return bannerHtmlBanner;
            case "mock://banner-html-mrec":
                return bannerHtmlMrec;
            case "mock://banner-html-leaderboard":
                return bannerHtmlLeaderboard;
            case "mock://banner-html-adaptive":
                return bannerHtmlAdaptive;
            // Store-click banners send the click to a store listing through a web-kind destination
            // rather than an appStore one.
            case "mock://banner-store-click-banner":
                return bannerStoreClickBanner;
            case "mock://banner-store-click-mrec":
                return bannerStoreClickMrec;
            case "mock://banner-store-click-leaderboard":
                return bannerStoreClickLeaderboard;
            case "mock://banner-store-click-adaptive":
                return bannerStoreClickAdaptive;
            // The only video payload among the banner tags, with a nested html companion sized
            // 300×250.
            case "mock://banner-video-mrec":
                return bannerVideoMrec;
            // Fullscreen video payloads: with and without an end card, store click, ad
            // verification, and non-skippable variants.
            case "mock://vast-with-end-card":
                return vastWithEndCard;
            case "mock://vast-no-end-card":
                return vastNoEndCard;
            case "mock://vast-play-store":
                return vastPlayStore;
            case "mock://vast-ad-verifications":
                return vastAdVerifications;
            case "mock://vast-non-skippable":
                return vastNonSkippable;
            // The MRAID-styled pair uses the same video and differs from the matching video pair
            // only in companion markup, ad ids and landing src values.
            case "mock://mraid-with-end-card":
                return mraidWithEndCard;
            case "mock://mraid-no-end-card":
                return mraidNoEndCard;
            // Non-video fullscreen payloads: the static image, the standalone HTML page, and the
            // fixed-size fit diagnostic.
            case "mock://static-image":
                return staticImage;
            case "mock://html-fullscreen":
                return htmlFullscreen;
            case "mock://fit-declared-oversized":
                return fitDeclaredOversized;
            // The two probe pages differ only in when omid_probe.js is inserted: at parse time or
            // 4000 ms later.
            case "mock://omid-validation":
                return omidValidation;
            case "mock://omid-validation-late":
                return omidValidationLate;
            // The one payload stored as single-line JSON without indentation; it is returned
            // unchanged, like every other constant.
            case "mock://ias-repro":
                return iasRepro;
            // Video payloads that each add one feature: a top-level theme reference, or an opacity
            // close animation in the chrome block.
            case "mock://theme-icons":
                return themeIcons;
            case "mock://opacity-close":
                return opacityClose;
            // Form payloads are returned exactly as the static initializer built them, already
            // stripped of their common indent.
            case "mock://form-fullscreen":
                return formFullscreen;
            case "mock://form-companion":
                return formCompanion;
            case "mock://form-fullscreen-top":
                return formFullscreenTop;
            case "mock://form-companion-top":
                return formCompanionTop;
            default:
                throw new IllegalStateException("Unknown mock creative tag: ".concat(tag).toString());
        }
    }
}

/*
 * Classifies markup by lowering it once with Locale.ROOT and testing four signal groups in a fixed
 * order, returning at the first hit. The groups are playable markers, canvas markers,
 * touch-listener patterns, and finally an external-script pattern that counts only for markup of
 * at most 1500 characters. Static initialisers lower the markers so both sides are in the same
 * case. Every hit reports source ADM_HINT; no hit yields EngagedClickConfig.DEFAULT. Only static
 * constant data is held, so calls share no changing state.
 */
package io.bidmachine.rendering.utils;

import io.bidmachine.rendering.model.engagedclick.ClickOrigin;
import io.bidmachine.rendering.model.engagedclick.EngagedClickConfig;
import io.bidmachine.rendering.model.engagedclick.EngagedClickSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * Classifies ad markup into an engaged-click profile
 * (see {@link EngagedClickConfig}) by inspecting markers that identify
 * playable / interactive creatives.
 *
 * Returns:
 *  - [ClickOrigin.LIKELY_PLAYABLE]  when a known playable marker is present
 *  - [ClickOrigin.INTERACTIVE_HTML] when canvas / touch signals are detected, or short
 *                                   markup references an external script
 *  - [EngagedClickConfig.DEFAULT]   otherwise
 */
public final class PlayableDetector {

    /**
     * classify is static, so this instance is not needed to call it.
     */
    public static final PlayableDetector INSTANCE = new PlayableDetector();

    private PlayableDetector() {}

    /**
     * Known playable markers, lower-cased.
     * If any are found, the creative is treated as a likely playable ad.
     */
    public static final ArrayList playableMarkers;
    static {
        Iterable playableSource = CollectionsKt.listOf(new String[]{"appdata.playable", "\"type\":\"p\"", "playable_click", "engaged_click_tracker", "tmlPlay", "window.dapi", "playable.js", "asset_provider=luna", "af_ad_type=playable", "af_ad_format=playable", "game.js", "playableInteraction", "playablefactory"});
        ArrayList intermediate = new ArrayList(CollectionsKt.collectionSizeOrDefault(playableSource, 10));
        for (String item : (Iterable<String>) playableSource) {
            // Lowering a marker, for example tmlPlay to tmlplay, lets it be compared with the
            // lowered markup; a mixed-case marker would never appear there.
            String lower = item.toLowerCase(Locale.ROOT);
            lower.getClass();
            intermediate.add(lower);
        }
        playableMarkers = intermediate;
    }

    /** Canvas / game engine markers, lower-cased. */
    public static final ArrayList canvasMarkers;
    static {
        Iterable source = CollectionsKt.listOf(new String[]{"<canvas", "webgl", "requestAnimationFrame", "ontouchstart", "phaser", "pixi", "cocos", "createjs", "playcanvas", "three.js", "bamAdConfig"});
        ArrayList intermediate = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (String item : (Iterable<String>) source) {
            // requestAnimationFrame and bamAdConfig become all lowercase here for the same reason.
            String lower = item.toLowerCase(Locale.ROOT);
            lower.getClass();
            intermediate.add(lower);
        }
        canvasMarkers = intermediate;
    }

    /**
     * Touch / pointer event listener patterns (case-insensitive).
     */
    public static final List touchPatterns;
    static {
        // Matches addEventListener followed by optional spaces, an open parenthesis and an
        // optional quote, then touch or pointer; for example, addEventListener( 'touchstart' or
        // addEventListener(pointerdown.
        touchPatterns = CollectionsKt.listOf(
            new Regex(
                "addEventListener\\s*\\(\\s*[\"'`]?(touch|pointer)",
                RegexOption.IGNORE_CASE
            )
        );
    }
    /** Detects presence of an external <script src="http..."> reference. */
    public static final Regex scriptPattern = new Regex(
        "<script[^>]*src\\s*=\\s*[\"']?http",
        RegexOption.IGNORE_CASE
    );

    /**
     * adm must be non-null; it is checked first, so a null fails before any marker is tested.
     */
    public static EngagedClickConfig classify(String adm) {
        adm.getClass();
        String lower = adm.toLowerCase(Locale.ROOT);
        lower.getClass();
        // Playable markers are tested first, so markup containing both playable.js and <canvas
        // yields LIKELY_PLAYABLE, not INTERACTIVE_HTML.
        if (playableMarkers != null && !playableMarkers.isEmpty()) {
            for (Object str : playableMarkers) {
                if (StringsKt.contains(lower, (CharSequence) str, false)) {
                    return new EngagedClickConfig(ClickOrigin.LIKELY_PLAYABLE, EngagedClickSource.ADM_HINT);
                }
            }
        }
        if (!(canvasMarkers == null || canvasMarkers.isEmpty())) {
            for (Object str2 : canvasMarkers) {
                if (StringsKt.contains(lower, (CharSequence) str2, false)) {
                    return new EngagedClickConfig(ClickOrigin.INTERACTIVE_HTML, EngagedClickSource.ADM_HINT);
                }
            }
        }
        // Reached only when neither marker list produced a hit; each Regex in touchPatterns is
        // then tested against lower.
        if (!(touchPatterns instanceof Collection) || !touchPatterns.isEmpty()) {
            for (Object obj : touchPatterns) {
                if (((Regex) obj).containsMatchIn(lower)) {
                    return new EngagedClickConfig(ClickOrigin.INTERACTIVE_HTML, EngagedClickSource.ADM_HINT);
                }
            }
        }
        // An external script only counts for short markup.
        if (lower.length() > 1500 || !scriptPattern.containsMatchIn(lower)) {
            return EngagedClickConfig.DEFAULT;
        }
        return new EngagedClickConfig(ClickOrigin.INTERACTIVE_HTML, EngagedClickSource.ADM_HINT);
    }
}

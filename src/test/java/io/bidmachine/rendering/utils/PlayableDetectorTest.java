/*
 * Tests PlayableDetector.classify, which turns ad markup into an EngagedClickConfig. Playable
 * markers give LIKELY_PLAYABLE with source ADM_HINT. Interactive hints give INTERACTIVE_HTML;
 * these include WebGL, a touchstart listener, or an external script in short markup. Markup with
 * none of these returns the shared DEFAULT instance.
 */
package io.bidmachine.rendering.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import io.bidmachine.rendering.model.engagedclick.ClickOrigin;
import io.bidmachine.rendering.model.engagedclick.EngagedClickConfig;
import io.bidmachine.rendering.model.engagedclick.EngagedClickSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayableDetectorTest {

    @Test
    public void classifiesMarkupBySignalGroupInOrder() {
        // A playable marker wins over a canvas marker in the same markup; mixed case still matches.
        EngagedClickConfig playable =
                PlayableDetector.classify("<canvas></canvas><script src='Playable.JS'></script>");
        assertEquals(ClickOrigin.LIKELY_PLAYABLE, playable.getClickType());
        assertEquals(EngagedClickSource.ADM_HINT, playable.getClickMode());
        // WebGL in any text is taken as interactive.
        assertEquals(ClickOrigin.INTERACTIVE_HTML,
                PlayableDetector.classify("<div>WebGL scene</div>").getClickType());
        assertEquals(ClickOrigin.INTERACTIVE_HTML,
                PlayableDetector.classify("el.addEventListener( 'touchstart', f)").getClickType());
        // assertSame: with no match, the DEFAULT object itself is returned.
        assertSame(EngagedClickConfig.DEFAULT, PlayableDetector.classify("<img src='a.png'>"));
    }

    @Test
    public void externalScriptCountsOnlyForShortMarkup() {
        String script = "<script src=\"https://cdn.example/ad.js\"></script>";
        // On its own, a single external script tag is short enough to count as interactive.
        assertEquals(ClickOrigin.INTERACTIVE_HTML, PlayableDetector.classify(script).getClickType());
        StringBuilder longMarkup = new StringBuilder(script);
        while (longMarkup.length() <= 1500) longMarkup.append("<p>text</p>");
        assertSame(EngagedClickConfig.DEFAULT, PlayableDetector.classify(longMarkup.toString()));
    }
}

/*
 * Tests an AnimationTrack made from an accelerate easing timing and two effects, a fade and a
 * leftward translate, on a 100-wide view. Each effect first saves the view's alpha and
 * translation. applyState and createAnimator then work relative to those saved values, and
 * restoreState puts them back. Reversed means starting hidden and off to the right, then moving
 * back to rest. Not reversed means leaving by the view's width.
 */
package io.bidmachine.rendering.model.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import io.bidmachine.rendering.model.animation.easing.AccelerateEasing;
import io.bidmachine.rendering.model.animation.effect.AnimationEffect;
import io.bidmachine.rendering.model.animation.effect.Direction;
import io.bidmachine.rendering.model.animation.effect.EffectTarget;
import io.bidmachine.rendering.model.animation.effect.FadeEffect;
import io.bidmachine.rendering.model.animation.effect.TranslateEffect;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTrackTest {

    @Test
    public void trackRunsItsEffectsOnAViewWithTheEasing() {
        AnimationTrack track = new AnimationTrack(new Animation(new AccelerateEasing(), 300L),
                Arrays.asList(new FadeEffect(), new TranslateEffect(Direction.Left, EffectTarget.Self)));
        // The easing model's interpolator is Android's AccelerateInterpolator.
        assertTrue(track.timing.getEasing().getInterpolator() instanceof AccelerateInterpolator);
        assertEquals("left", Direction.Left.getKey());

        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 40);
        view.setAlpha(0.8f);
        view.setTranslationX(5f);
        // Saving must come first, because every value below is derived from the saved alpha of 0.8
        // and translation of 5.
        for (Object effect : track.effects) ((AnimationEffect) effect).saveState(view);

        // Reversed: the view starts hidden and pushed right by its width, and moves back to rest.
        for (Object effect : track.effects) ((AnimationEffect) effect).applyState(view, true);
        assertEquals(0f, view.getAlpha(), 0f);
        // 105 is the saved translation 5 plus the view width 100.
        assertEquals(105f, view.getTranslationX(), 0f);
        ObjectAnimator fadeIn = (ObjectAnimator) ((AnimationEffect) track.effects.get(0)).createAnimator(view, true);
        ObjectAnimator slideIn = (ObjectAnimator) ((AnimationEffect) track.effects.get(1)).createAnimator(view, true);
        // Setting fraction 1 jumps each animator straight to its end value, with no time passing.
        fadeIn.setCurrentFraction(1f);
        slideIn.setCurrentFraction(1f);
        assertEquals(0.8f, view.getAlpha(), 0.001f);
        assertEquals(5f, view.getTranslationX(), 0.001f);

        // Not reversed: the view leaves to the left by its width.
        ObjectAnimator slideOut = (ObjectAnimator) ((AnimationEffect) track.effects.get(1)).createAnimator(view, false);
        slideOut.setCurrentFraction(1f);
        // -95 is the saved 5 minus the width 100.
        assertEquals(-95f, view.getTranslationX(), 0.001f);
        for (Object effect : track.effects) ((AnimationEffect) effect).restoreState(view);
        // restoreState returns translation to the saved 5, whatever the animators left behind.
        assertEquals(5f, view.getTranslationX(), 0f);
    }
}

/*
 * Tests back handling: on the activity, back becomes a KEYCODE_BACK event for the player instead
 * of finishing it; on a bare dispatcher, a BackPressedHandler takes presses while registered and
 * leaves them to the fallback once unregistered.
 */
package com.unity3d.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import androidx.activity.OnBackPressedDispatcher;
import com.unity3d.player.UnityPlayerActivity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackPressedHandlerTest {
    @Test
    public void backReachesTheGameThroughThePlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Cleared first so the assert sees only the event from this back press.
        activity.player.lastEvent = null;
        activity.onBackPressed();
        assertEquals(KeyEvent.KEYCODE_BACK, ((KeyEvent) activity.player.lastEvent).getKeyCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registersOnceAndUnregisterHandsBackToTheFallback() {
        AtomicInteger game = new AtomicInteger();
        AtomicInteger fallback = new AtomicInteger();
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(fallback::incrementAndGet);
        BackPressedHandler handler = new BackPressedHandler(game::incrementAndGet);
        handler.registerOnBackPressedCallback(dispatcher);
        // Registering twice still gives one game call per press.
        handler.registerOnBackPressedCallback(dispatcher);
        dispatcher.onBackPressed();
        assertEquals(1, game.get());

        // After unregistering, the press goes to the dispatcher's fallback and the game count
        // stays 1.
        handler.unregisterOnBackPressedCallback();
        dispatcher.onBackPressed();
        assertEquals(1, game.get());
        assertEquals(1, fallback.get());
    }
}

/*
 * Checks that the InputForwardingLayout used as the root of UnityPlayerActivity passes touches and
 * key presses on to activity.player, which keeps the last one in lastEvent. Once the player view's
 * a field holds a w whose a is 1f, touches are expected to stop there and the dispatch returns
 * false, while key events still pass through.
 */
package com.unity3d.player.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputForwardingLayoutTest {
    @Test
    public void touchesAndKeysReachThePlayerUnlessTheOverlayBlocksTouches() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        InputForwardingLayout root = activity.playerLayout;
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // A plain touch is consumed, and the player receives the very same event object.
        assertTrue(root.dispatchTouchEvent(touch));
        assertSame(touch, activity.player.lastEvent);

        root.playerView.a = new w();
        root.playerView.a.a = 1f;
        // Reset so the assertSame below can only succeed if the key event itself reaches the
        // player.
        activity.player.lastEvent = null;
        assertFalse(root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        assertTrue(root.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertSame(key, activity.player.lastEvent);
    }
}

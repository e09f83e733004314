/*
 * Drives an F created on a fresh Robolectric activity and checks what reaches the P0 callback it
 * was given. Each callback hit is appended to calls as a string, and each test compares the whole
 * list. Pressing OK is expected to record the typed text and then a close. Back, or a touch
 * outside the field, is expected to record a cancel and then a close. The main looper is idled
 * before each check, so queued main-thread work has run by then.
 */
package com.unity3d.player.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import com.unity3d.player.F;
import com.unity3d.player.P0;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InputFieldTest {
    /**
     * Callback hits in arrival order; because the tests assert the full list, a missing, extra or
     * reordered entry fails them.
     */
    private final List<String> calls = new ArrayList<>();

    private F openField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        F input = new F(activity);
        input.setInputFieldCallback(new P0() {
            @Override
            public void a() {
                calls.add("cancel");
            }

            @Override
            public void a(String text) {
                calls.add("ok " + text);
            }

            @Override
            public void b() {
                calls.add("close");
            }
        });
        // The field is opened once here; the second test brings the same field back with show()
        // after it has closed.
        input.open("", 0, true, false, false, false, "name", 16, false, false);
        return input;
    }

    @Test
    public void okHandsTheTypedTextToTheGame() {
        F input = openField();
        input.editText.setText("Commander");
        input.layout.okButton.performClick();
        // The expected entries are checked only after queued main-looper tasks have run, so
        // anything the click posts is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok Commander", "close"), calls);
    }

    @Test
    public void backOrATouchOutsideCancels() {
        F input = openField();
        input.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel", "close"), calls);

        // Cleared so the second assertion sees only the outside-touch outcome and not the earlier
        // back press.
        calls.clear();
        input.show();
        // An ACTION_UP at (-500, -500) lies outside the field's bounds, which is the outside-touch
        // case the test names.
        input.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -500, -500, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel", "close"), calls);
    }
}

/*
 * Tests SurfaceCopyView.copySurface on a 40×30 SurfaceView. The copy is expected to produce
 * copiedBitmap at that same size. When the context is an Activity, the bitmap is also set as the
 * view's background. With only an application context, the bitmap is made but no background is
 * set. The copy completes asynchronously, so the first test polls the main looper until the
 * background appears.
 */
package com.unity3d.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SurfaceCopyViewTest {
    /**
     * Measured and laid out at exactly 40 by 30, so the copied bitmap has a known size to compare
     * against.
     */
    private static SurfaceView surface(Context context) {
        SurfaceView view = new SurfaceView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 30);
        return view;
    }

    @Test
    public void copiesTheSurfaceToABitmapAndShowsIt() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceCopyView copy = new SurfaceCopyView(new SurfaceCopyHolder(activity), activity);
        SurfaceView source = surface(activity);
        // The source is attached to the activity's window before the copy is taken.
        activity.setContentView(source);
        copy.copySurface(source);
        // The listener releases the waiting thread before it posts the UI step.
        for (int i = 0; i < 100 && copy.getBackground() == null; i++) {
            // At most 100 rounds of 10 ms, about one second, after which the assertions run
            // whether or not the copy arrived.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(40, copy.copiedBitmap.getWidth());
        assertEquals(30, copy.copiedBitmap.getHeight());
        assertTrue(copy.getBackground() instanceof BitmapDrawable);
        // The background drawable wraps the copied bitmap itself.
        assertEquals(copy.copiedBitmap, ((BitmapDrawable) copy.getBackground()).getBitmap());
    }

    @Test
    public void withoutAnActivityOnlyTheBitmapIsMade() {
        Context app = RuntimeEnvironment.getApplication();
        // An application context, not an Activity: the test expects copiedBitmap to be set but the
        // background to stay null.
        SurfaceCopyView copy = new SurfaceCopyView(new SurfaceCopyHolder(app), app);
        copy.copySurface(surface(app));
        ShadowLooper.idleMainLooper();
        assertNotNull(copy.copiedBitmap);
        assertNull(copy.getBackground());
    }
}

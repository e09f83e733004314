/*
 * Checks the app's setup: the launcher activity is UnityPlayerActivity, app_name resolves, two R
 * classes share one id for it, and the activity builds with a window.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    @Test
    public void launcherIsThePlayerAndStarts() {
        Context app = RuntimeEnvironment.getApplication();
        // Limited to this app's package so only its MAIN/LAUNCHER activities are found; get(0)
        // needs at least one.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(UnityPlayerActivity.class.getName(), found.get(0).activityInfo.name);
        assertEquals("Conquer Countries", app.getString(com.ridgge.conquercountries.R.string.app_name));
        // Both R classes give the same id, so both packages read one merged app_name resource.
        assertEquals(com.ridgge.conquercountries.R.string.app_name, io.meltavan.sdk.R.string.app_name);
        assertTrue(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get().getWindow() != null);
    }
}

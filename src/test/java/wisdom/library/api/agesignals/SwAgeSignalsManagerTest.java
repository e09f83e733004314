/*
 * Checks the JSON string that SwAgeSignalsManager hands to the requestAgeSignals callback. The
 * manager helper sets or clears the app's debuggable flag before building the manager: a
 * debuggable app gets fakeManager, whose next result or exception the test sets, while a release
 * app has none. The request helper starts an activity, makes the call, and idles the main looper
 * so the callback runs, then expects exactly one message. The tests cover the shared and
 * not-shared replies, error codes from either step, and how computeUserStatus maps source tier and
 * change status.
 */
package wisdom.library.api.agesignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsResult;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwAgeSignalsManagerTest {
    /**
     * Messages the callback delivered, one per request; cleared before a second request within the
     * same test.
     */
    private final List<String> received = new ArrayList<>();

    private SwAgeSignalsManager manager(boolean debuggable) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets or clears the flag on the application's info before construction, which decides
        // whether fakeManager is created.
        if (debuggable) app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        else app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        return new SwAgeSignalsManager(app);
    }

    private JSONObject request(SwAgeSignalsManager manager) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.requestAgeSignals(activity, received::add);
        // The reply arrives through the main looper; without idling, received is still empty and
        // the size check fails.
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        return new JSONObject(received.get(0));
    }

    @Test
    public void sharedAccessReadsTheSignals() throws Exception {
        SwAgeSignalsManager manager = manager(true);
        // A status of 1 makes access count as shared, so the fake's result is read; a new manager
        // reports NOT_SHARED.
        manager.status = 1;
        // Source 2 with change status 2 maps to TIER_B, PENDING and SUPERVISED_APPROVAL_PENDING.
        // GregorianCalendar months count from 0, so month 0 is January in the expected date
        // string.
        manager.fakeManager.setNextAgeSignalsResult(AgeSignalsResult.builder()
                .setAgeLower(13).setAgeUpper(15).setAgeRangeSource(2).setSignificantChangeStatus(2)
                .setInstallId("install-1")
                .setSignificantChangeApprovalDate(new GregorianCalendar(2026, 0, 31).getTime()).build());
        JSONObject json = request(manager);
        assertEquals("SHARED", json.getString("ageSignalsStatus"));
        assertEquals("TIER_B", json.getString("ageRangeSource"));
        assertEquals("PENDING", json.getString("significantChangeStatus"));
        assertEquals("SUPERVISED_APPROVAL_PENDING", json.getString("userStatus"));
        assertEquals(13, json.getInt("ageLower"));
        assertEquals(15, json.getInt("ageUpper"));
        assertEquals("2026-01-31", json.getString("mostRecentApprovalDate"));
        assertEquals("install-1", json.getString("installId"));
        // errorCode is 0 on success, and isDebugResult is true because the app is debuggable.
        assertEquals(0, json.getInt("errorCode"));
        assertTrue(json.getBoolean("isDebugResult"));
    }

    @Test
    public void accessNotSharedSendsOnlyTheStatus() throws Exception {
        // With access not shared, only the status is filled in: userStatus stays empty, ageLower
        // is -1 and errorCode is 0.
        JSONObject json = request(manager(true));
        assertEquals("NOT_SHARED", json.getString("ageSignalsStatus"));
        assertEquals("", json.getString("userStatus"));
        assertEquals(-1, json.getInt("ageLower"));
        assertEquals(0, json.getInt("errorCode"));
    }

    @Test
    public void failureInEitherStepSendsItsErrorCode() throws Exception {
        SwAgeSignalsManager check = manager(true);
        check.status = 1;
        // The fake fetch fails with code -4, which becomes errorCode while ageSignalsStatus stays
        // empty.
        check.fakeManager.setNextAgeSignalsException(new AgeSignalsException(-4));
        JSONObject json = request(check);
        assertEquals(-4, json.getInt("errorCode"));
        assertEquals("", json.getString("ageSignalsStatus"));

        // Release apps ask the real manager, whose access request fails here: no Play Store.
        received.clear();
        SwAgeSignalsManager release = manager(false);
        // A release build has no fake, and the real manager's access request fails in this
        // environment with -2.
        assertTrue(release.fakeManager == null);
        json = request(release);
        assertEquals(-2, json.getInt("errorCode"));
        assertFalse(json.getBoolean("isDebugResult"));
    }

    @Test
    public void userStatusFollowsTheSourceTier() {
        // Source 1 is DECLARED and source 2 depends on change status (1 SUPERVISED, 3
        // SUPERVISED_APPROVAL_DENIED). Sources 3 and 4 are VERIFIED, while source 5 or a missing
        // source gives an empty string.
        assertEquals("DECLARED", status(1, null));
        assertEquals("SUPERVISED", status(2, 1));
        assertEquals("SUPERVISED_APPROVAL_DENIED", status(2, 3));
        assertEquals("VERIFIED", status(3, 2));
        assertEquals("VERIFIED", status(4, null));
        assertEquals("", status(5, null));
        assertEquals("", status(null, 2));
    }

    /**
     * Boxed Integers, so a null leaves that field unset on the result.
     */
    private static String status(Integer source, Integer change) {
        return SwAgeSignalsManager.computeUserStatus(AgeSignalsResult.builder()
                .setAgeRangeSource(source).setSignificantChangeStatus(change).build());
    }
}

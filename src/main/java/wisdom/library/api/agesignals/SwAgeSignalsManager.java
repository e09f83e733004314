/*
 * Owns the settings for age signals lookups and builds every JSON string that the callback
 * receives. The constructor picks a fake manager in debuggable apps and a real one otherwise. The
 * listeners call sendResult for successes and reportFailure for failures, and reportFailure goes
 * through sendError. computeUserStatus and toTierName turn the result's integer codes into the
 * strings placed in the JSON. Success and error JSON share the same keys, so callers parse both
 * the same way and tell them apart by errorCode.
 */
package wisdom.library.api.agesignals;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Age Signals manager wrapping the Google Play Age Signals API.
 *
 * Requests access to age signals first; when the user has shared (status=1),
 * requests the full age signals with checkAgeSignals().
 *
 * Returns results as JSON strings.
 */
public final class SwAgeSignalsManager {
    /**
     * Null outside debug mode, and also null in debug mode if creating the fake threw.
     */
    public final FakeAgeSignalsManager fakeManager;
    public final boolean debugMode;
    /**
     * Set only in release mode; it stays null in debug mode or when the factory throws.
     */
    public AgeSignalsManager manager;
    /**
     * The access status that the fake manager reports in debug runs; it is public and mutable, so
     * it can be changed before a request to exercise the other branches.
     */
    public int status;

    public SwAgeSignalsManager(Context context) {
        this.status = 2; // NOT_SHARED by default

        // Detect debug build: check live application flags for debuggable bit
        this.debugMode = (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // fakeManager is final, so both branches assign it, with null in the release branch.
        if (this.debugMode) {
            // Use FakeAgeSignalsManager for testing in debug builds
            Log.d("SwAgeSignalsManager", "Debug build detected - using FakeAgeSignalsManager for testing");
            FakeAgeSignalsManager fake = null;
            try {
                // A failure here is only logged, and construction still completes with fakeManager
                // null.
                fake = new FakeAgeSignalsManager();
                // Default response: user has not shared
                fake.setNextAgeSignalsResult(
                    AgeSignalsResult.builder().build());
                Log.d("SwAgeSignalsManager", "FakeAgeSignalsManager configured with not shared (default)");
            } catch (Exception e) {
                Log.e("SwAgeSignalsManager", "Failed to create FakeAgeSignalsManager: " + e.getMessage());
            }
            this.fakeManager = fake;
            // real manager stays null in debug mode
        } else {
            // Use real AgeSignalsManager for release builds
            this.fakeManager = null;
            Log.d("SwAgeSignalsManager", "Release build detected - using real AgeSignalsManager");
            try {
                // A failure leaves manager null instead of making the constructor throw.
                this.manager = AgeSignalsManagerFactory.create(context);
            } catch (Exception e) {
                Log.e("SwAgeSignalsManager", "Failed to create AgeSignalsManager: " + e.getMessage());
            }
        }
    }

    /**
     * Requests the age signals for the activity on its UI thread; the callback receives the JSON.
     * Debuggable apps ask the fake manager, other apps the real one.
     */
    public final void requestAgeSignals(Activity activity, ISwAgeSignalsCallback callback) {
        AgeSignalsManager current = this.debugMode ? this.fakeManager : this.manager;
        activity.runOnUiThread(new AgeSignalsAccessTask(this, activity, current, callback));
    }

    /**
     * Computes userStatus from the age range source and significant change status.
     */
    public static String computeUserStatus(AgeSignalsResult result) {
        // Only TIER_B looks at significantChangeStatus. For example, source 2 with change status 2
        // gives SUPERVISED_APPROVAL_PENDING, 3 gives SUPERVISED_APPROVAL_DENIED, and 1, null or
        // anything else gives SUPERVISED. Sources 3 and 4 give VERIFIED, 1 gives DECLARED, and
        // null or unknown sources give an empty string.
        String ageRangeSource = toTierName(result.ageRangeSource());
        String changeStatus = "";
        if (ageRangeSource.equals("TIER_B")) {
            Integer sc = result.significantChangeStatus();
            if (sc != null) {
                if (Integer.valueOf(1).equals(sc)) changeStatus = "APPROVED";
                else if (Integer.valueOf(2).equals(sc)) changeStatus = "PENDING";
                else if (Integer.valueOf(3).equals(sc)) changeStatus = "DECLINED";
            }
            if (changeStatus.equals("PENDING")) return "SUPERVISED_APPROVAL_PENDING";
            if (changeStatus.equals("DECLINED")) return "SUPERVISED_APPROVAL_DENIED";
            return "SUPERVISED";
        }
        if (ageRangeSource.equals("TIER_C") || ageRangeSource.equals("TIER_D")) {
            return "VERIFIED";
        }
        if (ageRangeSource.equals("TIER_A")) {
            return "DECLARED";
        }
        return "";
    }

    /**
     * Converts a source tier integer to TIER_A/B/C/D string.
     */
    public static String toTierName(Integer sourceValue) {
        // Null and any value outside 1 to 4 both map to an empty string, which is what
        // computeUserStatus compares against.
        if (sourceValue == null) return "";
        if (Integer.valueOf(1).equals(sourceValue)) return "TIER_A"; // Declared
        if (Integer.valueOf(2).equals(sourceValue)) return "TIER_B"; // Supervised
        if (Integer.valueOf(3).equals(sourceValue)) return "TIER_C"; // Verified
        if (Integer.valueOf(4).equals(sourceValue)) return "TIER_D"; // Verified
        return "";
    }

    /**
     * Sends age signals result as JSON to the callback.
     *
     * Output schema always includes:
     * - ageSignalsStatus: the given status string
     * - ageRangeSource: "TIER_A" | "TIER_B" | "TIER_C" | "TIER_D" | ""
     * - significantChangeStatus: "APPROVED" | "PENDING" | "DECLINED" | ""
     * - userStatus, mostRecentApprovalDate, significantChangeApprovalDate, ageLower, ageUpper, installId
     * - errorCode=0 and an empty errorMessage; on JSON failure an error result with errorCode=-100 is sent instead
     *
     * @param result     AgeSignalsResult
     * @param callback   ISwAgeSignalsCallback
     * @param statusInfo "SHARED" | "NOT_SHARED" | "VERIFICATION_REQUIRED" | ""
     */
    public static void sendResult(SwAgeSignalsManager owner, AgeSignalsResult result, ISwAgeSignalsCallback callback, String statusInfo) {
        boolean isDebug = owner.debugMode;
        try {
            // A result whose getters all return null, such as the empty one built when access was
            // not shared, yields empty strings, -1 ages and an empty userStatus.
            JSONObject json = new JSONObject();
            json.put("ageSignalsStatus", statusInfo);
            json.put("ageRangeSource", toTierName(result.ageRangeSource()));
            // significantChangeStatus
            String scStatusStr = "";
            // Same mapping as in computeUserStatus, repeated so that the JSON carries the change
            // status for every tier, not only TIER_B.
            Integer scStatus = result.significantChangeStatus();
            if (scStatus != null) {
                if (Integer.valueOf(1).equals(scStatus)) scStatusStr = "APPROVED";
                else if (Integer.valueOf(2).equals(scStatus)) scStatusStr = "PENDING";
                else if (Integer.valueOf(3).equals(scStatus)) scStatusStr = "DECLINED";
            }
            json.put("significantChangeStatus", scStatusStr);
            json.put("userStatus", computeUserStatus(result));
            Integer ageLower = result.ageLower();
            Integer ageUpper = result.ageUpper();
            // A missing bound is written as -1, so both age keys are always integers.
            json.put("ageLower", ageLower != null ? ageLower : -1);
            json.put("ageUpper", ageUpper != null ? ageUpper : -1);

            // mostRecentApprovalDate + significantChangeApprovalDate
            Date approvalDate = result.significantChangeApprovalDate();
            if (approvalDate != null) {
                // Both date keys get the same significantChangeApprovalDate, formatted as
                // year-month-day in Locale.US and the default time zone; with no date both are
                // empty strings.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String dateStr = sdf.format(approvalDate);
                json.put("mostRecentApprovalDate", dateStr);
                json.put("significantChangeApprovalDate", dateStr);
            } else {
                json.put("mostRecentApprovalDate", "");
                json.put("significantChangeApprovalDate", "");
            }

            // installId from SDK
            String installId = result.installId();
            json.put("installId", installId != null ? installId : "");

            // errorCode + errorMessage
            json.put("errorCode", 0);
            // A zero errorCode with an empty message marks a real result; sendError uses the same
            // keys with the given code.
            json.put("errorMessage", "");

            // isDebugResult: true in debuggable builds
            json.put("isDebugResult", isDebug);

            Log.d("SwAgeSignalsManager", "Age signals result (fake=" + isDebug + "): " + json.toString());

            callback.onAgeSignalsSuccess(json.toString());
        } catch (JSONException e) {
            Log.e("SwAgeSignalsManager", "Failed to create JSON response: " + e.getMessage());
            // A JSON failure falls back to sendError with code -100, the same code that
            // reportFailure uses for exceptions that are not AgeSignalsException.
            owner.sendError(callback, -100, "JSON error: " + e.getMessage());
        }
    }

    /**
     * Sends an error result as JSON to the callback.
     */
    public final void sendError(ISwAgeSignalsCallback callback, int errorCode, String errorMessage) {
        // Writes every key that sendResult writes, using empty strings and -1 ages, so parsers
        // need no separate error schema.
        try {
            JSONObject json = new JSONObject();
            json.put("ageSignalsStatus", "");
            json.put("ageRangeSource", "");
            json.put("significantChangeStatus", "");
            json.put("significantChangeApprovalDate", "");
            json.put("userStatus", "");
            json.put("ageLower", -1);
            json.put("ageUpper", -1);
            json.put("mostRecentApprovalDate", "");
            json.put("installId", "");
            json.put("errorCode", errorCode);
            json.put("errorMessage", errorMessage);
            json.put("isDebugResult", this.debugMode);
            callback.onAgeSignalsSuccess(json.toString());
        } catch (JSONException e) {
            // If this JSON also fails, the error is only logged and the callback receives nothing.
            Log.e("SwAgeSignalsManager", "Failed to create error JSON: " + e.getMessage());
        }
    }

    /**
     * Reports a failed age signals request to the callback as an error result.
     */
    public final void reportFailure(ISwAgeSignalsCallback callback, Exception exception) {
        // The exception must be non-null, since getMessage is called on it here and again below.
        Log.e("SwAgeSignalsManager", "Age signals request failed: " + exception.getMessage());
        // -100 covers any exception that is not an AgeSignalsException; for an
        // AgeSignalsException, its own getErrorCode value is passed on instead.
        int errorCode = -100;
        if (exception instanceof AgeSignalsException) {
            errorCode = ((AgeSignalsException) exception).getErrorCode();
        }
        this.sendError(callback, errorCode, "Request failed: " + exception.getMessage());
    }
}

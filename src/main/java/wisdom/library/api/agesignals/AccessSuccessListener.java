/*
 * Handles the outcome of the access request. A status of 1 chains a checkAgeSignals call whose
 * success goes to SharedResultListener and whose failure goes to CallbackFailureListener. Any
 * other status is reported at once as an empty result carrying the status name.
 */
package wisdom.library.api.agesignals;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

/**
 * Success listener on requestAgeSignalsAccess.
 * If user shared data (status=1), requests full age signals.
 * Otherwise, sends the access status through the callback.
 */
public final class AccessSuccessListener implements OnSuccessListener {
    public final AgeSignalsAccessTask task;

    public AccessSuccessListener(AgeSignalsAccessTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(final Object obj) {
        AgeSignalsAccessResult accessResult = (AgeSignalsAccessResult) obj;

        AgeSignalsAccessTask t = this.task;

        if (Integer.valueOf(1).equals(accessResult.ageSignalsStatus())) {
            // User shared - request full signals
            SwAgeSignalsManager owner = t.owner;
            ISwAgeSignalsCallback cb = t.callback;
            try {
                // A throw while building or starting this request is reported here, because no
                // listener would ever be attached to pass it on.
                t.manager.checkAgeSignals(AgeSignalsRequest.builder().build())
                        .addOnSuccessListener(new SharedResultListener(owner, cb))
                        .addOnFailureListener(new CallbackFailureListener(owner, cb));
            } catch (Exception e) {
                owner.reportFailure(cb, e);
            }
        } else {
            // Not shared or verification required
            AgeSignalsResult emptyResult = AgeSignalsResult.builder().build();
            ISwAgeSignalsCallback cb = t.callback;
            // The empty result makes sendResult write blank strings and -1 ages, so only
            // ageSignalsStatus carries information; for example, status 2 yields NOT_SHARED.
            Integer status = accessResult.ageSignalsStatus();

            // A null or unrecognised status leaves the string empty.
            String status_str = "";
            if (status != null) {
                if (Integer.valueOf(1).equals(status)) status_str = "SHARED";
                else if (Integer.valueOf(2).equals(status)) status_str = "NOT_SHARED";
                else if (Integer.valueOf(3).equals(status)) status_str = "VERIFICATION_REQUIRED";
            }

            SwAgeSignalsManager.sendResult(t.owner, emptyResult, cb, status_str);
        }
    }
}

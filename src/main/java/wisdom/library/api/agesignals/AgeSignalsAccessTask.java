/*
 * Runs the first step of an age signals lookup: it builds an access request tied to the activity
 * and attaches AccessSuccessListener and AccessFailureListener. Those listeners read this task's
 * public fields to reach the manager, callback and owner. The owner supplies the debug state and
 * the failure reporting used on every path.
 */
package wisdom.library.api.agesignals;

import android.app.Activity;

import com.google.android.play.agesignals.AgeSignalsAccessRequest;
import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsManager;

/**
 * Runnable that requests access to age signals through a manager.
 */
public final class AgeSignalsAccessTask implements Runnable {
    public final Activity activity;
    public final AgeSignalsManager manager;
    public final ISwAgeSignalsCallback callback;
    public final SwAgeSignalsManager owner;

    public AgeSignalsAccessTask(SwAgeSignalsManager owner, Activity activity,
                                 AgeSignalsManager manager, ISwAgeSignalsCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            SwAgeSignalsManager o = this.owner;

            // The fake manager's next access result is set before the request is made, so a fake
            // manager answers with the status the owner holds (2 unless changed).
            if (o.debugMode) {
                // In debug builds, preset the fake manager's access result
                o.fakeManager.setNextAgeSignalsAccessResult(
                        AgeSignalsAccessResult.builder()
                                .setAgeSignalsStatus(o.status)
                                .build());
            }

            AgeSignalsAccessRequest accessRequest = AgeSignalsAccessRequest.builder()
                    .setActivity(this.activity)
                    .build();

            this.manager.requestAgeSignalsAccess(accessRequest)
                    .addOnSuccessListener(new AccessSuccessListener(this))
                    .addOnFailureListener(new AccessFailureListener(this));
        } catch (Exception e) {
            // Any throw is turned into an error result so that the callback still hears back,
            // including one from a null fakeManager or a null manager.
            this.owner.reportFailure(this.callback, e);
        }
    }
}

/*
 * Runs one of two startup jobs against a Context. Kind 0 initializes an InstallInfoProvider. Any
 * other kind requests the app set ID through Google Play services and hands a successful answer to
 * an AnalyticsEvent listener built around an AdLoadPipeline.
 */
package io.bidmachine;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;

import io.bidmachine.internal.RunnableTask;

public final class DeferredInitTask implements RunnableTask {

    public final int kind;

    /**
     * Its type depends on kind: InstallInfoProvider for 0, AdLoadPipeline otherwise; a mismatch
     * fails with ClassCastException in run.
     */
    public final Object payload;

    public final Context context;

    public DeferredInitTask(int kind, Context context, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                InstallInfoProvider.initialize((InstallInfoProvider) payload, context);
                return;
            default:
                AdLoadPipeline pipeline = (AdLoadPipeline) payload;
                AppSetIdClient client = AppSet.getClient(context);
                // Only success gets a listener, so a failed lookup triggers nothing here.
                client.getAppSetIdInfo().addOnSuccessListener(new AnalyticsEvent(pipeline));
                return;
        }
    }
}

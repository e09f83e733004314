/*
 * Handles an install referrer connection held by a Listener. For kind 0 it fetches the referrer
 * details and converts them through the provider. If any field carries data, it stores the result
 * on the provider and writes it to shared preferences. Whatever the kind or outcome, the client's
 * connection is ended afterwards.
 */
package io.bidmachine;

import android.content.SharedPreferences;

import com.android.installreferrer.api.ReferrerDetails;

import io.bidmachine.core.Logger;
import io.bidmachine.internal.InstallInfo;
import io.bidmachine.internal.RunnableTask;

public final class InstallReferrerTask implements RunnableTask {

    public final InstallInfoProvider.ReferrerConnection.Listener owner;

    /**
     * Only 0 triggers the fetch; any other value just closes the connection.
     */
    public final int kind;

    public InstallReferrerTask(InstallInfoProvider.ReferrerConnection.Listener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        InstallInfoProvider.ReferrerConnection connection = owner.connection;
        try {
            if (kind == 0) {
                try {
                    InstallInfoProvider provider = connection.provider;
                    ReferrerDetails details = connection.client.getInstallReferrer();
                    InstallInfo installInfo = provider.toInstallInfo(details);
                    // Store only when the referrer returned any data.
                    if (installInfo.getReferrer() != null || installInfo.getReferrerExtra() != null || installInfo.getReferrerClickTimeServerSeconds() != null
                            && installInfo.getReferrerClickTimeServerSeconds().longValue() != 0 || installInfo.getInstallBeginTimeServerSeconds() != null && installInfo.getInstallBeginTimeServerSeconds().longValue() != 0 || installInfo.getReferrerClickTimeSeconds() != null && installInfo.getReferrerClickTimeSeconds().longValue() != 0 || installInfo.getInstallBeginTimeSeconds() != null && installInfo.getInstallBeginTimeSeconds().longValue() != 0 || installInfo.getInstallVersion() != null) {
                        // The in-memory copy is set before the write, so it is kept even if saving
                        // to preferences fails.
                        provider.installInfo = installInfo;
                        SharedPreferences preferences = PrefsStore.getPreferences(connection.context);
                        InstallInfoWriter writer = new InstallInfoWriter(installInfo);
                        try {
                            SharedPreferences.Editor editor = preferences.edit();
                            writer.invoke(editor);
                            // apply writes asynchronously; anything thrown while filling or
                            // applying the editor is dropped.
                            editor.apply();
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (Throwable th) {
                    Logger.logError(th);
                }
            }
        } finally {
            // Inside finally, so the connection is ended after success, failure or a non-zero kind
            // alike.
            connection.client.endConnection();
        }
    }
}

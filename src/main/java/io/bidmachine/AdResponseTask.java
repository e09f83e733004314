/*
 * Runnable that defers one of two AdResponse actions: kind 0 calls runPendingTask, any other kind
 * calls runDeferredTask, each with the stored response.
 */
package io.bidmachine;

public final class AdResponseTask implements Runnable {

    public final int kind;

    public final AdResponse response;

    public AdResponseTask(int kind, AdResponse response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AdResponse response = this.response;
        switch (kind) {
            case 0:
                AdResponse.runPendingTask(response);
                return;
            default:
                AdResponse.runDeferredTask(response);
                return;
        }
    }
}

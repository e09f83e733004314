/*
 * A Runnable that calls execute() on the MraidController given at construction. The which value is
 * stored, but every switch branch makes that same call.
 */
package io.bidmachine.iab.mraid;

public final class ControllerTask implements Runnable {
    public final int which;
    public final MraidController handler;

    public ControllerTask(MraidController handler, int which) {
        this.which = which;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0:
                this.handler.execute();
                break;
            default:
                this.handler.execute();
                break;
        }
    }
}

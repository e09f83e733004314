/*
 * Creates one StateTracker at construction and exposes it as a final field.
 */
package io.bidmachine.iab.mraid;

public final class StateHolder {

    public final StateTracker eventParser;

    public StateHolder() {
        this.eventParser = new StateTracker();
    }
}

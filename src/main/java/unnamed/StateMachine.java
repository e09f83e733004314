/*
 * Keeps an ad's lifecycle state in a volatile field, so a state written on one thread is seen by
 * others.
 */
package unnamed;

/**
 * Holds the lifecycle state of an ad.
 */
public final class StateMachine {

    public volatile State state = State.IDLE;

    /** Returns to IDLE unless the ad has been destroyed. */
    public final void reset() {
        // Locking makes the DESTROYED check and the reset to IDLE one step for any code that also
        // locks this object.
        synchronized (this) {
            State state = this.state;
            if (state == State.DESTROYED) {
                return;
            }
            this.state = State.IDLE;
        }
    }

    /**
     * Lifecycle states of an ad.
     */
    public enum State {
        IDLE,
        LOADING,
        LOADED,
        RENDERING,
        DESTROYED
    }
}

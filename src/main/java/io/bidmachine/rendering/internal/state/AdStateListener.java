package io.bidmachine.rendering.internal.state;

/**
 * Told of every event an AdState reports, with the event's code (1 to 16).
 */
public interface AdStateListener {

    void logEvent(AdState state, int event);
}

/*
 * Defers building the error-event message until get_2 runs.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

/**
 * Builds the log message about an error event sent to the server; mode picks the wording.
 */
public final class ErrorEventLazy implements io.bidmachine.utils.lazy.b {

    public final int mode;
    public final int eventId;

    public final io.bidmachine.utils.a error;

    public ErrorEventLazy(int eventId, @NonNull io.bidmachine.utils.a error, int mode) {
        this.mode = mode;
        this.eventId = eventId;
        this.error = error;
    }

    @Override
    public final Object get_2() {
        // Mode 0 uses the error's code a and message b. For example, event 3 with code 7 and
        // message "x" gives "Dispatching error event to server - (3-7) - x". Every other mode
        // appends the whole error through string concatenation.
        switch (this.mode) {
            default:
                return "Sending error event to server - " + eventId + ", error - " + error;
            case 0: {
                int errorCode = error.a;
                String errorMessage = error.b;
                return "Dispatching error event to server - (" + eventId + "-" + errorCode + ") - " + errorMessage;
            }
        }
    }

}

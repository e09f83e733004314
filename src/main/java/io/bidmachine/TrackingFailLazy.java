/*
 * Defers building a tracking-failure log message until get_2 runs.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

/**
 * Builds a log message about an error; type picks the message.
 */
public final class TrackingFailLazy implements io.bidmachine.utils.lazy.b {

    public final int type;
    public final io.bidmachine.utils.a error;

    public TrackingFailLazy(@NonNull io.bidmachine.utils.a error, int type) {
        this.type = type;
        this.error = error;
    }

    @Override
    public final Object get_2() {
        io.bidmachine.utils.a error = this.error;
        // Type 0 delegates to AdRequest.m, and types 1 and 2 go to AdResponseAdProcessCallback.b
        // and .k. Any other value gives "Dispatching tracking fail to server - " followed by the
        // error's string form.
        switch (this.type) {
            default: {
                return "Dispatching tracking fail to server - " + error;
            }
            case 0: {
                return AdRequest.m(error);
            }
            case 1: {
                return AdResponseAdProcessCallback.b(error);
            }
            case 2: {
                return AdResponseAdProcessCallback.k(error);
            }
        }
    }

}

/*
 * Produces a log line for an error event from an outer code and an ErrorInfo, but only when get()
 * is called. Kind 0 hands the code, the event's errorCode and fixed text pieces to a helper and
 * appends the event's message; any other kind gives a "Sending error event" text that embeds the
 * event through its string form.
 */
package io.bidmachine;

import io.bidmachine.utils.ErrorInfo;
import io.bidmachine.utils.lazy.Lazy;

import androidx.privacysandbox.ads.adservices.java.internal.a;

public final class ErrorEventMessage implements Lazy {
    public final int code;

    public final int kind;

    public final ErrorInfo event;

    public ErrorEventMessage(int code, ErrorInfo event, int kind) {
        this.kind = kind;
        this.code = code;
        this.event = event;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ErrorInfo event = this.event;
        int code = this.code;
        switch (kind) {
            case 0:
                int errorCode = event.errorCode;
                String message = event.message;
                return a.z(code, errorCode, "Dispatching error event to server - (", "-", ") - ")
                        .append(message).toString();
            default:
                // Concatenation calls the event's toString, so a null event prints as "null" here,
                // while kind 0 reads its fields directly.
                return "Sending error event to server - " + code + ", error - " + event;
        }
    }
}

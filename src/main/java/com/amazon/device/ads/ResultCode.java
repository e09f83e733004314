/*
 * Immutable pair of an integer code and a message, both fixed in the constructor.
 */
package com.amazon.device.ads;

public final class ResultCode {
    public final int code;
    public final String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

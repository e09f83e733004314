/*
 * Checks whether a byte array holds a given sequence of unsigned byte values, either at its start
 * or beginning at index 8.
 */
package io.bidmachine.util;

import androidx.annotation.NonNull;

public final class ByteSignatures {
    public static final ByteSignatures INSTANCE = new ByteSignatures();

    private ByteSignatures() {
    }

    public static boolean startsWith(@NonNull byte[] self, int... signature) {
        if (self.length < signature.length) {
            return false;
        }
        for (int i = 0, l = signature.length; i < l; i++) {
            // Masking with 0xff compares bytes as 0..255, so signatures are written as unsigned
            // values; byte -1 matches 255.
            if ((self[i] & 0xff) != signature[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean matchesAtOffset8(@NonNull byte[] self, int... signature) {
        final int offset = 8;
        // The array must hold 8 plus the signature length; a shorter array returns false instead
        // of reading past its end.
        if (self.length < signature.length + offset) {
            return false;
        }
        for (int i = 0, l = signature.length; i < l; i++) {
            if ((self[i + offset] & 0xff) != signature[i]) {
                return false;
            }
        }
        return true;
    }
}

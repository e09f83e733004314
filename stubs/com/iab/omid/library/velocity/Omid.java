// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): no measurement; it records what it is told.
package com.iab.omid.library.velocity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Omid {
    /** Everything the SDK told the stand-in, in order: "session start kind=video", "impression", ... */
    public static final List<String> record = new ArrayList<>();
    private static boolean active;

    private Omid() {}

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "1.0.0-standin";
    }

    /** Adds one line to the record (used by the stand-in's own classes). */
    public static synchronized void note(String line) {
        record.add(line);
    }
}

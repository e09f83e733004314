/*
 * Static factory that constructs a framework MediaSession from a context, tag and session-info
 * Bundle, returning it unchanged.
 */
package io.bidmachine.media3.exoplayer.analytics;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public abstract class g {
    public static MediaSession d(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }
}

// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): the video events of a session; records them in Omid.record.
package com.iab.omid.library.velocity.adsession.media;

import com.iab.omid.library.velocity.Omid;
import com.iab.omid.library.velocity.adsession.AdSession;
import com.iab.omid.library.velocity.adsession.Owner;

public final class MediaEvents {
    private final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.configuration.mediaEventsOwner != Owner.NATIVE) throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        if (adSession.started) throw new IllegalStateException("MediaEvents must be created before the session starts");
        return new MediaEvents(adSession);
    }

    private void event(String line) {
        if (!adSession.started || adSession.finished) throw new IllegalStateException("AdSession is not running");
        Omid.note(line);
    }

    /**
     * This stub does not check the volume, unlike the OM SDK, which throws
     * IllegalArgumentException for a volume outside 0 to 1. The same holds for volumeChange below.
     */
    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) throw new IllegalArgumentException("Invalid Media duration");
        event("start duration=" + duration + " volume=" + mediaPlayerVolume);
    }

    public void firstQuartile() { event("firstQuartile"); }

    public void midpoint() { event("midpoint"); }

    public void thirdQuartile() { event("thirdQuartile"); }

    public void complete() { event("complete"); }

    public void pause() { event("pause"); }

    public void resume() { event("resume"); }

    public void bufferStart() { event("bufferStart"); }

    public void bufferFinish() { event("bufferFinish"); }

    public void skipped() { event("skipped"); }

    public void volumeChange(float mediaPlayerVolume) { event("volumeChange volume=" + mediaPlayerVolume); }
}

// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): the loaded and impression events of a session.
package com.iab.omid.library.velocity.adsession;

import com.iab.omid.library.velocity.Omid;
import com.iab.omid.library.velocity.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.finished) throw new IllegalStateException("AdSession is finished");
        return new AdEvents(adSession);
    }

    /**
     * This stub accepts any impression owner, unlike the OM SDK, which throws
     * IllegalStateException unless the configuration names the native layer as impression owner.
     */
    public void impressionOccurred() {
        adSession.checkRunning();
        if (adSession.impression) return;
        adSession.impression = true;
        Omid.note("impression");
    }

    public void loaded() {
        adSession.checkRunning();
        if (adSession.configuration.creativeType == CreativeType.VIDEO) throw new IllegalStateException("Video sessions need VastProperties");
        adSession.loaded = true;
        Omid.note("loaded");
    }

    public void loaded(VastProperties properties) {
        adSession.checkRunning();
        if (properties == null) throw new IllegalArgumentException("VastProperties is null");
        adSession.loaded = true;
        Omid.note("loaded " + properties);
    }
}

// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): one measured ad session; records its life in Omid.record.
package com.iab.omid.library.velocity.adsession;

import android.view.View;

import com.iab.omid.library.velocity.Omid;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public View adView;
    public boolean started;
    public boolean finished;
    boolean loaded;
    boolean impression;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (configuration == null || context == null) throw new IllegalArgumentException("AdSessionConfiguration and AdSessionContext must be set");
        return new AdSession(configuration, context);
    }

    /**
     * This stub accepts a null view and records it, unlike the OM SDK, which throws
     * IllegalArgumentException for a null ad view.
     */
    public void registerAdView(View adView) {
        if (finished) return;
        this.adView = adView;
        Omid.note("register ad view " + (adView == null ? "null" : adView.getClass().getSimpleName()));
    }

    public void start() {
        if (started) return;
        started = true;
        Omid.note("session start kind=" + configuration.creativeType.name().toLowerCase()
                + " verifications=" + context.verificationScriptResources.size());
    }

    public void finish() {
        if (finished) return;
        finished = true;
        adView = null;
        Omid.note("session finish kind=" + configuration.creativeType.name().toLowerCase());
    }

    /** Fails as the SDK does when an event comes outside a running session. */
    void checkRunning() {
        if (!started) throw new IllegalStateException("AdSession is not started");
        if (finished) throw new IllegalStateException("AdSession is finished");
    }
}

// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): where a video ad plays.
package com.iab.omid.library.velocity.adsession.media;

public enum Position {
    STANDALONE
}

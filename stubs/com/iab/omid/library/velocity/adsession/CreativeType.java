// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): the kind of creative a session measures.
package com.iab.omid.library.velocity.adsession;

public enum CreativeType {
    HTML_DISPLAY, NATIVE_DISPLAY, VIDEO
}

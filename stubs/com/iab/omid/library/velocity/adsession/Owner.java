// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): which layer sends an event kind.
package com.iab.omid.library.velocity.adsession;

public enum Owner {
    NATIVE, NONE
}

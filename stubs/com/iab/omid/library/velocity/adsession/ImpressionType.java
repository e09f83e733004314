// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): when an impression counts.
package com.iab.omid.library.velocity.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER
}

/*
 * Keeps one SupportedFeatures in a final field, stored as given, null included.
 */
package io.bidmachine.iab.mraid;

public final class SupportedFeaturesHolder {

    public final SupportedFeatures features;

    public SupportedFeaturesHolder(SupportedFeatures features) {
        this.features = features;
    }
}

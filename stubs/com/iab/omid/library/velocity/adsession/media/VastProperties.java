// Stand-in for the OM SDK (Open Measurement, partner build "velocity"): skip, autoplay and position of a video ad.
package com.iab.omid.library.velocity.adsession.media;

public final class VastProperties {
    public final boolean skippable;
    public final Float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    private VastProperties(boolean skippable, Float skipOffset, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    /**
     * This stub accepts a null position, unlike the OM SDK, which throws IllegalArgumentException
     * for a null position in both factories.
     */
    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay, Position position) {
        return new VastProperties(true, skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        return new VastProperties(false, null, autoPlay, position);
    }

    @Override
    public String toString() {
        return skippable ? "skippable offset=" + skipOffset : "non-skippable";
    }
}

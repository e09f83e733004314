package com.unity3d.scar.adapter.common;

/**
 * Handle AdNotLoaded Errors
 */
public final class AdNotLoadedError extends h {
    /**
     * Handle creating an Error if Ad not loaded
     *
     * @param scarAdData that was not loaded.
     * @return an Error with the placement, the ad data and the message.
     */
    public static AdNotLoadedError createNotLoadedError(com.unity3d.scar.adapter.common.scarads.b scarAdData) {
        String message = "Cannot show ad that is not loaded for placement " + scarAdData.a;
        // The element order is fixed: the value named in the message, then b, then the message
        // itself. Keep it if anything reads these values by position.
        Object[] extraInfo = {
                scarAdData.a,
                scarAdData.b,
                message};

        return new AdNotLoadedError(b.AD_NOT_LOADED_ERROR, message, extraInfo);
    }

    /**
     * Handle creating an Error if Ad not loaded
     *
     * @param error    the error type.
     * @param message  the error message.
     * @param errorListValues the values describing the error.
     */
    public AdNotLoadedError(Enum error, String message, Object[] errorListValues) {
        super(error, message, errorListValues);
    }

    @Override
    public final String getDomain() {
        // Every instance reports this one domain, whatever error enum it was built with.
        return "GMA";
    }
}

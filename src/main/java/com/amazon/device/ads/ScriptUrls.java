/*
 * Gives the base location, with no scheme, from which a named script is loaded, and lists the
 * three known script names.
 */
package com.amazon.device.ads;

public abstract class ScriptUrls implements DTBAdBannerListener {

    /**
     * @return base URL for the given script name
     */
    public static String buildScriptUrl(String scriptName) {
        String protocol = "c.amazon-adsystem.com/";
        // Only omsdk-v1.js switches to the video-player host with OmsdkConfig.version appended;
        // every other name, null included, keeps the default, which already ends in a slash.
        if ("omsdk-v1.js".equals(scriptName)) {
            StringBuilder sb = new StringBuilder("video-player.aps.amazon-adsystem.com/static/omsdk/");
            sb.append(OmsdkConfig.version);
            protocol = sb.toString();
        }
        if (!protocol.endsWith("/")) {
            protocol += "/";
        }
        return protocol;
    }

    public static final String[] SCRIPT_NAMES = {"aps-mraid.js", "dtb-m.js", "omsdk-v1.js"};
}

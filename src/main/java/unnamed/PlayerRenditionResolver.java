/*
 * Turns media renditions into one string-keyed map per rendition, in input order. A rendition
 * whose local file exists gets an appassets URL and is registered in the player's interceptCache
 * and mediaSources under its file name, which is the URL's last segment. Any other rendition keeps
 * its own URL.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.meltavan.sdk.fullscreen.AdPlayerWebView;

/** Builds the player's rendition list from [MediaRendition]s, registering cached files with the player for interception. */
public final class PlayerRenditionResolver {
    public static final PlayerRenditionResolver INSTANCE = new PlayerRenditionResolver();

    private PlayerRenditionResolver() {
    }

    public static ArrayList<Map<String, Object>> resolveRenditions(PlayerRenditionResolver resolver, List<MediaRendition> renditions, AdPlayerWebView fullscreenPlayer) {
        ArrayList<Map<String, Object>> arrayList = new ArrayList<>(renditions.size());
        for (MediaRendition mediaRendition : renditions) {
            String localPath = mediaRendition.getLocalPath();
            String url = mediaRendition.getUrl();
            // A path that is absent, or that is not a regular file such as a directory, counts as
            // not cached.
            File file = localPath != null ? new File(localPath) : null;
            if (file != null && !file.isFile()) {
                file = null;
            }
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            if (file != null) {
                fullscreenPlayer.getInterceptCache$velocityadssdk_release().put(file.getName(), file);
                if (url != null) {
                    // Links the cached file name back to its network URL. This step is skipped
                    // when url is null.
                    fullscreenPlayer.getMediaSources$velocityadssdk_release().put(file.getName(), url);
                }
                String mediaUrl = "https://appassets.androidplatform.net/media/" + file.getName();
                VelocityLogger.logDebug("PlayerRenditionResolver", "player rendition URL: " + mediaUrl + " (intercepted from cache)");
                linkedHashMap.put("url", mediaUrl);
                linkedHashMap.put("cached", Boolean.TRUE);
            } else {
                // Logs only when a path was given but its file is gone. A rendition that never had
                // a path streams without a message.
                if (mediaRendition.getLocalPath() != null) {
                    VelocityLogger.logDefault$default(VelocityLogger.INSTANCE, "PlayerRenditionResolver", "pre-cached media missing at show time \u2014 streaming from network", 139, null, 8);
                }
                // url may be null here, so the map can hold a null url value.
                linkedHashMap.put("url", url);
            }
            Number bitrateKbps = mediaRendition.getBitrateKbps();
            if (bitrateKbps != null) {
                // intValue drops fractions, so an fps of 29.97 becomes 29. Null metrics are left
                // out of the map rather than stored as null.
                linkedHashMap.put("bitrateKbps", Integer.valueOf(bitrateKbps.intValue()));
            }
            Number width = mediaRendition.getWidth();
            if (width != null) {
                linkedHashMap.put("width", Integer.valueOf(width.intValue()));
            }
            Number height = mediaRendition.getHeight();
            if (height != null) {
                linkedHashMap.put("height", Integer.valueOf(height.intValue()));
            }
            Number fps = mediaRendition.getFps();
            if (fps != null) {
                linkedHashMap.put("fps", Integer.valueOf(fps.intValue()));
            }
            String codec = mediaRendition.getCodec();
            if (codec != null) {
                linkedHashMap.put("codec", codec);
            }
            arrayList.add(linkedHashMap);
        }
        return arrayList;
    }
}

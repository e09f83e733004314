/*
 * Implements MraidCommandFilter by checking only that required argument keys are present, cutting
 * a fixed-length prefix, and treating a command as known when UrlUtils.knownCommands contains it.
 */
package io.bidmachine.iab.mraid;

import androidx.annotation.NonNull;

import java.util.Map;

public final class DefaultCommandFilter implements MraidCommandFilter {

    @Override
    public final boolean hasRequiredArgs(@NonNull String command, @NonNull Map args) {
        // Only the presence of keys is checked, never their values. Commands not listed here,
        // unknown ones included, return true. For example, open with url passes, but
        // setOrientationProperties without forceOrientation fails.
        switch (command) {
            case "createCalendarEvent":
                return args.containsKey("eventJSON");
            case "setOrientationProperties":
                return args.containsKey("allowOrientationChange") &&
                        args.containsKey("forceOrientation");
            case "setResizeProperties":
                return args.containsKey("width") && args.containsKey("height") &&
                        args.containsKey("offsetX") && args.containsKey("offsetY") &&
                        args.containsKey("customClosePosition") &&
                        args.containsKey("allowOffscreen");
            case "useCustomClose":
                return args.containsKey("useCustomClose");
            case "open":
                return args.containsKey("url");
            case "storePicture":
                return args.containsKey("url");
            case "openPrivacySheet":
                return args.containsKey("data");
            case "playVideo":
                return args.containsKey("url");
            default:
                return true;
        }
    }

    /**
     * Input shorter than 8 characters throws StringIndexOutOfBoundsException. A 13-character
     * command returns its last 5.
     */
    @NonNull
    @Override
    public final String stripPrefix(@NonNull String command) {
        // Strip off the first 8 characters
        return command.substring(8);
    }

    @Override
    public final boolean isKnownCommand(@NonNull String command) {
        // A string that still has its prefix matches nothing, since the set holds bare names.
        return UrlUtils.knownCommands.contains(command);
    }
}

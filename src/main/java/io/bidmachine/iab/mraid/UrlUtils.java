/*
 * Provides helpers for scanning HTML-like text. findQuotedRanges records the inclusive index
 * ranges of quoted text. findUnquotedTagEnd uses those ranges to find the first opening tag whose
 * closing '>' lies outside quotes. The class also holds the set of natively handled command names
 * and a shared DefaultCommandFilter that checks against it.
 */
package io.bidmachine.iab.mraid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public abstract class UrlUtils {

    /**
     * Any of these characters opens a quoted block, and only the same character closes it.
     */
    public static final List<Character> quoteChars = CollectionsKt.listOf('"', '\'', '`');

    public final static DefaultCommandFilter commandFilter = new DefaultCommandFilter();

    /**
     * DefaultCommandFilter.isKnownCommand checks membership here by exact, case-sensitive match.
     */
    public final static Set<String> knownCommands =
            SetsKt.setOf("close", "expand", "open",
                    "playVideo", "resize", "setOrientationProperties",
                    "setResizeProperties", "useCustomClose",
                    "noFill", "loaded",
                    "AdStarted", "AdStopped", "AdSkipped", "AdSkippableStateChange",
                    "AdVideoStart", "AdVideoFirstQuartile", "AdVideoMidpoint",
                    "AdVideoThirdQuartile", "AdVideoComplete",
                    "AdUserClose",
                    "AdPaused", "AdPlaying", "AdClickThru",
                    "AdLog", "AdError",
                    "createCalendarEvent",
                    "storePicture", "openPrivacySheet");

    /**
     * Counts 0 and above as found, which pairs with the -1 that findUnquotedTagEnd returns.
     */
    public static final boolean isValidIndex(int index) {
        return index > -1;
    }

    /**
     * Finds all quoted ranges in the given string.
     */
    @NotNull
    public static List<IntRange> findQuotedRanges(@NotNull String str) {
        List<Character> quoteChars = UrlUtils.quoteChars;
        if (str.length() == 0) {
            return CollectionsKt.emptyList();
        }

        List result = new ArrayList();
        Pair<Character, Integer> startInfo = null;

        boolean isEscaped = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);

            // Handle escaped characters
            if (c == '\\') {
                // Toggling makes a pair of backslashes cancel out. A quote after two backslashes
                // still counts, while a quote after one is skipped.
                isEscaped = !isEscaped;
                continue;
            }

            // Skips the one character after an odd run of backslashes, inside or outside a block.
            if (isEscaped) {
                isEscaped = false;
                continue;
            }

            if (startInfo == null) {
                // Not currently in a quoted block
                if (quoteChars.contains(c)) {
                    startInfo = TuplesKt.to(c, i);
                }
            } else {
                // Currently in a quoted block
                if (c == ((Character) startInfo.getFirst()).charValue()) {
                    // Found end of quoted block; record the range and clear start info
                    result.add(new IntRange(((Number) startInfo.getSecond()).intValue(), i));
                    startInfo = null;
                }
            }
        }

        // A quote left open at the end adds no range. For a="x'y", the result is one range 2..6;
        // the ' at 4 is ignored because only the opening character closes.
        return result;
    }

    /**
     * Finds first occurrence of an opening tag <tag...> whose closing '>' is not inside quoted blocks.
     * Returns the character index just AFTER the closing '>' or -1 if not found.
     */
    public static final int findUnquotedTagEnd(@NotNull String str, @NotNull String tag, @NotNull List<IntRange> quotedRanges) {
        if (str.length() == 0 || tag.length() == 0) {
            return -1;
        }

        // Build a regex for "<tag" that is not part of a longer word:
        // stop tag name at whitespace, '/', or '>'.
        String pattern = "<" + tag + "(?=[\\s/>])[^>]*>";
        // The lookahead keeps tag b from matching <body. [^>]* stops at the first '>'.
        // CASE_INSENSITIVE lets <BODY match tag body.
        Pattern regex = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = regex.matcher(str);

        // Each find resumes after the previous match, so the first candidate found outside quotes
        // wins.
        while (matcher.find()) {
            int end = matcher.end(); // index just after '>'

            // Check if the '>' position falls inside any quoted block; if so, try the next '>'
            boolean betweenQuotes;
            int targetIndex = end - 1; // position of '>'
            do {
                betweenQuotes = false;
                Iterator<IntRange> iterator = quotedRanges.iterator();
                while (iterator.hasNext()) {
                    IntRange range = iterator.next();
                    // Ranges include both ends. For <body class="a">, the quoted range is 12..14 and
                    // '>' is at 15, so 16 is returned.
                    if (targetIndex <= range.getLast() && range.getFirst() <= targetIndex) {
                        betweenQuotes = true;
                        break;
                    }
                }

                if (!betweenQuotes) {
                    return targetIndex + 1; // found a valid opening tag end
                }
                targetIndex = str.indexOf('>', targetIndex + 1);
            } while (isValidIndex(targetIndex));
            // otherwise keep searching next occurrences
        }

        return -1;
    }
}

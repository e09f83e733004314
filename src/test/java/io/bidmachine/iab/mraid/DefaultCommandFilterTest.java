package io.bidmachine.iab.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultCommandFilterTest {

    @Test
    public void vetsAnMraidCommandUrl() {
        MraidCommandFilter filter = UrlUtils.commandFilter;
        String command = filter.stripPrefix("mraid://open");
        assertEquals("open", command);
        assertTrue(filter.isKnownCommand(command));
        // Only the bare name is known, so the prefix has to be stripped before this check.
        assertFalse(filter.isKnownCommand("mraid://open"));
        Map<String, String> args = new HashMap<>();
        // open with no arguments fails until a url entry is present.
        assertFalse(filter.hasRequiredArgs(command, args));
        args.put("url", "https://example.com");
        assertTrue(filter.hasRequiredArgs(command, args));
    }

    @Test
    public void requiresEveryArgumentOfACommand() {
        Map<String, String> args = new HashMap<>();
        args.put("allowOrientationChange", "true");
        // setOrientationProperties needs both allowOrientationChange and forceOrientation, so one
        // alone fails.
        assertFalse(UrlUtils.commandFilter.hasRequiredArgs("setOrientationProperties", args));
        args.put("forceOrientation", "none");
        assertTrue(UrlUtils.commandFilter.hasRequiredArgs("setOrientationProperties", args));
        // An unknown command has no required arguments, so even an empty map passes.
        assertTrue(UrlUtils.commandFilter.hasRequiredArgs("someUnknownCommand", new HashMap<>()));
    }

    @Test
    public void findsTheFirstTagEndOutsideQuotes() {
        // The first <body holds a '>' inside quotes, so it ends at the next '>' outside them.
        String html = "<body title=\">\"><body>ad";
        assertEquals(html.indexOf("<body>"),
                UrlUtils.findUnquotedTagEnd(html, "body", UrlUtils.findQuotedRanges(html)));
        // A tag name that merely begins with body does not match, and -1 means no tag end was
        // found.
        assertEquals(-1, UrlUtils.findUnquotedTagEnd("<bodyx>", "body", Collections.emptyList()));
    }
}

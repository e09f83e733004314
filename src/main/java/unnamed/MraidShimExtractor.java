/*
 * Returns the text between a marked opening script tag and the next closing script tag, or null
 * when the HTML is null, either tag is missing, or the result is empty.
 */
package unnamed;


/** Pulls the inline MRAID shim script out of creative HTML. */
public final class MraidShimExtractor {
    public static final MraidShimExtractor INSTANCE = new MraidShimExtractor();

    private MraidShimExtractor() {
    }

    public static String extractShimScript(String creativeHtml) {
        if (creativeHtml != null) {
            int openIndex = creativeHtml.indexOf("<script type=\"text/vlc-mraid-shim\" id=\"vlc-mraid-shim\">");
            if (openIndex >= 0) {
                // skip past the opening tag (55 characters)
                int contentStart = openIndex + 55;
                // The search starts at the content, so closing tags earlier in the page are
                // ignored.
                int closeIndex = creativeHtml.indexOf("</script>", contentStart);
                if (closeIndex >= 0) {
                    String shim = creativeHtml.substring(contentStart, closeIndex).trim();
                    if (!(shim.length() == 0)) {
                        return shim;
                    }
                }
            }
        }
        return null;
    }
}

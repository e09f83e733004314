package unnamed;

/** Decision applied to a navigation request. */
public enum UrlOpenPolicy {
    /** Load the request in the view. */
    ALLOW,
    /** Drop the request. */
    BLOCK,
    /** Hand the request off outside the view. */
    OPEN_EXTERNALLY,
}

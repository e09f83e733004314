/*
 * Plain enum with three constants and no fields or behavior.
 */
package io.bidmachine.util;

public enum LinkTarget {
    Browser,
    EmbeddedBrowser,
    InlineInstall
}

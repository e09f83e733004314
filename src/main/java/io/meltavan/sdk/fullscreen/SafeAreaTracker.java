/*
 * Reduces window insets to a safe area per edge, in px and in dp, and reports it only when the dp
 * values differ from the last report. computeChange reads the system-bar and cutout insets, keeps
 * the larger one per edge, divides by density and rounds, then compares the result with the stored
 * dp fields. A difference replaces the stored values and returns a SafeAreaChange. Equal values
 * return null. The stored fields begin at -1, so the first call always reports.
 */
package io.meltavan.sdk.fullscreen;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;


/**
 * Tracks the viewport's safe area: the larger of the system-bar and display-cutout insets per
 * edge, in physical px and converted to dp by the display density. The last-seen dp values are
 * kept so a change is only reported when one actually happened.
 */
public final class SafeAreaTracker {

    /**
     * -1 marks an edge that has not been measured: rounded insets are never below 0, so the first
     * computeChange differs and reports, and callers read topDp < 0 as not measured yet.
     */
    public int topDp = -1, rightDp = -1, bottomDp = -1, leftDp = -1;
    /**
     * Holds the top px of the last reported change, not a running maximum, and stays 0 before any
     * report.
     */
    public int maxTopPx = 0;
    public int maxRightPx = 0;

    public static final class SafeAreaChange {
        public final int topDp, rightDp, bottomDp, leftDp;   // dp
        public final int topPx, rightPx, bottomPx, leftPx;   // physical px — max(systemBars, displayCutout)

        public SafeAreaChange(int topDp, int rightDp, int bottomDp, int leftDp,
                                     int topPx, int rightPx, int bottomPx, int leftPx) {
            this.topDp = topDp; this.rightDp = rightDp;
            this.bottomDp = bottomDp; this.leftDp = leftDp;
            this.topPx = topPx; this.rightPx = rightPx;
            this.bottomPx = bottomPx; this.leftPx = leftPx;
        }

        /**
         * Two changes are equal only when all eight dp and px fields match.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SafeAreaChange)) {
                return false;
            }
            SafeAreaChange change = (SafeAreaChange) other;
            if (topDp != change.topDp) {
                return false;
            }
            if (rightDp != change.rightDp) {
                return false;
            }
            if (bottomDp != change.bottomDp) {
                return false;
            }
            if (leftDp != change.leftDp) {
                return false;
            }
            if (topPx != change.topPx) {
                return false;
            }
            if (rightPx != change.rightPx) {
                return false;
            }
            if (bottomPx != change.bottomPx) {
                return false;
            }
            return leftPx == change.leftPx;
        }

        @Override
        public final int hashCode() {
            // Uses all eight fields in declaration order, the same fields equals compares.
            int result = Integer.hashCode(topDp) * 31;
            result = (result + Integer.hashCode(rightDp)) * 31;
            result = (result + Integer.hashCode(bottomDp)) * 31;
            result = (result + Integer.hashCode(leftDp)) * 31;
            result = (result + Integer.hashCode(topPx)) * 31;
            result = (result + Integer.hashCode(rightPx)) * 31;
            result = (result + Integer.hashCode(bottomPx)) * 31;
            return Integer.hashCode(leftPx) + result;
        }

        @Override
        public final String toString() {
            return new StringBuilder("Change(topDp=")
                    .append(topDp).append(", rightDp=").append(rightDp).append(", bottomDp=").append(bottomDp)
                    .append(", leftDp=").append(leftDp).append(", topPx=").append(topPx).append(", rightPx=")
                    .append(rightPx).append(", bottomPx=").append(bottomPx).append(", leftPx=").append(leftPx).append(')').toString();
        }
    }

    /**
     * Reduce a {@link WindowInsetsCompat} to a safe-area change, or null when the dp values did
     * not change since the last call.
     *
     * <p>Each edge takes {@code max(systemBars, displayCutout)}, so a cutout that extends past
     * the system bars is covered; where there is no cutout the system-bar inset is used as is.</p>
     */
    public final SafeAreaChange computeChange(WindowInsetsCompat insets, float density) {
        Insets sb = insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.systemBars());
        Insets cutout = insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.displayCutout());
        // Each edge keeps the larger inset, so a system-bar top of 63 px and a cutout top of 80 px
        // give 80 px.
        int topPx = Math.max(sb.top, cutout.top);
        int rightPx = Math.max(sb.right, cutout.right);
        int bottomPx = Math.max(sb.bottom, cutout.bottom);
        int leftPx = Math.max(sb.left, cutout.left);

        // Rounds to the nearest dp, so 80 px at density 2.75 is 29.09 and becomes 29.
        int topDp = Math.round(topPx / density);
        int rightDp = Math.round(rightPx / density);
        int bottomDp = Math.round(bottomPx / density);
        int leftDp = Math.round(leftPx / density);

        // Only dp values are compared, so a px change that rounds to the same dp is not reported
        // and leaves maxTopPx and maxRightPx untouched.
        if (topDp == this.topDp && rightDp == this.rightDp
                && bottomDp == this.bottomDp && leftDp == this.leftDp) return null;
        this.topDp = topDp; this.rightDp = rightDp;
        this.bottomDp = bottomDp; this.leftDp = leftDp;
        // Only the top and right px are kept, since those are what the close-button margins read.
        this.maxTopPx = topPx; this.maxRightPx = rightPx;
        return new SafeAreaChange(topDp, rightDp, bottomDp, leftDp,
                topPx, rightPx, bottomPx, leftPx);
    }
}

/*
 * Immutable value holding a view's position and size together with touch coordinates, with
 * field-by-field equality, a matching hash and a readable string form.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

public final class AdTouch {
    public final int viewPositionX;
    public final int viewPositionY;
    public final int viewSizeHeight;
    public final int viewSizeWidth;
    public final int touchX;
    public final int touchY;

    /**
     * Arguments go straight into the fields in order, and height comes before width, so callers
     * must pass them in that order.
     */
    public AdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX,
            int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    /**
     * Two touches are equal only when all six integers match, and the first field that differs
     * ends the check.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdTouch)) {
            return false;
        }
        AdTouch other = (AdTouch) o;
        if (viewPositionX != other.viewPositionX) {
            return false;
        }
        if (viewPositionY != other.viewPositionY) {
            return false;
        }
        if (viewSizeHeight != other.viewSizeHeight) {
            return false;
        }
        if (viewSizeWidth != other.viewSizeWidth) {
            return false;
        }
        if (touchX != other.touchX) {
            return false;
        }
        return touchY == other.touchY;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in declaration order with multiplier 31, matching equals; for
        // example touchX=1 with every other field 0 gives (0+1)*31 = 31, while touchY=1 alone
        // gives 1.
        int result = Integer.hashCode(viewPositionX) * 31;
        int withPositionY = (result + Integer.hashCode(viewPositionY)) * 31;
        int withHeight = (withPositionY + Integer.hashCode(viewSizeHeight)) * 31;
        int withWidth = (withHeight + Integer.hashCode(viewSizeWidth)) * 31;
        int withTouchX = (withWidth + Integer.hashCode(touchX)) * 31;
        return Integer.hashCode(touchY) + withTouchX;
    }

    @Override
    public final String toString() {
        // Produces text such as AdTouch(viewPositionX=0, viewPositionY=0, ...), listing the fields
        // in declaration order.
        return new StringBuilder("AdTouch(viewPositionX=").append(viewPositionX).append(", viewPositionY=")
                .append(viewPositionY).append(", viewSizeHeight=").append(viewSizeHeight)
                .append(", viewSizeWidth=").append(viewSizeWidth).append(", touchX=").append(touchX)
                .append(", touchY=").append(touchY).append(')').toString();
    }
}

/*
 * Immutable bundle of a nullable typeface and two float metrics. All fields are public, final and
 * set once in the constructor.
 */
package unnamed;

import android.graphics.Typeface;

import org.jetbrains.annotations.Nullable;

/** Typeface with its spacing and leading. */
public final class FontSpec {
    public final Typeface typeface;
    public final float spacing;
    public final float leading;

    public FontSpec(@Nullable Typeface typeface, float spacing, float leading) {
        this.typeface = typeface;
        this.spacing = spacing;
        this.leading = leading;
    }
}

/*
 * Exposes one transfer function of a platform RGB color space as a Compose DoubleFunction: id 0
 * applies the OETF, linear to encoded, and any other id the EOTF, encoded to linear.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.graphics.ColorSpace.Rgb;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class f implements DoubleFunction {
    public final int a;
    public final ColorSpace b;

    public f(ColorSpace colorSpace, int i) {
        this.a = i;
        this.b = colorSpace;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        // The stored space must be a ColorSpace.Rgb, or the cast throws ClassCastException on
        // every call.
        switch (this.a) {
            case 0:
                return ((Rgb) this.b).getOetf().applyAsDouble(d);
            default:
                return ((Rgb) this.b).getEotf().applyAsDouble(d);
        }
    }
}

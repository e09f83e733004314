/*
 * Holds long values computed once when the class initializes, each from an
 * androidx.compose.ui.graphics.e0 call on a literal. Callers read the static fields directly, and
 * the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

public final class ColorPalette {

    public static final ColorPalette INSTANCE = new ColorPalette();
    public static final long colorShade1 = androidx.compose.ui.graphics.ColorKt.Color(4294309365L);
    public static final long colorShade2 = androidx.compose.ui.graphics.ColorKt.Color(4292467161L);
    public static final long colorShade3 = androidx.compose.ui.graphics.ColorKt.Color(4289967027L);
    public static final long colorShade4 = androidx.compose.ui.graphics.ColorKt.Color(4285887861L);
    public static final long colorShade5 = androidx.compose.ui.graphics.ColorKt.Color(4282664004L);
    public static final long colorShade6;
    public static final long colorShade7;
    public static final long colorShade8;
    public static final long colorShade9;
    public static final long colorShade10;
    public static final long color35;

    static {
        colorShade6 = androidx.compose.ui.graphics.ColorKt.Color(4281874488L);
        colorShade7 = androidx.compose.ui.graphics.ColorKt.Color(4281084972L);
        colorShade8 = androidx.compose.ui.graphics.ColorKt.Color(4280163870L);
        // Unlike the others, this one goes through e0.b with an int literal rather than e0.c with
        // a long.
        colorShade9 = androidx.compose.ui.graphics.ColorKt.Color(1728053247);
        colorShade10 = androidx.compose.ui.graphics.ColorKt.Color(3019898879L);
        color35 = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
    }

    private ColorPalette() {
    }
}

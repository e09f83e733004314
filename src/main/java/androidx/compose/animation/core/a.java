/*
 * An Easing that picks its curve from field a, which is fixed at 1, so transform takes the default
 * branch and returns its input unchanged.
 */
package androidx.compose.animation.core;

public final class a implements Easing {
    public final int a = 1;

    @Override // androidx.compose.animation.core.Easing
    public final float transform(float f) {
        float f2;
        float f3;
        // Id 0 is a bounce curve; any other id passes the value through unchanged.
        switch (this.a) {
            case 0:
                // The bounce splits the input into four bands with bounds 1/2.75, 2/2.75 and
                // 2.5/2.75, each a parabola lifted by a constant; for example f = 0.5 gives 7.5625
                // × (0.5 − 0.5455)² + 0.75 ≈ 0.7656, and f = 1 gives exactly 1.0.
                if (((double) f) < 1.0d / 2.75d) {
                    f2 = 7.5625f * f * f;
                } else {
                    if (f < 2.0f / 2.75f) {
                        float f4 = f - (1.5f / 2.75f);
                        f2 = 7.5625f * f4 * f4;
                        f3 = 0.75f;
                    } else if (f < 2.5f / 2.75f) {
                        float f5 = f - (2.25f / 2.75f);
                        f2 = 7.5625f * f5 * f5;
                        f3 = 0.9375f;
                    } else {
                        float f6 = f - (2.625f / 2.75f);
                        f2 = 7.5625f * f6 * f6;
                        f3 = 0.984375f;
                    }
                    f2 = f3 + f2;
                }
                return f2;
            default:
                return f;
        }
    }
}

/*
 * Supplies a ShapeDrawable with a top-to-bottom fade shader, rebuilt whenever the drawable is
 * resized.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Creates a vertical 4-stop linear gradient of the given color:
 * Stop 0 (top, 0%):    fully transparent
 * Stop 1 (33%):        color at 70% alpha
 * Stop 2 (58%):        the given color
 * Stop 3 (bottom):     the given color
 */
public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int color;

    public GradientShaderFactory(int color) {
        this.color = color;
    }

    @Override
    public Shader resize(int width, int height) {
        // The gradient runs from y 0 to height at a fixed x, so width is unused. Masking with
        // 0x00FFFFFF keeps the RGB, so the fade stays on the same hue, and stop 1 replaces the
        // color's own alpha. For example, 0xFF336699 gives 0x00336699, 0xB3336699, 0xFF336699,
        // 0xFF336699.
        return new LinearGradient(
                0f, 0f,
                0f, height,
                new int[]{
                        color & 0x00FFFFFF,         // 0%   fully transparent at top
                        0xB3000000 | (color & 0x00FFFFFF), // 33% 70% alpha
                        color,                      // 58%  given color
                        color                       // 100% given color (bottom)
                },
                new float[]{0.0f, 0.33f, 0.58f, 1.0f},
                Shader.TileMode.CLAMP
        );
    }
}

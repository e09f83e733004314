/*
 * Produces a Shader on demand from a single boolean flag.
 */
package io.bidmachine.util.gradient;

import android.graphics.Shader;

import androidx.annotation.NonNull;

public interface ShaderFactory {

    @NonNull
    Shader createShader(boolean isHorizontal);

}

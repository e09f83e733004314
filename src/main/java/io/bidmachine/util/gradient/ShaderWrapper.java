/*
 * Adapts a ready Shader to ShaderFactory; createShader ignores its flag and returns the same
 * instance on every call, so all callers share it.
 */
package io.bidmachine.util.gradient;

import android.graphics.Shader;

import org.jetbrains.annotations.NotNull;

public final class ShaderWrapper implements ShaderFactory {

    public final Shader shader;

    public ShaderWrapper(@NotNull Shader shader) {
        this.shader = shader;
    }

    @NotNull
    @Override
    public final Shader createShader(boolean fitAspect) {
        return shader;
    }

}

/*
 * Lists four effect directions, each holding the lowercase string key that getKey returns for
 * KeyProvider.
 */
package io.bidmachine.rendering.model.animation.effect;

import io.bidmachine.util.KeyProvider;

public enum EffectDirection implements KeyProvider {

    Left("left"),
    Right("right"),
    Up("up"),
    Down("down");

    public final String key;

    EffectDirection(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

}

/*
 * Lists two effect scopes, self and screen, each holding the string key that getKey returns for
 * KeyProvider.
 */
package io.bidmachine.rendering.model.animation.effect;

import io.bidmachine.util.KeyProvider;

public enum EffectScope implements KeyProvider {

    Self("self"),
    Screen("screen");

    public final String key;

    EffectScope(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

}

/*
 * Immutable init request holding the app key; the private constructor forces creation through
 * Builder.build, which rejects blank keys.
 */
package io.meltavan.sdk.models

class MeltaVanInitRequest private constructor(builder: Builder) {
    val appKey: String = builder.appKey

    class Builder(internal val appKey: String) {
        fun build(): MeltaVanInitRequest {
            require(appKey.isNotBlank()) { "appKey must not be empty or blank" }
            return MeltaVanInitRequest(this)
        }
    }
}

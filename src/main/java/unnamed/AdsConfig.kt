/*
 * Supplies config values from a map copied at construction; lookup returns null for absent keys.
 */
package unnamed

internal class AdsConfig(values: Map<String, Any?> = emptyMap()) :
    AbstractConfig("AdsConfig") {

    val values: Map<String, Any?> = values.toMap()

    override fun lookup(key: String): Any? = values[key]

    companion object {
        val EMPTY = AdsConfig()
    }
}

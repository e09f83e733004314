/*
 * Carries the app key and optional plugin and mediation identifiers, plus a volatile companion
 * slot for a shared instance.
 */
package unnamed

data class SdkConfig(
        val appKey: String,
        val pluginType: String?,
        val pluginVersion: String?,
        val mediationName: String? = null,
        val mediationAdapterVersion: String? = null,
        val mediationSdkVersion: String? = null
        ) {
  companion object {
    @Volatile var cachedInstance: SdkConfig? = null
    }
}

/*
 * Turns loosely typed values from the subclass's lookup into Boolean, Long or String. It returns a
 * default when the key is absent or the value cannot be converted, and logs each failed conversion
 * under logTag.
 */
package unnamed

abstract class AbstractConfig(val logTag: String) {
    fun getBoolean(key: String): Boolean {
        val value = lookup(key) ?: return false
        if (value is Boolean) return value
        // Compared on the lowercased string form, so "TRUE" converts, but "1" or "yes" logs and
        // gives false.
        val boolValue = value.toString().lowercase()
        if (boolValue == "true") return true
        if (value.toString().lowercase() == "false") return false
        VelocityLogger.logDefault("", "[$logTag] Cannot coerce '$value' for key '$key' to Boolean, using default false")
        return false
    }

    fun getLong(key: String, default: Long): Long {
        val value = lookup(key) ?: return default
        return when (value) {
            is Long -> value
            is Int -> value.toLong()
            is Double -> value.toLong()
            is Float -> value.toLong()
            else -> value.toString().toLongOrNull() ?: run {
                VelocityLogger.logDefault("", "[$logTag] Cannot coerce '$value' for key '$key' to Long, using default $default")
                default
            }
        }
    }

    fun getClickOpenMode(): String {
        val value = lookup("clickOpenMode") ?: return ""
        return when (value) {
            is String -> value
            is Boolean -> value.toString()
            is Number -> value.toString()
            else -> {
                VelocityLogger.logDefault("", "[$logTag] Cannot coerce '$value' for key 'clickOpenMode' to String, using default ''")
                ""
            }
        }
    }

    abstract fun lookup(key: String): Any?
}

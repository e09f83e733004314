/*
 * Parses a click mode string without regard to case; "inapp" gives IN_APP and every other value
 * gives EXTERNAL.
 */
package unnamed

enum class ClickMode {
    EXTERNAL, IN_APP;

    companion object {
        fun parse(value: String): ClickMode {
            return when (value.lowercase()) {
                "inapp" -> IN_APP
                "external" -> EXTERNAL
                else -> EXTERNAL // safe default
            }
        }
    }
}

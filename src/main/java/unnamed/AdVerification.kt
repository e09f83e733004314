/*
 * Holds one ad verification entry and converts parsed flat entries into it. convertVerifications
 * treats a null list as empty, keeps only entries whose url has non-whitespace characters,
 * preserves their order and copies all three fields. It logs only when something was dropped.
 */
package unnamed

import java.util.ArrayList

data class AdVerification(
    @JvmField val vendor: String?,
    @JvmField val url: String,
    @JvmField val parameters: String?
) {
    companion object {
        /**
         * Converts a list of [FlatAdVerification] to [AdVerification], dropping entries
         * with a blank url and logging how many were dropped.
         */
        internal fun convertVerifications(list: List<FlatAdVerification>?): ArrayList<AdVerification> {
            val source = list.orEmpty()
            val valid = source.filter { flat ->
                flat.url.isNotBlank()
            }
            val result = ArrayList<AdVerification>(valid.size)
            valid.forEach { flat ->
                result.add(
                    AdVerification(
                        vendor = flat.vendor,
                        url = flat.url,
                        parameters = flat.parameters
                    )
                )
            }
            // Example: five inputs with two blank urls give three results and a log line reading
            // "Dropped 2 of 5".
            if (result.size < source.size) {
                VelocityLogger.logDefault(
                    "AdVerification",
                    "Dropped ${source.size - result.size} of ${source.size} adVerifications entries (blank url)",
                    127
                )
            }
            return result
        }
    }
}

/*
 * Holds HTML ad markup with optional trackers and click destination.
 */
package unnamed

data class HtmlCreative(
    val markup: String,
    val clickTrackers: List<String> = emptyList(),
    val impressionTrackers: List<String> = emptyList(),
    val clickDestinationUrl: String? = null,
)

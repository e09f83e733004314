/*
 * The end-card companion of a video creative: its markup, trackers and click-through.
 */
package unnamed

data class CompanionCreative(
    val markup: String,
    val clickTrackers: List<String>,
    val impressionTrackers: List<String>,
    val clickThroughUrl: String?,
)

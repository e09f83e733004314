package unnamed

/**
 * All VAST tracker URLs categorized by event type
 */
data class VastTrackers(
    val impressionUrls: List<String> = emptyList(),
    val clickThroughUrl: String? = null,
    val clickTrackingUrls: List<String> = emptyList(),
    val startUrls: List<String> = emptyList(),
    val firstQuartileUrls: List<String> = emptyList(),
    val midpointUrls: List<String> = emptyList(),
    val thirdQuartileUrls: List<String> = emptyList(),
    val completeUrls: List<String> = emptyList(),
    val skipUrls: List<String> = emptyList(),
    val muteUrls: List<String> = emptyList(),
    val unmuteUrls: List<String> = emptyList(),
    val pauseUrls: List<String> = emptyList(),
    val resumeUrls: List<String> = emptyList(),
    val errorUrls: List<String> = emptyList()
)

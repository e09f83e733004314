package unnamed

/**
 * Player chrome hints.
 *
 * All fields optional.
 *
 * @property close Close button behaviour
 * @property countdown Show countdown timer
 * @property mute Show mute button
 * @property closeAnimation Close animation style
 */
data class ChromeHints(
    val close: String? = null,
    val countdown: Boolean? = null,
    val mute: Boolean? = null,
    val closeAnimation: String? = null
)

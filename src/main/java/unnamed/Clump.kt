/*
 * Pairs a piece of text with the number of milliseconds to pause after it.
 */
package unnamed

data class Clump(val text: String, val pauseAfterMs: Long)

/*
 * Error codes shared by the load and mediation paths.
 */
package unnamed

internal object ErrorCodes {
    const val INVALID_RESPONSE = 1003
    // A fullscreen load that failed or was cancelled (INTERNAL_ERROR).
    const val LOAD_FAILED = 2007
    const val LOAD_CANCELLED = 2007
}

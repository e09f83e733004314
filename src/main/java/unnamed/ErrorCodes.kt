/*
 * Error codes shared by the load and mediation paths.
 */
package unnamed

internal object ErrorCodes {
    const val INVALID_RESPONSE = 1003
}

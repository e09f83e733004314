/*
 * The native ad templates, smallest first; code relies on this order (XS1 < S1 < M1 < L1).
 */
package unnamed

enum class AdTemplate {
    XS1, S1, M1, M2, L1, L2
}

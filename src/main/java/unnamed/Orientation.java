/*
 * Orientation choices; ordinals follow declaration order, Portrait 0 through Any 2.
 */
package unnamed;

public enum Orientation {
    Portrait,
    Landscape,
    Any
}

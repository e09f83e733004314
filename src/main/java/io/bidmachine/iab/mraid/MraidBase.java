/*
 * An abstract class with no members, so it cannot be instantiated directly.
 */
package io.bidmachine.iab.mraid;

public abstract class MraidBase {
}

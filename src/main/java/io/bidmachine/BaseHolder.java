/*
 * Declares an empty abstract base type with no members.
 */
package io.bidmachine;

public abstract class BaseHolder {
}

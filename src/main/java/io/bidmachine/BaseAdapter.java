/*
 * Declares an empty abstract class with no fields or methods.
 */
package io.bidmachine;

public abstract class BaseAdapter {
}

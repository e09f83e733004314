/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.amazon.device.ads;

public abstract class AdBase {
}

/*
 * Abstract class with no members, usable only as a common supertype.
 */
package io.bidmachine.rendering.utils;

public abstract class Job {
}

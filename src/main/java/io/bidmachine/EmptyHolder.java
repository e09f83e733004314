/*
 * Declares an empty, instantiable class with no fields or behaviour of its own.
 */
package io.bidmachine;

public class EmptyHolder {}

/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package io.bidmachine.rendering.internal.detector.engagedclick;

public interface EngagedClickDetector {}

/*
 * Declares no methods, so implementing it adds no behaviour or contract.
 */
package io.bidmachine.rendering.internal.controller;

public interface ControllerCallback {
}

package io.bidmachine.rendering.model;

/**
 * Marks a model the renderer loads and renders.
 */
public interface RenderModel {
}
